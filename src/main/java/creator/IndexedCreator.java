/*
 * Rebuilds saved states from a Parcel through one creator whose fixed index chooses the class.
 * Only index 4, PagerSavedState, is handled; any other index throws IllegalStateException from
 * both reading and array creation.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import app.pager.PagerSavedState;

/**
 * One creator for the saved states read back from a Parcel; the index picks the class. Index 4 is
 * PagerSavedState.
 */
@SuppressWarnings("rawtypes")
public final class IndexedCreator implements Parcelable.ClassLoaderCreator {
    public final int index;

    public IndexedCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (index) {
            case 4:
                return new PagerSavedState(parcel, loader);
            default:
                throw new IllegalStateException("No saved state at index " + index);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Without a class loader the read goes through the two-argument path with null, so both
        // entry points share the one switch.
        return createFromParcel(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (index) {
            case 4:
                return new PagerSavedState[size];
            default:
                throw new IllegalStateException("No saved state at index " + index);
        }
    }
}
