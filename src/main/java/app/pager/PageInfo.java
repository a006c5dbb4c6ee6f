/*
 * Mutable holder for one page's fragment, position, offset, width factor and scrolling flag.
 */
package app.pager;

import androidx.fragment.app.Fragment;

public final class PageInfo {
   public float offset;
   public Fragment fragment;
   public int position;
   public boolean scrolling;
   public float widthFactor;
}
