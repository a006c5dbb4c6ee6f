/*
 * Builds the result view from NumerologyCalculator's static selection and birth fields. It shows
 * the selected count and a month name at the top and wires ten controls to NavigationListener. It
 * then fills five sections with the day number, impression, personal year, month slices and
 * cumulative day. Most section texts are looked up by a key made of a prefix plus the computed
 * number, so every reachable number needs a matching string resource.
 */
package app.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormatSymbols;

import base.BaseFragment;
import fr.galravio.numerology.R;
import html.HtmlUtils;

/**
 * The result of the selected year and month, in five sections that its buttons show and hide.
 * NavigationListener steps the year and month, and its refresh builds this view again.
 */
public class ResultFragment extends BaseFragment {
    public View rootView;
    public TextView dayNumberText;
    public TextView dateText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_result, container, false);
        dayNumberText = rootView.findViewById(R.id.result_year);
        dateText = rootView.findViewById(R.id.result_month);
        dayNumberText.setText(String.valueOf(NumerologyCalculator.selectedCount));
        // selectedIndex is 1-based while getMonths is 0-based, so 1 gives the first month name, in
        // the device's default locale.
        dateText.setText(new DateFormatSymbols().getMonths()[NumerologyCalculator.selectedIndex - 1]);

        // The position of each control is its NavigationListener action.
        int[] controls = {R.id.result_refresh, R.id.result_button_1, R.id.result_button_2, R.id.result_button_3,
                R.id.result_button_4, R.id.result_button_5, R.id.result_previous_year, R.id.result_next_year,
                R.id.result_previous_month, R.id.result_next_month};
        for (int n = 0; n < controls.length; n++) {
            // Each listener gets this fragment and the control's position, so reordering the array
            // changes which action a control triggers.
            rootView.findViewById(controls[n]).setOnClickListener(new NavigationListener(this, n));
        }

        // The same numbers as the result block of ShareActivity.buildDaySection.
        int dayNumber = NumerologyCalculator.sumDigitsReduced(NumerologyCalculator.birthDay, NumerologyCalculator.birthMonth, NumerologyCalculator.selectedCount);
        // The digit sum of the selected month is added to the day number, and the total is reduced
        // again; the result keys the Imp text.
        int impression = NumerologyCalculator.reduceToSingleDigit(NumerologyCalculator.sumDigits(NumerologyCalculator.selectedIndex) + dayNumber);
        int personalYear;
        // The selection counts as before the birthday when its month is earlier than the birth
        // month, or is the birth month with a birth day after the 14th; then selectedCount is
        // used, otherwise selectedCount + 1. For a birthday on 20 May, selecting May uses
        // selectedCount; for 10 May it uses selectedCount + 1.
        if (NumerologyCalculator.selectedIndex < NumerologyCalculator.birthMonth || (NumerologyCalculator.selectedIndex == NumerologyCalculator.birthMonth && NumerologyCalculator.birthDay > 14)) {
            personalYear = NumerologyCalculator.computeCycleOffset(NumerologyCalculator.birthYear, NumerologyCalculator.selectedCount);
        } else {
            personalYear = NumerologyCalculator.computeCycleOffset(NumerologyCalculator.birthYear, NumerologyCalculator.selectedCount + 1);
        }
        String monthSlices = NumerologyCalculator.buildDescription(NumerologyCalculator.lastName, NumerologyCalculator.firstName,
                NumerologyCalculator.birthYear, NumerologyCalculator.birthMonth, NumerologyCalculator.selectedCount,
                NumerologyCalculator.selectedIndex, true, requireContext());
        int cumulativeDay = NumerologyCalculator.addReduced(dayNumber, NumerologyCalculator.selectedCount);

        showSection(R.id.result_section_1, getString(R.string.nombre_jour) + " : " + dayNumber, "Iap" + dayNumber);
        showSection(R.id.result_section_2, getString(R.string.impression) + " : " + impression, "Imp" + impression);
        showSection(R.id.result_section_3, getString(R.string.anneePerso) + " : " + personalYear, "Imas" + personalYear);
        TextView slices = rootView.findViewById(R.id.result_section_4);
        // Section 4 shows the HTML from buildDescription as it is, with no title and no key
        // lookup.
        slices.setText(HtmlUtils.fromHtml(monthSlices));
        showSection(R.id.result_section_5, getString(R.string.cumulative_day) + " : " + cumulativeDay, "Iap" + cumulativeDay);
        return rootView;
    }

    /**
     * The section shows its number in bold over the text that the key names.
     */
    public final void showSection(int id, String title, String key) {
        TextView section = rootView.findViewById(id);
        section.setText(HtmlUtils.fromHtml("<b>" + title + "</b><br>" + NumerologyCalculator.getStringResource(requireContext(), key)));
    }
}
