/*
 * Round-trips PagerSavedState through a Parcel. written builds a state with position 3, an adapter
 * Bundle and the given super state, writes it, and rewinds the parcel so that each test reads from
 * the start.
 */
package app.pager;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerSavedStateTest {
   private static Parcel written(Parcelable superState) {
      PagerSavedState state = new PagerSavedState(superState);
      state.position = 3;
      Bundle adapter = new Bundle();
      adapter.putString("page", "three");
      state.adapterState = adapter;
      Parcel p = Parcel.obtain();
      state.writeToParcel(p, 0);
      // Writing leaves the position at the end, where a read would find nothing, so the parcel
      // must be rewound.
      p.setDataPosition(0);
      return p;
   }

   @Test
   @SuppressWarnings("unchecked")
   public void roundTripsThroughCreatorWithLoader() {
      Bundle sup = new Bundle();
      sup.putInt("super", 7);
      Parcel p = written(sup);
      PagerSavedState s = ((Parcelable.ClassLoaderCreator<PagerSavedState>) PagerSavedState.CREATOR)
            .createFromParcel(p, getClass().getClassLoader());
      assertEquals(3, s.position);
      assertEquals("three", ((Bundle) s.adapterState).getString("page"));
      assertEquals(7, ((Bundle) s.getSuperState()).getInt("super"));
      // A dataAvail of 0 shows the reader consumed exactly what was written.
      assertEquals(0, p.dataAvail());
      assertTrue(s.toString(), s.toString().contains("position=3"));
      p.recycle();
   }

   @Test
   public void readsWithoutLoaderAndMakesArrays() {
      Parcel p = written(AbsSavedState.EMPTY_STATE);
      PagerSavedState s = PagerSavedState.CREATOR.createFromParcel(p);
      assertEquals(3, s.position);
      assertEquals("three", ((Bundle) s.adapterState).getString("page"));
      // The empty super state comes back as the same EMPTY_STATE instance.
      assertSame(AbsSavedState.EMPTY_STATE, s.getSuperState());
      PagerSavedState[] array = PagerSavedState.CREATOR.newArray(2);
      assertEquals(2, array.length);
      p.recycle();
   }
}
