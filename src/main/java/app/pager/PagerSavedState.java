/*
 * Saved pager state holding a position and the adapter's own Parcelable, written after the
 * superclass state and read back in that same order.
 */
package app.pager;

import android.os.Parcel;
import android.os.Parcelable;

import creator.IndexedCreator;
import androidx.customview.view.AbsSavedState;

public final class PagerSavedState extends AbsSavedState {
   public static final Parcelable.Creator<PagerSavedState> CREATOR = new IndexedCreator(4);
   public int position;
   public Parcelable adapterState;

   public PagerSavedState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      // A null loader is replaced by this class's loader so readParcelable can still resolve the
      // adapter state's class.
      if(loader == null) {
         loader = PagerSavedState.class.getClassLoader();
      }

      // Reads must follow writeToParcel's order exactly: the position int first, then the adapter
      // Parcelable.
      this.position = parcel.readInt();
      this.adapterState = parcel.readParcelable(loader);
   }

   @Override
   public final String toString() {
      StringBuilder text = (new StringBuilder("FragmentPager.SavedState{")).append(Integer.toHexString(System.identityHashCode(this))).append(" position=");
      int currentPosition = this.position;
      return text.append(currentPosition).append("}").toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.position);
      parcel.writeParcelable(this.adapterState, flags);
   }

   /**
    * Used when saving: position and adapterState stay 0 and null until the caller sets them.
    */
   public PagerSavedState(Parcelable superState) {
      super(superState);
   }
}
