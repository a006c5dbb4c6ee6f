package app.calendar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import base.BaseFragment;

/**
 * Builds the detail screen from the static fields of NumerologyCalculator while the view is
 * created. Nothing here recomputes the numbers after inflate.
 */
public class DetailFragment extends BaseFragment {
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because SectionToggleListener finds its targets through rootView. It
        // must be set before any listener can fire.
        rootView = inflater.inflate(2131427379, container, false);

        // Loaded once and applied to every section button, so the text each button carries from
        // the layout is drawn in this font.
        Typeface typeface = Typeface.createFromAsset(requireContext().getAssets(), "fonts/fa-solid-900.ttf");

        TextView textView = rootView.findViewById(2131230935);
        // The title shows only when nickname + firstName is non-empty. Each name gets only its
        // first character upper-cased, and the rest is kept as typed.
        textView.setText((NumerologyCalculator.nickname + NumerologyCalculator.firstName).length() != 0 ? getString(2131755418) + " " + Character.toUpperCase(NumerologyCalculator.nickname.charAt(0)) + NumerologyCalculator.nickname.substring(1) + " " + Character.toUpperCase(NumerologyCalculator.firstName.charAt(0)) + NumerologyCalculator.firstName.substring(1) : "");

        int nut = NumerologyCalculator.sumReduced(NumerologyCalculator.birthDay, NumerologyCalculator.birthMonth, NumerologyCalculator.birthYear, 0);

        TextView detailLifePathNumberSectionInfoTextView = rootView.findViewById(2131230937);
        String tempKey = "Icv" + nut;
        String tempString = NumerologyCalculator.getStringResource(g(), tempKey);
        detailLifePathNumberSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionLifePathNumberIsTextView = rootView.findViewById(2131230947);
        detailHeaderSectionLifePathNumberIsTextView.setText(
                getString(2131755395));
        String kin = getString(2131755394) + " " + nut;
        Button detailSectionFirstNumberInfoButton = rootView.findViewById(2131230925);
        detailSectionFirstNumberInfoButton.setTypeface(typeface);
        // The number label is placed before the button's existing layout text, with three spaces
        // between. Since the layout text comes from this inflate, the prefix is added once per
        // view.
        detailSectionFirstNumberInfoButton.setText(kin + "   " + detailSectionFirstNumberInfoButton.getText().toString());
        // This index chooses which header SectionToggleListener toggles and must match its case
        // mapping.
        detailSectionFirstNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 1));


        int tam = NumerologyCalculator.sumOfNames(NumerologyCalculator.lastName, NumerologyCalculator.firstName, 0);

        TextView detailNameNumberSectionInfoTextView = rootView.findViewById(2131230939);
        String tempInStr = "Iexs" + tam;
        tempString = NumerologyCalculator.getStringResource(g(), tempInStr);
        detailNameNumberSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionNameNumberIsTextView = rootView.findViewById(2131230949);
        detailHeaderSectionNameNumberIsTextView.setText(
                getString(2131755409));
        String gi = getString(2131755408) + " " + tam;
        Button detailSectionSecondNumberInfoButton = rootView.findViewById(2131230927);
        detailSectionSecondNumberInfoButton.setTypeface(typeface);
        detailSectionSecondNumberInfoButton.setText(gi + "   " + detailSectionSecondNumberInfoButton.getText().toString());
        detailSectionSecondNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 2));

        int opo = NumerologyCalculator.sumConsonants(NumerologyCalculator.lastName, NumerologyCalculator.firstName, 0);

        TextView detailConsonantsSumSectionInfoTextView = rootView.findViewById(2131230940);
        String tempInText = "Imoi" + opo;
        tempString = NumerologyCalculator.getStringResource(g(), tempInText);
        detailConsonantsSumSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionSumOfConsonantsIsTextView = rootView.findViewById(2131230950);
        detailHeaderSectionSumOfConsonantsIsTextView.setText(
                getString(2131755472));
        String hua = getString(2131755471) + " " + opo;
        Button detailSectionThirdNumberInfoButton = rootView.findViewById(2131230928);
        detailSectionThirdNumberInfoButton.setTypeface(typeface);
        detailSectionThirdNumberInfoButton.setText(hua + "   " + detailSectionThirdNumberInfoButton.getText().toString());
        detailSectionThirdNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 3));


        int tue = NumerologyCalculator.sumVowels(NumerologyCalculator.lastName, NumerologyCalculator.firstName, 0);

        TextView detailVowelsSumSectionInfoTextView = rootView.findViewById(2131230941);
        String tempEnList = "Iels" + tue;
        tempString = NumerologyCalculator.getStringResource(g(), tempEnList);
        detailVowelsSumSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionSumOfVowelsIsTextView = rootView.findViewById(2131230951);
        detailHeaderSectionSumOfVowelsIsTextView.setText(
                getString(2131755401));
        String boi = getString(2131755400) + " " + tue;
        Button detailSectionFourthNumberInfoButton = rootView.findViewById(2131230929);
        detailSectionFourthNumberInfoButton.setTypeface(typeface);
        detailSectionFourthNumberInfoButton.setText(boi + "   " + detailSectionFourthNumberInfoButton.getText().toString());
        detailSectionFourthNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 4));


        int cat = NumerologyCalculator.expressionNumber(NumerologyCalculator.nickname, 0);

        TextView detailExpressionNumberSectionInfoTextView = rootView.findViewById(2131230942);
        String tempEnId = "Ina" + cat;
        tempString = NumerologyCalculator.getStringResource(g(), tempEnId);
        detailExpressionNumberSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionExpressionNumberIsTextView = rootView.findViewById(2131230952);
        detailHeaderSectionExpressionNumberIsTextView.setText(
                getString(2131755540));
        String far = getString(2131755539) + " " + cat;
        Button detailSectionExpressionNumberInfoButton = rootView.findViewById(2131230930);
        detailSectionExpressionNumberInfoButton.setTypeface(typeface);
        detailSectionExpressionNumberInfoButton.setText(far + "   " + detailSectionExpressionNumberInfoButton.getText().toString());
        detailSectionExpressionNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 5));

        // charAt(0) needs normalizeName(nickname) to be non-empty. The number is taken from its
        // first letter.
        int heartLetter = NumerologyCalculator.letterValue(NumerologyCalculator.normalizeName(NumerologyCalculator.nickname).charAt(0));

        TextView detailHeartLetterNumberSectionInfoTextView = rootView.findViewById(2131230943);
        // The key uses the raw first character of nickname, not the normalized one used above. For
        // example, nickname "anna" gives "Ipaa".
        String existentialAnswer = "Ipa" + NumerologyCalculator.nickname.substring(0, 1);
        tempString = NumerologyCalculator.getStringResource(g(), existentialAnswer);
        detailHeartLetterNumberSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionHeartLetterNumberIsTextView = rootView.findViewById(2131230953);
        detailHeaderSectionHeartLetterNumberIsTextView.setText(
                getString(2131755545));
        String ton = getString(2131755544) + " " + heartLetter;
        Button detailSectionHeartLeterNumberInfoButton = rootView.findViewById(2131230931);
        detailSectionHeartLeterNumberInfoButton.setTypeface(typeface);
        detailSectionHeartLeterNumberInfoButton.setText(ton + "   " + detailSectionHeartLeterNumberInfoButton.getText().toString());
        detailSectionHeartLeterNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 6));


        int vici = NumerologyCalculator.nameValue(NumerologyCalculator.firstName, 0);

        TextView detailTheFirstNameValueInfoTextView = rootView.findViewById(2131230944);
        String bec = "Iher" + vici;
        tempString = NumerologyCalculator.getStringResource(g(), bec);
        detailTheFirstNameValueInfoTextView.setText(tempString);

        TextView detailHeaderSectionFirstNameNumberIsTextView = rootView.findViewById(2131230954);
        detailHeaderSectionFirstNameNumberIsTextView.setText(
                getString(2131755420));

        String ow = getString(2131755419) + " " + vici;
        Button detailSectionType1FirstNameNumberInfoButton = rootView.findViewById(2131230932);
        detailSectionType1FirstNameNumberInfoButton.setTypeface(typeface);
        detailSectionType1FirstNameNumberInfoButton.setText(ow + "   " + detailSectionType1FirstNameNumberInfoButton.getText().toString());
        detailSectionType1FirstNameNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 7));


        TextView detailLettersNotPresentSectionInfoTextView = rootView.findViewById(2131230945);
        TextView detailHeaderLettersNotPresentTextView = rootView.findViewById(2131230955);
        Button detailSectionLeterNotPresentInfoButton = rootView.findViewById(2131230933);


        // Numbers 1..9 that do not occur among the name's letters
        StringBuilder tempNotPresentString = new StringBuilder();
        // countLetterFrequencies runs again on every pass and is read at 1..9, so its array needs
        // at least 10 entries. Index 0 is never read here.
        for (int temp = 1; temp < 10; temp++) {
            if (NumerologyCalculator.countLetterFrequencies(NumerologyCalculator.lastName, NumerologyCalculator.firstName)[temp] == 0) {
                String existential = "Ika" + temp;

                // A blank line goes between entries and none before the first. For example,
                // missing 4 and 7 give two blocks joined by "\n\n".
                if (tempNotPresentString.length() != 0) {
                    tempNotPresentString.append("\n\n");
                }
                tempNotPresentString.append(getString(2131755277)).append(" : ").append(temp).append("\n").append(NumerologyCalculator.getStringResource(g(), existential));
            }
        }
        tempString = tempNotPresentString.toString();

        // When every number 1..9 occurs, the info text and button are hidden and listener index 8
        // is never attached.
        if (tempString.length() != 0) {
            detailLettersNotPresentSectionInfoTextView.setText(tempString);
            detailHeaderLettersNotPresentTextView.setText(
                    getString(2131755426));
            String nit = getString(2131755278) + " ";
            detailSectionLeterNotPresentInfoButton.setTypeface(typeface);
            detailSectionLeterNotPresentInfoButton.setText(nit + "   " + detailSectionLeterNotPresentInfoButton.getText().toString());
            detailSectionLeterNotPresentInfoButton.setOnClickListener(new SectionToggleListener(this, 8));
        } else {
            detailLettersNotPresentSectionInfoTextView.setVisibility(View.GONE);
            detailSectionLeterNotPresentInfoButton.setVisibility(View.GONE);
        }


        TextView detailEnoughLettersAreNotPresentInfoTextView = rootView.findViewById(2131230946);
        Button detailEnoughLettersAreNotPresentInfoButton = rootView.findViewById(2131230934);

        TextView detailEnoughLettersAreNotPresentTextView = rootView.findViewById(2131230956);

        StringBuilder tempEnoughString = new StringBuilder();

        // Builds the same block layout for each number where hasEnoughLetters holds. An empty
        // result hides the text and button and leaves index 9 unattached.
        for (int iBull = 1; iBull < 10; iBull++) {
            if (NumerologyCalculator.hasEnoughLetters(NumerologyCalculator.lastName, NumerologyCalculator.firstName, iBull)) {
                String horse = "Idom" + iBull;
                if (tempEnoughString.length() != 0) {
                    tempEnoughString.append("\n\n");
                }
                tempEnoughString.append(getString(2131755013)).append(" ").append(iBull).append("\n").append(NumerologyCalculator.getStringResource(g(), horse));
            }
        }
        tempString = tempEnoughString.toString();


        if (tempString.length() != 0) {
            detailEnoughLettersAreNotPresentInfoTextView.setText(tempString);
            detailEnoughLettersAreNotPresentTextView.setText(
                    getString(2131755397));

            String sentOnly = getString(2131755290) + " ";
            detailEnoughLettersAreNotPresentInfoButton.setTypeface(typeface);
            detailEnoughLettersAreNotPresentInfoButton.setText(sentOnly + "   " + detailEnoughLettersAreNotPresentInfoButton.getText().toString());
            detailEnoughLettersAreNotPresentInfoButton.setOnClickListener(new SectionToggleListener(this, 9));
        } else {
            detailEnoughLettersAreNotPresentInfoTextView.setVisibility(View.GONE);
            detailEnoughLettersAreNotPresentInfoButton.setVisibility(View.GONE);
        }


        TextView tvNutBullText = rootView.findViewById(2131230938);

        int[] nut2Nut = new int[3];
        // Element order is month, day, year. The branches below take index 2 for the latest
        // period, 1 for the middle and 0 for the first.
        nut2Nut[0] = NumerologyCalculator.reduceKeepingMasters(NumerologyCalculator.birthMonth);
        nut2Nut[1] = NumerologyCalculator.reduceKeepingMasters(NumerologyCalculator.birthDay);
        nut2Nut[2] = NumerologyCalculator.reduceKeepingMasters(NumerologyCalculator.birthYear);
        // noz[0] and noz[1] serve as thresholds on elma. noz[1] is tested first, so a value past
        // both picks the later period.
        int[] noz = NumerologyCalculator.computeYearlyCycles(
                NumerologyCalculator.birthDay,
                NumerologyCalculator.birthMonth,
                NumerologyCalculator.birthYear);
        // selectedCount holds the chosen year and selectedIndex the month 1..12; both are stepped
        // by NavigationListener.
        int ki = NumerologyCalculator.selectedCount - NumerologyCalculator.birthYear;
        int kia = NumerologyCalculator.selectedIndex - NumerologyCalculator.birthMonth;
        int nutCycle;
        // Whole years from the birth date to the selected year and month pick the cycle
        int elma = ((ki) * 12 + kia) / 12;
        // The same two tests pick nutInfo's key prefix and nutCode's label below. All three chains
        // must stay in step, or the button and the text describe different periods.
        if (elma >= noz[1]) {
            nutCycle = nut2Nut[2];
        } else if (elma >= noz[0]) {
            nutCycle = nut2Nut[1];
        } else {
            nutCycle = nut2Nut[0];
        }
        String intEnText = "Icyc" + nutCycle;
        String extResource = NumerologyCalculator.getStringResource(g(), intEnText);
        String nutInfo;
        if (elma >= noz[1]) {
            nutInfo = "Icym";
        } else if (elma >= noz[0]) {
            nutInfo = "Icyp";
        } else {
            nutInfo = "Icyf";
        }
        String additional = extResource + "\n\n";
        nutInfo = nutInfo + nutCycle;
        // The text is the cycle resource, a blank line, a space, then the period resource. Its key
        // is the prefix plus the number, for example "Icyp" + 7 gives "Icyp7".
        nutInfo = additional + " " + NumerologyCalculator.getStringResource(g(), nutInfo);
        tempString = nutInfo;
        tvNutBullText.setText(tempString);

        TextView Header = rootView.findViewById(2131230948);
        Header.setText(
                getString(2131755017) + " : " + getString(2131755018));

        String nutCode;
        if (elma >= noz[1]) {
            nutCode = getString(2131755019) + " ";
        } else if (elma >= noz[0]) {
            nutCode = getString(2131755020) + " ";
        } else {
            nutCode = getString(2131755016) + " ";
        }
        nutCode += "" + nutCycle;
        Button detailSectionYearOrMonthNumberInfoButton = rootView.findViewById(2131230926);
        detailSectionYearOrMonthNumberInfoButton.setTypeface(typeface);
        detailSectionYearOrMonthNumberInfoButton.setText(nutCode + "   " + detailSectionYearOrMonthNumberInfoButton.getText().toString());
        // Index 0 toggles the Header view filled just above.
        detailSectionYearOrMonthNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 0));

        return rootView;
    }
}
