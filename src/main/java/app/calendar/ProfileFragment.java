/*
 * Shows the person's and the partner's names from NumerologyCalculator's static fields, then a
 * score line and an icon line for each of four compatibility types. Everything is read from those
 * fields when the view is created, so they must be set before this tab is built.
 */
package app.calendar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;
import fr.galravio.numerology.R;

/**
 * The compatibility of the person with the partner picked in the repertory opened from the result
 * screen. Without a partner it tells how to pick one.
 */
public class ProfileFragment extends BaseFragment {
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        TextView names = rootView.findViewById(R.id.profile_names);
        // Only partnerLastName decides whether a partner is set; when it is null the view keeps
        // just the hint and no scores are built.
        if (NumerologyCalculator.partnerLastName == null) {
            names.setText(getString(R.string.profile_pick_partner));
            return rootView;
        }
        // Each person is written last name first, upper-cased, with the partner on a second line
        // after an ampersand.
        names.setText(NumerologyCalculator.lastName.toUpperCase() + " " + NumerologyCalculator.firstName.toUpperCase() + "\n& "
                + NumerologyCalculator.partnerLastName.toUpperCase() + " " + NumerologyCalculator.partnerFirstName.toUpperCase());

        // The icon font is loaded once and shared by all four icon lines.
        Typeface iconFont = Typeface.createFromAsset(requireContext().getAssets(), "fonts/fa-solid-900.ttf");
        LinearLayout scores = rootView.findViewById(R.id.profile_scores);
        // Each score type with the icon that computeIconsLine repeats once per point.
        String[][] types = {{"lov", "heart"}, {"syn", "star"}, {"car", "glasses"}, {"int", "bulb"}};
        int[] labels = {R.string.score_lov, R.string.score_syn, R.string.score_car, R.string.score_int};
        for (int k = 0; k < types.length; k++) {
            // The code at index 0 of each pair picks the score, and that one score feeds both the
            // label and the icon line.
            int score = NumerologyCalculator.computeCompatibleScore(types[k][0]);
            TextView label = new TextView(g());
            label.setText(getString(labels[k]) + " : " + score);
            label.setTextSize(18);
            scores.addView(label);
            TextView icons = new TextView(g());
            icons.setTypeface(iconFont);
            icons.setTextSize(22);
            icons.setText(NumerologyCalculator.computeIconsLine(types[k][1], score));
            scores.addView(icons);
        }
        return rootView;
    }
}
