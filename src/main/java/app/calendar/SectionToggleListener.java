/*
 * Handles clicks on DetailFragment's section buttons by showing or hiding one view per section.
 * The index fixed at construction picks the view. DetailFragment passes 0 to 9, with 1 to 9
 * following its sections in screen order and 0 for the cycle section. Views are looked up through
 * rootView on every click, and onCreateView sets it before creating any listener.
 */
package app.calendar;

import android.view.View;

public final class SectionToggleListener implements View.OnClickListener {
    /**
     * 0 to 8 have their own case; 9 and any other value use the default case.
     */
    public final int index;
    public final DetailFragment detailFragment;

    public SectionToggleListener(DetailFragment detailFragment, int n) {
        this.index = n;
        this.detailFragment = detailFragment;
    }

    // Toggles the visibility of the info text belonging to the tapped section.
    @Override
    public final void onClick(View view) {
        switch (this.index) {
            // Index 0 toggles the cycle section's view, which is filled last in onCreateView.
            case 0: {
                view = this.detailFragment.rootView.findViewById(2131230948);
                // Only VISIBLE counts as shown. GONE and INVISIBLE both become VISIBLE, so each
                // click switches between shown and GONE.
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                // Each index toggles the view that DetailFragment set to a fixed string for its
                // section, not the view holding the number's looked-up text. Here that is the life
                // path section.
                view = this.detailFragment.rootView.findViewById(2131230947);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                view = this.detailFragment.rootView.findViewById(2131230949);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                view = this.detailFragment.rootView.findViewById(2131230950);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 4: {
                view = this.detailFragment.rootView.findViewById(2131230951);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 5: {
                view = this.detailFragment.rootView.findViewById(2131230952);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 6: {
                view = this.detailFragment.rootView.findViewById(2131230953);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 7: {
                view = this.detailFragment.rootView.findViewById(2131230954);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 8: {
                // DetailFragment attaches index 8 only when its missing-numbers text is non-empty.
                view = this.detailFragment.rootView.findViewById(2131230955);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                // DetailFragment's index 9, the enough-letters section, lands here, and it is
                // attached only when that section has text.
                view = this.detailFragment.rootView.findViewById(2131230956);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
