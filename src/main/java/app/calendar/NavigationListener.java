/*
 * Handles clicks on ResultFragment's controls, with the action number fixed at construction.
 * Action 0 detaches and re-attaches the fragment so that its view is rebuilt. Actions 1 to 5
 * toggle info views, and 6 and 7 step the selected year within bounds set by birthYear. Action 8
 * and any other value step the selected month with wrap-around. Year and month live in
 * NumerologyCalculator's static selectedCount and selectedIndex, which DetailFragment also reads
 * to pick the cycle period.
 */
package app.calendar;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.DateFormatSymbols;

public final class NavigationListener implements View.OnClickListener {
    public final int action;
    public final ResultFragment calendarFragment;

    public NavigationListener(ResultFragment calendarFragment, int n) {
        this.action = n;
        this.calendarFragment = calendarFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Detaching and re-attaching makes the fragment manager destroy and recreate the
                // fragment's view, so values that depend on the chosen year and month are computed
                // again.
                Fragment fragment = this.calendarFragment;

                FragmentManager manager = fragment.requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();


                FragmentManager manager2 = fragment.requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction2 = manager2.beginTransaction();
                // Both transactions come from the same manager lookup. The one detaching this
                // fragment is committed before the one attaching it again; keep that order.
                transaction.detach(fragment);
                transaction2.attach(fragment);


                transaction.commit();
                transaction2.commit();

                return;
            }
            case 1: {
                view = calendarFragment.rootView.findViewById(2131230976);
                // Actions 1 to 5 differ only in the view they toggle. GONE and INVISIBLE both
                // become VISIBLE, and VISIBLE becomes GONE.
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                view = calendarFragment.rootView.findViewById(2131230977);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                view = calendarFragment.rootView.findViewById(2131230978);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 4: {
                view = calendarFragment.rootView.findViewById(2131230979);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 5: {
                view = calendarFragment.rootView.findViewById(2131230980);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            case 6: {
                // Previous year, never earlier than the year after birth
                int year = --NumerologyCalculator.selectedCount;
                if (year <= NumerologyCalculator.birthYear) {
                    NumerologyCalculator.selectedCount = NumerologyCalculator.birthYear + 1;
                }
                calendarFragment.dayNumberText.setText(String.valueOf(NumerologyCalculator.selectedCount));
                return;
            }
            case 7: {
                // Next year, at most 120 years after birth
                int year = ++NumerologyCalculator.selectedCount;
                if (year > (120 + NumerologyCalculator.birthYear)) {
                    NumerologyCalculator.selectedCount = NumerologyCalculator.birthYear + 120;
                }
                calendarFragment.dayNumberText.setText(String.valueOf(NumerologyCalculator.selectedCount));
                return;
            }
            case 8: {
                int month = NumerologyCalculator.selectedIndex;
                // selectedIndex stays within 1 to 12, with 1 wrapping to 12. getMonths is
                // zero-based, so 12 reads index 11, the default locale's name for December.
                NumerologyCalculator.selectedIndex = month > 1 ? month - 1 : 12;
                String monthName = new DateFormatSymbols().getMonths()[NumerologyCalculator.selectedIndex - 1];
                calendarFragment.dateText.setText(monthName);
                return;
            }
            default: {
                int month = NumerologyCalculator.selectedIndex;
                // This is the reverse of action 8, with 12 wrapping to 1; it also covers any
                // action value not matched above.
                NumerologyCalculator.selectedIndex = month < 12 ? month + 1 : 1;
                String monthName = new DateFormatSymbols().getMonths()[NumerologyCalculator.selectedIndex - 1];
                calendarFragment.dateText.setText(monthName);
            }
        }
    }
}
