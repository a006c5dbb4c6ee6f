/*
 * Abstract base for a pager adapter: subclasses supply transaction start and finish and the
 * ViewPager binding, while observers share the public observable.
 */
package app.pager;

import android.database.DataSetObservable;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public abstract class FragmentPageAdapter {
   public final DataSetObservable observable = new DataSetObservable();

   // Only acquires and releases this adapter's monitor.
   public final void awaitSync() {
	   synchronized (this) {
		
	   }
   }

   public abstract void startTransaction(Fragment fragment);

   public abstract void finishTransaction();

   public abstract void setPager(ViewPager pager);
}
