/*
 * Builds a detail screen from the names and birth date kept in NumerologyCalculator's static
 * fields, and wires up its section buttons. For each section, onCreateView derives a number
 * through a NumerologyCalculator call and looks up a text under a key made of a fixed prefix plus
 * that number. It fills two text views and puts a label and the number in front of the section
 * button's own text. Each button gets a SectionToggleListener whose index, 0 to 9, picks the view
 * it shows or hides. All values are read only while the view is created, so the static fields must
 * be set first.
 */
package app.calendar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import base.BaseFragment;

public class DetailFragment extends BaseFragment {
    /**
     * Public so that SectionToggleListener can find views by id after creation; it stays null
     * until onCreateView runs.
     */
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment machinery adds the returned view
        // to the container. It is stored before any listener exists, and every listener looks its
        // views up through it.
        rootView = inflater.inflate(2131427379, container, false);

        Typeface typeface = Typeface.createFromAsset(requireContext().getAssets(), "fonts/fa-solid-900.ttf");

        TextView textView = rootView.findViewById(2131230935);
        // Shows a greeting string followed by nickname and firstName, each with its first letter
        // upper-cased: nickname "ann" and firstName "lee" give the greeting, then " Ann Lee". When
        // both names are empty, the view is left blank.
        textView.setText((NumerologyCalculator.nickname + NumerologyCalculator.firstName).length() != 0 ? getString(2131755418) + " " + Character.toUpperCase(NumerologyCalculator.nickname.charAt(0)) + NumerologyCalculator.nickname.substring(1) + " " + Character.toUpperCase(NumerologyCalculator.firstName.charAt(0)) + NumerologyCalculator.firstName.substring(1) : "");

        // The same value feeds both the text key and the button label below, so the two always
        // show one number.
        int lifePathNumber = NumerologyCalculator.sumReduced(NumerologyCalculator.birthDay, NumerologyCalculator.birthMonth, NumerologyCalculator.birthYear, 0);

        TextView detailLifePathNumberSectionInfoTextView = rootView.findViewById(2131230937);
        // Keys are a prefix plus the number, e.g. a life path of 7 looks up "Icv7". Each section
        // below uses its own prefix, so every number a calculation can return needs an entry under
        // that section's prefix.
        String tempString = NumerologyCalculator.getStringResource(g(), "Icv" + lifePathNumber);
        detailLifePathNumberSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionLifePathNumberIsTextView = rootView.findViewById(2131230947);
        detailHeaderSectionLifePathNumberIsTextView.setText(
                getString(2131755395));
        String lifePathLabel = getString(2131755394) + " " + lifePathNumber;
        Button detailSectionFirstNumberInfoButton = rootView.findViewById(2131230925);
        detailSectionFirstNumberInfoButton.setTypeface(typeface);
        // The label goes in front of the text the button already has from the layout, three spaces
        // apart. Every section button below follows this same pattern.
        detailSectionFirstNumberInfoButton.setText(lifePathLabel + "   " + detailSectionFirstNumberInfoButton.getText().toString());
        // Index 1 makes the listener toggle the view given a fixed string just above. The indices
        // passed here and the cases in SectionToggleListener must stay matched.
        detailSectionFirstNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 1));


        // The name number, consonant sum and vowel sum all take lastName first, then firstName.
        int nameNumber = NumerologyCalculator.sumOfNames(NumerologyCalculator.lastName, NumerologyCalculator.firstName, 0);

        TextView detailNameNumberSectionInfoTextView = rootView.findViewById(2131230939);
        tempString = NumerologyCalculator.getStringResource(g(), "Iexs" + nameNumber);
        detailNameNumberSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionNameNumberIsTextView = rootView.findViewById(2131230949);
        detailHeaderSectionNameNumberIsTextView.setText(
                getString(2131755409));
        String nameNumberLabel = getString(2131755408) + " " + nameNumber;
        Button detailSectionSecondNumberInfoButton = rootView.findViewById(2131230927);
        detailSectionSecondNumberInfoButton.setTypeface(typeface);
        detailSectionSecondNumberInfoButton.setText(nameNumberLabel + "   " + detailSectionSecondNumberInfoButton.getText().toString());
        detailSectionSecondNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 2));

        int consonantsSum = NumerologyCalculator.sumConsonants(NumerologyCalculator.lastName, NumerologyCalculator.firstName, 0);

        TextView detailConsonantsSumSectionInfoTextView = rootView.findViewById(2131230940);
        tempString = NumerologyCalculator.getStringResource(g(), "Imoi" + consonantsSum);
        detailConsonantsSumSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionSumOfConsonantsIsTextView = rootView.findViewById(2131230950);
        detailHeaderSectionSumOfConsonantsIsTextView.setText(
                getString(2131755472));
        String consonantsLabel = getString(2131755471) + " " + consonantsSum;
        Button detailSectionThirdNumberInfoButton = rootView.findViewById(2131230928);
        detailSectionThirdNumberInfoButton.setTypeface(typeface);
        detailSectionThirdNumberInfoButton.setText(consonantsLabel + "   " + detailSectionThirdNumberInfoButton.getText().toString());
        detailSectionThirdNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 3));


        int vowelsSum = NumerologyCalculator.sumVowels(NumerologyCalculator.lastName, NumerologyCalculator.firstName, 0);

        TextView detailVowelsSumSectionInfoTextView = rootView.findViewById(2131230941);
        tempString = NumerologyCalculator.getStringResource(g(), "Iels" + vowelsSum);
        detailVowelsSumSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionSumOfVowelsIsTextView = rootView.findViewById(2131230951);
        detailHeaderSectionSumOfVowelsIsTextView.setText(
                getString(2131755401));
        String vowelsLabel = getString(2131755400) + " " + vowelsSum;
        Button detailSectionFourthNumberInfoButton = rootView.findViewById(2131230929);
        detailSectionFourthNumberInfoButton.setTypeface(typeface);
        detailSectionFourthNumberInfoButton.setText(vowelsLabel + "   " + detailSectionFourthNumberInfoButton.getText().toString());
        detailSectionFourthNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 4));


        // Unlike the three sums above, the expression number is taken from nickname alone.
        int expressionNumber = NumerologyCalculator.expressionNumber(NumerologyCalculator.nickname, 0);

        TextView detailExpressionNumberSectionInfoTextView = rootView.findViewById(2131230942);
        tempString = NumerologyCalculator.getStringResource(g(), "Ina" + expressionNumber);
        detailExpressionNumberSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionExpressionNumberIsTextView = rootView.findViewById(2131230952);
        detailHeaderSectionExpressionNumberIsTextView.setText(
                getString(2131755540));
        String expressionLabel = getString(2131755539) + " " + expressionNumber;
        Button detailSectionExpressionNumberInfoButton = rootView.findViewById(2131230930);
        detailSectionExpressionNumberInfoButton.setTypeface(typeface);
        detailSectionExpressionNumberInfoButton.setText(expressionLabel + "   " + detailSectionExpressionNumberInfoButton.getText().toString());
        detailSectionExpressionNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 5));

        // The value comes from the first character of the normalized nickname, but the text key
        // below uses nickname's first character as typed. Nickname "ann" looks up "Ipaa", so the
        // key depends on case while the value passes through normalizeName.
        int heartLetter = NumerologyCalculator.letterValue(NumerologyCalculator.normalizeName(NumerologyCalculator.nickname).charAt(0));

        TextView detailHeartLetterNumberSectionInfoTextView = rootView.findViewById(2131230943);
        tempString = NumerologyCalculator.getStringResource(g(), "Ipa" + NumerologyCalculator.nickname.substring(0, 1));
        detailHeartLetterNumberSectionInfoTextView.setText(tempString);

        TextView detailHeaderSectionHeartLetterNumberIsTextView = rootView.findViewById(2131230953);
        detailHeaderSectionHeartLetterNumberIsTextView.setText(
                getString(2131755545));
        String heartLetterLabel = getString(2131755544) + " " + heartLetter;
        Button detailSectionHeartLeterNumberInfoButton = rootView.findViewById(2131230931);
        detailSectionHeartLeterNumberInfoButton.setTypeface(typeface);
        detailSectionHeartLeterNumberInfoButton.setText(heartLetterLabel + "   " + detailSectionHeartLeterNumberInfoButton.getText().toString());
        detailSectionHeartLeterNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 6));


        // The first name value uses firstName alone, without lastName.
        int firstNameValue = NumerologyCalculator.nameValue(NumerologyCalculator.firstName, 0);

        TextView detailTheFirstNameValueInfoTextView = rootView.findViewById(2131230944);
        tempString = NumerologyCalculator.getStringResource(g(), "Iher" + firstNameValue);
        detailTheFirstNameValueInfoTextView.setText(tempString);

        TextView detailHeaderSectionFirstNameNumberIsTextView = rootView.findViewById(2131230954);
        detailHeaderSectionFirstNameNumberIsTextView.setText(
                getString(2131755420));

        String firstNameLabel = getString(2131755419) + " " + firstNameValue;
        Button detailSectionType1FirstNameNumberInfoButton = rootView.findViewById(2131230932);
        detailSectionType1FirstNameNumberInfoButton.setTypeface(typeface);
        detailSectionType1FirstNameNumberInfoButton.setText(firstNameLabel + "   " + detailSectionType1FirstNameNumberInfoButton.getText().toString());
        detailSectionType1FirstNameNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 7));


        TextView detailLettersNotPresentSectionInfoTextView = rootView.findViewById(2131230945);
        TextView detailHeaderLettersNotPresentTextView = rootView.findViewById(2131230955);
        // These three views are fetched before the list is built, because whether they are shown
        // depends on whether any number is missing.
        Button detailSectionLeterNotPresentInfoButton = rootView.findViewById(2131230933);


        // Numbers 1..9 that do not occur among the name's letters
        StringBuilder tempNotPresentString = new StringBuilder();
        for (int number = 1; number < 10; number++) {
            // The array from countLetterFrequencies is read at indices 1 to 9, so it must have at
            // least ten slots. It is requested again on every pass of the loop.
            if (NumerologyCalculator.countLetterFrequencies(NumerologyCalculator.lastName, NumerologyCalculator.firstName)[number] == 0) {

                // A blank line goes only between entries, so the text neither starts nor ends with
                // one. Missing 2 and 5 give the entry for 2, two newlines, then the entry for 5.
                if (tempNotPresentString.length() != 0) {
                    tempNotPresentString.append("\n\n");
                }
                // Each entry is a caption, " : ", the number, a newline, and then the text under
                // "Ika" plus the number, e.g. "Ika3" for 3.
                tempNotPresentString.append(getString(2131755277)).append(" : ").append(number).append("\n").append(NumerologyCalculator.getStringResource(g(), "Ika" + number));
            }
        }
        tempString = tempNotPresentString.toString();

        // With no missing number, the info view and the button are hidden and no listener is
        // attached, so index 8 is reachable only when there is text to show.
        if (tempString.length() != 0) {
            detailLettersNotPresentSectionInfoTextView.setText(tempString);
            detailHeaderLettersNotPresentTextView.setText(
                    getString(2131755426));
            // This button shows a label without a number, since the list can name several numbers.
            String missingNumbersLabel = getString(2131755278) + " ";
            detailSectionLeterNotPresentInfoButton.setTypeface(typeface);
            detailSectionLeterNotPresentInfoButton.setText(missingNumbersLabel + "   " + detailSectionLeterNotPresentInfoButton.getText().toString());
            detailSectionLeterNotPresentInfoButton.setOnClickListener(new SectionToggleListener(this, 8));
        } else {
            detailLettersNotPresentSectionInfoTextView.setVisibility(View.GONE);
            detailSectionLeterNotPresentInfoButton.setVisibility(View.GONE);
        }


        TextView detailEnoughLettersAreNotPresentInfoTextView = rootView.findViewById(2131230946);
        Button detailEnoughLettersAreNotPresentInfoButton = rootView.findViewById(2131230934);

        TextView detailEnoughLettersAreNotPresentTextView = rootView.findViewById(2131230956);

        StringBuilder tempEnoughString = new StringBuilder();

        for (int number = 1; number < 10; number++) {
            // hasEnoughLetters is asked about each number from 1 to 9. Every true answer adds an
            // entry in the same format as the missing list, with the blank-line separator only
            // between entries.
            if (NumerologyCalculator.hasEnoughLetters(NumerologyCalculator.lastName, NumerologyCalculator.firstName, number)) {
                if (tempEnoughString.length() != 0) {
                    tempEnoughString.append("\n\n");
                }
                tempEnoughString.append(getString(2131755013)).append(" ").append(number).append("\n").append(NumerologyCalculator.getStringResource(g(), "Idom" + number));
            }
        }
        tempString = tempEnoughString.toString();


        // The same hide-or-fill rule as the missing list applies: an empty text hides the view and
        // the button and leaves index 9 unattached.
        if (tempString.length() != 0) {
            detailEnoughLettersAreNotPresentInfoTextView.setText(tempString);
            detailEnoughLettersAreNotPresentTextView.setText(
                    getString(2131755397));

            // Like the missing-numbers button, it shows only a label, because several numbers can
            // qualify.
            String dominantNumbersLabel = getString(2131755290) + " ";
            detailEnoughLettersAreNotPresentInfoButton.setTypeface(typeface);
            detailEnoughLettersAreNotPresentInfoButton.setText(dominantNumbersLabel + "   " + detailEnoughLettersAreNotPresentInfoButton.getText().toString());
            detailEnoughLettersAreNotPresentInfoButton.setOnClickListener(new SectionToggleListener(this, 9));
        } else {
            detailEnoughLettersAreNotPresentInfoTextView.setVisibility(View.GONE);
            detailEnoughLettersAreNotPresentInfoButton.setVisibility(View.GONE);
        }


        TextView cycleInfoTextView = rootView.findViewById(2131230938);

        // The cycle numbers come from month, day and year in that order: index 0 is used below the
        // first age threshold, 1 between the two thresholds, and 2 from the second one on.
        int[] cycleNumbers = new int[3];
        cycleNumbers[0] = NumerologyCalculator.reduceKeepingMasters(NumerologyCalculator.birthMonth);
        cycleNumbers[1] = NumerologyCalculator.reduceKeepingMasters(NumerologyCalculator.birthDay);
        cycleNumbers[2] = NumerologyCalculator.reduceKeepingMasters(NumerologyCalculator.birthYear);
        // cycleAges[0] and cycleAges[1] serve as thresholds on age. cycleAges[1] is tested first, so
        // a value past both picks the later period.
        int[] cycleAges = NumerologyCalculator.computeYearlyCycles(
                NumerologyCalculator.birthDay,
                NumerologyCalculator.birthMonth,
                NumerologyCalculator.birthYear);
        // selectedCount holds the year and selectedIndex the month (1 to 12) that
        // NavigationListener steps, so this section describes whatever period was chosen there.
        int years = NumerologyCalculator.selectedCount - NumerologyCalculator.birthYear;
        // Months may be negative. Java integer division truncates, so years 30 and months -3 give
        // (360 - 3) / 12 = 29 completed years, while months 2 give 362 / 12 = 30.
        int months = NumerologyCalculator.selectedIndex - NumerologyCalculator.birthMonth;
        int cycleNumber;
        // Whole years from the birth date to the selected year and month pick the cycle
        int age = ((years) * 12 + months) / 12;
        // The same two tests pick cycleInfo's key prefix and cycleLabel's text below. All three
        // chains must stay in step, or the button and the text describe different periods.
        if (age >= cycleAges[1]) {
            cycleNumber = cycleNumbers[2];
        } else if (age >= cycleAges[0]) {
            cycleNumber = cycleNumbers[1];
        } else {
            cycleNumber = cycleNumbers[0];
        }
        // Cycle 4 looks up "Icyc4".
        String cycleText = NumerologyCalculator.getStringResource(g(), "Icyc" + cycleNumber);
        String cycleInfo;
        if (age >= cycleAges[1]) {
            cycleInfo = "Icym";
        } else if (age >= cycleAges[0]) {
            cycleInfo = "Icyp";
        } else {
            cycleInfo = "Icyf";
        }
        String additional = cycleText + "\n\n";
        // The period prefix and number form a second key, e.g. "Icyp4" in the middle period. The
        // shown text is the cycle text, a blank line, a space, then the period text.
        cycleInfo = cycleInfo + cycleNumber;
        cycleInfo = additional + " " + NumerologyCalculator.getStringResource(g(), cycleInfo);
        cycleInfoTextView.setText(cycleInfo);

        // The header uses two fixed strings, not the cycle number; it is the view that index 0
        // toggles.
        TextView header = rootView.findViewById(2131230948);
        header.setText(
                getString(2131755017) + " : " + getString(2131755018));

        String cycleLabel;
        if (age >= cycleAges[1]) {
            cycleLabel = getString(2131755019) + " ";
        } else if (age >= cycleAges[0]) {
            cycleLabel = getString(2131755020) + " ";
        } else {
            cycleLabel = getString(2131755016) + " ";
        }
        // The number follows the label's single trailing space, e.g. label then " 4", before the
        // usual three spaces and the button's own text.
        cycleLabel += "" + cycleNumber;
        Button detailSectionYearOrMonthNumberInfoButton = rootView.findViewById(2131230926);
        detailSectionYearOrMonthNumberInfoButton.setTypeface(typeface);
        detailSectionYearOrMonthNumberInfoButton.setText(cycleLabel + "   " + detailSectionYearOrMonthNumberInfoButton.getText().toString());
        // Index 0 toggles the header view filled just above.
        detailSectionYearOrMonthNumberInfoButton.setOnClickListener(new SectionToggleListener(this, 0));

        // The same view is kept in rootView for every SectionToggleListener created above.
        return rootView;
    }
}
