/*
 * Lists the twelve months of NumerologyCalculator.selectedCount as rows added to the inflated
 * layout. Each row shows the month name, a number derived from the month and a year number, and
 * the string resource named "Imp" plus that number.
 */
package app.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

import base.BaseFragment;
import fr.galravio.numerology.R;
import html.HtmlUtils;

/**
 * The twelve months of the selected year, each with its number and the impression text it names.
 */
public class MonthsFragment extends BaseFragment {
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_months, container, false);
        TextView title = rootView.findViewById(R.id.months_title);
        title.setText(getString(R.string.months) + " " + NumerologyCalculator.selectedCount);
        LinearLayout list = rootView.findViewById(R.id.months_list);
        // getMonths follows the default locale and puts January at index 0, hence month - 1 below.
        String[] monthNames = new DateFormatSymbols().getMonths();
        // The year number depends only on birth day, birth month and the selected year, so it is
        // computed once, outside the loop.
        int yearNumber = NumerologyCalculator.sumDigitsReduced(NumerologyCalculator.birthDay, NumerologyCalculator.birthMonth, NumerologyCalculator.selectedCount);
        for (int month = 1; month <= 12; month++) {
            int number = NumerologyCalculator.reduceToSingleDigit(NumerologyCalculator.sumDigits(month) + yearNumber);
            TextView row = new TextView(g());
            row.setPadding(0, 8, 0, 8);
            row.setText(HtmlUtils.fromHtml("<b>" + monthNames[month - 1] + " : " + number + "</b><br>"
                    + NumerologyCalculator.getStringResource(requireContext(), "Imp" + number)));
            list.addView(row);
        }
        return rootView;
    }
}
