/*
 * Reads names and birth data from NumerologyCalculator's static fields, imported statically with
 * its helper methods, so those fields must be filled before the view is created, as
 * MainClickListener does on the calculate button. All work happens in one pass: the headline
 * figures are computed first, then each section looks up its table by id in the new layout and
 * appends rows in screen order. The letter charts come from five 26-character lookup strings read
 * with one alphabet index. The trend chart is painted with fixed pixel coordinates onto a bitmap
 * set on an ImageView, and six info icons pass indexes 0 to 5 to InfoToggleListener.
 */
package app.calendar;

import static html.HtmlUtils.fromHtml;
import static app.calendar.NumerologyCalculator.*;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

import androidx.core.content.res.ResourcesCompat;

import base.BaseFragment;

import fr.galravio.numerology.R;

/**
 * Builds the numerology info screen: a header, the name-number rows, letter charts, personal-year
 * rows, a drawn trend chart and a four-year calendar table. Every view is created in onCreateView
 * and added to tables found in the inflated layout.
 */
public class NameNumberFragment extends BaseFragment
{
  /**
   * Points at each table section in turn, found by id in rootView.
   */
  public TableLayout tableLayout;
  public TextView textView;
  /**
   * Set on every call to onCreateView, and still referenced by the fragment after it returns.
   */
  public View rootView;
  public TableRow tableRow;

  /**
   * Inflates R.layout.info without attaching it, since the third argument is false, then fills
   * every table. Because the layout is inflated anew on each call, rows go into empty tables and
   * are not duplicated. The public fields serve as scratch references, so after return they point
   * to the last table, row and view built.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.info, container, false);
    // createFromAsset throws a RuntimeException when the font cannot be loaded, so the file must
    // be present under fonts/ in the assets.
    Typeface iconfont = Typeface.createFromAsset(requireContext().getAssets(), "fonts/fa-solid-900.ttf");
    Resources resources = getResources();
    // Resources.getColor(int) is deprecated from API 23. The themed variant is used there with a
    // null theme; older versions use the single-argument call.
    int infoIconColor = Build.VERSION.SDK_INT >= 23 ? ResourcesCompat.getColor(resources, R.color.info_icon_color, null) : resources.getColor(R.color.info_icon_color);

    // Each figure is computed twice: with last argument 0 for the number shown first, and with 1
    // for the formatted text shown after it in parentheses.
    int lifePathOriginal = sumReduced(birthDay, birthMonth, birthYear, 0);
    String lifePathRaw = formatNumber(sumReduced(birthDay, birthMonth, birthYear, 1));

    // The name helpers take lastName before firstName. MainClickListener fills lastName from the
    // first-names field and firstName from the name field.
    int hearthDesireOriginal = sumVowels(lastName, firstName, 0);
    String hearthDesireRaw = formatNumber(sumVowels(lastName, firstName, 1));

    int personalityOriginal = sumConsonants(lastName, firstName, 0);
    String personalityRaw = formatNumber(sumConsonants(lastName, firstName, 1));

    // Computed fourth, but shown second: the life code row is added right after the life path row.
    int lifeCodeOriginal = sumOfNames(lastName, firstName, 0);
    String lifeCodeRaw = formatNumber(sumOfNames(lastName, firstName, 1));

    // The expression figure uses only nickname, the first word of lastName, and not the full pair
    // of names.
    int destinyOriginal = expressionNumber(nickname, 0);
    String destinyRaw = formatNumber(expressionNumber(nickname, 1));

    // The first character of the normalized nickname feeds the cornerstone row. An empty result
    // makes charAt(0) throw StringIndexOutOfBoundsException.
    String nicknameClean = normalizeName(nickname);
    int cornerstoneOriginalInt = letterValue(nicknameClean.charAt(0));
    // Despite their names, cornerstoneRawInt and cornerstoneRaw fill the rationality row further
    // down. The cornerstone row shows only cornerstoneOriginalInt.
    int cornerstoneRawInt = nameValue(firstName, 0);
    String cornerstoneRaw = formatNumber(nameValue(firstName, 1));
    // The number chart reads indexes 1 through 9, so the array needs at least 10 entries; index 0
    // is never shown.
    int[] s = countLetterFrequencies(lastName, firstName);

    // This header view already exists in the inflated layout, so only its size and text are set
    // here.
    TextView textViewDate = rootView.findViewById(R.id.dateViewNameChart);
    // getInstance starts from the current time. Only year, month and day are replaced; the time of
    // day stays, but the date format does not show it.
    Calendar c = Calendar.getInstance();
    c.set(Calendar.YEAR, birthYear);
    // Calendar months are zero-based, so birth month 1 becomes 0. The calendar is lenient by
    // default, so an out-of-range day rolls into the next month instead of failing.
    c.set(Calendar.MONTH, birthMonth - 1);
    c.set(Calendar.DAY_OF_MONTH, birthDay);

    // The LONG style follows the default locale.
    String dateString = DateFormat.getDateInstance(DateFormat.LONG).format(c.getTime());
    // The header is blank only when both names are empty. Otherwise it shows both names in upper
    // case, with the date on a second line.
    String headerText = (lastName + firstName).length() != 0 ?
            lastName.toUpperCase() + " " + firstName.toUpperCase() + "\n" + dateString : "";
    // setTextSize with a bare number uses scaled pixels, as does every such call in this method.
    textViewDate.setTextSize(16);
    textViewDate.setText(headerText);

    // tableLayoutFirst receives seven two-cell rows in this order: life path, life code, heart's
    // desire, personality, expression, cornerstone and rationality.
    tableLayout = rootView.findViewById(R.id.tableLayoutFirst);

    // Life Path Number Row
    tableRow = new TableRow(g());
    // WRAP_CONTENT on both axes lets each row size to its cells. The same parameters are set on
    // every row in this method.
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    // Each row pairs a label at size 16 with a value at size 18, so the figure stands out from its
    // label.
    textView.setText(getString(R.string.life_path_number) + " : ");
    textView.setTextSize(16);
    tableRow.addView(textView);
    textView = new TextView(g());
    // The concatenation turns fromHtml's result into text through toString, so the cell receives
    // one plain String: the figure, then the formatted figure in parentheses.
    textView.setText(lifePathOriginal + " (" + fromHtml(lifePathRaw) + ")");
    textView.setTextSize(18);
    tableRow.addView(textView);
    // Rows appear in the order they are added, so moving an addView call reorders the screen.
    tableLayout.addView(tableRow);

    // Life Code Number Row
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.life_code_number) + " : ");
    textView.setTextSize(16);
    tableRow.addView(textView);
    textView = new TextView(g());
    // The life code value comes from sumOfNames over both names, in the same
    // number-and-parentheses form as the life path row.
    textView.setText(lifeCodeOriginal + " (" + fromHtml(lifeCodeRaw) + ")");
    textView.setTextSize(18);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // Hearth's Desire Row
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.hearth_desire_number) + " : ");
    textView.setTextSize(16);
    tableRow.addView(textView);
    textView = new TextView(g());
    // The heart's desire value comes from sumVowels over both names.
    textView.setText(hearthDesireOriginal + " (" + fromHtml(hearthDesireRaw) + ")");
    textView.setTextSize(18);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // Personality Number Row
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.personality_number) + " : ");
    textView.setTextSize(16);
    tableRow.addView(textView);
    textView = new TextView(g());
    // The personality value comes from sumConsonants over both names, the counterpart of the vowel
    // row above.
    textView.setText(personalityOriginal + " (" + fromHtml(personalityRaw) + ")");
    textView.setTextSize(18);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // Destiny Number Row
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.expression_number) + " : ");
    textView.setTextSize(16);
    tableRow.addView(textView);
    textView = new TextView(g());
    // The expression_number label sits over the values named destiny, which come from the nickname
    // alone.
    textView.setText(destinyOriginal + " (" + fromHtml(destinyRaw) + ")");
    textView.setTextSize(18);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // Cornerstone Row
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.cornerstone_number) + " : ");
    textView.setTextSize(16);
    tableRow.addView(textView);
    textView = new TextView(g());
    // Only the bare number is shown here, with no text in parentheses.
    textView.setText(String.valueOf(cornerstoneOriginalInt));
    textView.setTextSize(18);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // Rationality Row
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.rationality_number) + " : ");
    textView.setTextSize(16);
    tableRow.addView(textView);
    textView = new TextView(g());
    // This row uses the first name alone, through nameValue, and not the nickname used for the
    // cornerstone row above.
    textView.setText(cornerstoneRawInt + " (" + fromHtml(cornerstoneRaw) + ")");
    textView.setTextSize(18);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // Per-letter lookup tables, indexed by the letter's position in the alphabet
    String lowerAlphabet = "abcdefghijklmnopqrstuvwxyz";
    // Every table must stay exactly 26 characters long and aligned with lowerAlphabet, because one
    // index reads all of them. The digits repeat 1 to 9: 'a' is 1, 'i' is 9, 'j' is 1 again and
    // 'k' is 2.
    String numbers = "12345678912345678912345678";
    // 'V' marks a vowel and 'C' a consonant; a, e, i, o, u and y carry 'V'.
    String wordVOrC = "VCCCVCCCVCCCCCVCCCCCVCCCVC";
    // caract feeds three counters: 'C' adds to fidelity, 'M' to loyalty and 'S' to responsibility.
    // Every entry is one of these three, so each letter adds to exactly one of them.
    String caract = "CMSSCMSMCMCSSMCMMCMMMSMMMC";

    // Each letter adds one to exactly one of point1 (A), point2 (T), point3 (E) or
    // cumulativeEnergyScore (F).
    String trump10 = "AEFTTFAAEAFATAEAFEEEFFTEFE";
    // A letter whose entry here is a space counts toward neither the integrity score nor the
    // labour score.
    String NP = "PNPNPN  NPPPNPPNPNPPNP P P";

    // The names are joined with one space so the split below gives one row per name part. A last
    // name containing spaces therefore yields several rows.
    String names = lastName + " " + firstName;
    // With no letters at all, the three totals stay 0, and the totals row shows formatNumber(0)
    // and reduceKeepingMasters(0) in each cell.
    int vall = 0;
    int call = 0;
    int nall = 0;

    // These six scores, together with point1 to point3, accumulate across all name parts and are
    // never reset per row.
    int cumulativeFidelityScore = 0;
    int cumulativeLoyaltyScore = 0;
    int cumulativeResponsibilityScore = 0;
    int cumulativeIntegrityScore = 0;
    int cumulativeLabourScore = 0;
    int cumulativeEnergyScore = 0;

    // tableLayoutTen receives the header row, one row per non-empty name part and then the totals
    // row.
    tableLayout = rootView.findViewById(R.id.tableLayoutTen);

    // The header row has an empty corner cell, then the vowel, consonant and alphabet columns in
    // the same order as the per-name cells.
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(getString(R.string.vowel_vb_highlighted));
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    // CENTER_HORIZONTAL centres each heading over the per-name cells below, which use the same
    // gravity.
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    textView.setText(getString(R.string.consonant_cb_highlighted));
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    textView.setText(getString(R.string.alphabet_ab_highlighted));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // Consecutive spaces or an empty name produce empty parts, which the loop skips so that no
    // blank row appears.
    String[] nm = names.split(" ");
    // These are declared outside the loop, but each is assigned before it is read, per row or per
    // letter.
    int letterNumberValue, letternumbermet, letternumberconsonant, lettervaluerow;
    // point1 to point3 count letters marked 'A', 'T' and 'E' in trump10 across every name part.
    // With cumulativeEnergyScore they fill the four cells of the team row.
    int point1 = 0;
    int point2 = 0;
    int point3 = 0;
    // i walks the split parts in order, so the parts of lastName come before those of firstName.
    for (int i = 0; i < nm.length; i++)
    {
      if (nm[i].length() == 0) continue;
      tableRow = new TableRow(g());
      tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
      textView = new TextView(g());
      // The name cell shows the part as split, before normalizeName replaces it inside the letter
      // loop below.
      textView.setText(nm[i]);

      textView.setTextSize(12);
      textView.setPadding(4, 4, 4, 4);

      tableRow.addView(textView);

      // These per-name sums reset for each row; the team and character counters do not.
      letternumbermet = 0;
      letternumberconsonant = 0;
      lettervaluerow = 0;
      // nm[i] is replaced inside the loop, so every check of the bound after the first uses the
      // normalized length.
      int ix = 0;
      while (ix < nm[i].length())
      {
        // The replacement comes before the substring below, so every character read comes from the
        // normalized text.
        nm[i] = normalizeName(nm[i]);
        // A character not found in lowerAlphabet matches nothing and adds to no sum or counter.
        int foundIndex = lowerAlphabet.indexOf(nm[i].substring(ix, ix + 1));
        if (foundIndex != -1)
        {
          // For example, 'k' has index 10, which gives 2.
          letterNumberValue = Integer.parseInt(numbers.substring(foundIndex, foundIndex + 1));
          // For 'e', at index 4, the digit 5 goes to the vowel sum. For 'k', at index 10, the
          // digit 2 goes to the consonant sum.
          if (wordVOrC.substring(foundIndex, foundIndex + 1).equals("V"))
          {
            letternumbermet += letterNumberValue;
          } else if (wordVOrC.substring(foundIndex, foundIndex + 1).equals("C"))
          {
            letternumberconsonant += letterNumberValue;
          }

          // The letter tables are independent, so one letter can bump a team counter, a character
          // counter and an integrity or labour counter at once.
          if (trump10.substring(foundIndex, foundIndex + 1).equals("A"))
          {
            point1 += 1;
          } else if (trump10.substring(foundIndex, foundIndex + 1).equals("T"))
          {
            point2 += 1;
          } else if (trump10.substring(foundIndex, foundIndex + 1).equals("E"))
          {
            point3 += 1;
          } else if (trump10.substring(foundIndex, foundIndex + 1).equals("F"))
          {
            cumulativeEnergyScore += 1;
          }

          // In caract, 'e' at index 4 is 'C', so every 'e' adds one to cumulativeFidelityScore.
          if (caract.substring(foundIndex, foundIndex + 1).equals("C"))
          {
            cumulativeFidelityScore += 1;
          } else if (caract.substring(foundIndex, foundIndex + 1).equals("M"))
          {
            cumulativeLoyaltyScore += 1;
          } else if (caract.substring(foundIndex, foundIndex + 1).equals("S"))
          {
            cumulativeResponsibilityScore += 1;
          }

          // In NP, 'g' and 'h' at indexes 6 and 7 are spaces, so they reach neither count, while
          // 'a' is 'P' and adds to integrity.
          if (NP.substring(foundIndex, foundIndex + 1).equals("P"))
          {
            cumulativeIntegrityScore += 1;
          } else if (NP.substring(foundIndex, foundIndex + 1).equals("N"))
          {
            cumulativeLabourScore += 1;
          }
          // lettervaluerow equals the vowel sum plus the consonant sum only while wordVOrC holds
          // nothing but 'V' and 'C'.
          lettervaluerow += letterNumberValue;
        }
        // ix advances whether or not the character matched, so an unmatched character is passed
        // over, not retried.
        ix++;
      }

      // nall collects the vowel sums, vall the consonant sums and call the full sums. This matches
      // the vowel, consonant, alphabet column order of the totals row.
      nall += letternumbermet;
      vall += letternumberconsonant;
      call += lettervaluerow;

      // The three value cells follow in vowel, consonant, full-sum order, matching the header's
      // columns.
      textView = new TextView(g());
      // Each cell shows the formatted sum, a slash, and the sum reduced with reduceKeepingMasters.
      textView.setText(fromHtml(formatNumber(letternumbermet) + "/" + reduceKeepingMasters(letternumbermet)));
      textView.setTextSize(12);
      textView.setPadding(4, 4, 4, 4);
      textView.setGravity(Gravity.CENTER_HORIZONTAL);
      tableRow.addView(textView);

      textView = new TextView(g());
      textView.setText(fromHtml(formatNumber(letternumberconsonant) + "/" + reduceKeepingMasters(letternumberconsonant)));
      textView.setTextSize(12);
      textView.setPadding(4, 4, 4, 4);
      textView.setGravity(Gravity.CENTER_HORIZONTAL);
      tableRow.addView(textView);

      textView = new TextView(g());
      textView.setText(fromHtml(formatNumber(lettervaluerow) + "/" + reduceKeepingMasters(lettervaluerow)));
      textView.setTextSize(12);
      textView.setPadding(4, 4, 4, 4);
      textView.setGravity(Gravity.CENTER_HORIZONTAL);
      tableRow.addView(textView);

      // The row is added only after its three value cells, so each name part yields one complete
      // row.
      tableLayout.addView(tableRow);

    }

    // The totals row sums across all name parts and keeps the header's column order.
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

    textView = new TextView(g());
    // The totals row's first cell reuses the alphabet column's heading string as its label.
    textView.setText(getString(R.string.alphabet_ab_highlighted));
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    // nall, the summed vowel sums, goes under the vowel heading. vall and call follow under the
    // consonant and alphabet headings.
    textView.setText(fromHtml(formatNumber(nall) + "/" + reduceKeepingMasters(nall)));
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(formatNumber(vall) + "/" + reduceKeepingMasters(vall)));
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(formatNumber(call) + "/" + reduceKeepingMasters(call)));
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // tableLayoutZero holds the number chart: a head row with the title and 1 to 9, then a row
    // with the info icon and the counts from s.
    tableLayout = rootView.findViewById(R.id.tableLayoutZero);

    // Number Chart Head
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.numbers_chart) + " :");
    textView.setTextSize(18);
    textView.setTextColor(infoIconColor);
    // The wider right padding separates the title from the column head 1.
    textView.setPadding(4, 4, 8, 4);
    tableRow.addView(textView);

    // The column heads 1 to 9 line up with s[1] to s[9] in the next row.
    for (int i = 1; i < 10; i++)
    {
      textView = new TextView(g());
      textView.setText(String.valueOf(i));
      textView.setTextSize(18);
      textView.setPadding(4, 4, 4, 4);
      tableRow.addView(textView);
    }
    tableLayout.addView(tableRow);

    // Number Chart Row 1
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setTypeface(iconfont);
    textView.setTextSize(22);
    textView.setTextColor(infoIconColor);
    textView.setPadding(20, 0, 2, 0);
    // The glyph relies on the icon font set above; without that typeface it would not render as
    // the icon.
    textView.setText("\uf05a");
    textView.setClickable(true);
    // Each info icon passes its own index, 0 to 5 on this screen, to InfoToggleListener.
    textView.setOnClickListener(new InfoToggleListener(this, 0));
    tableRow.addView(textView);

    // Spaces are removed from the last name only. Every other character counts, whether or not it
    // is a letter.
    int totalLettersInName = (lastName.replace(" ", "").length() + firstName.length());
    // The cast truncates: 12 characters give 12 × 0.245 = 2.94, so level 2. Fewer than 5
    // characters give level 0.
    int chartLevel = (int) (totalLettersInName * 0.245);
    // formatHighlighted receives the count, the level derived from name length and 1 as its third
    // argument. The team and character rows below pass 0 instead.
    for (int i = 1; i < 10; i++)
    {
      textView = new TextView(g());
      textView.setText(fromHtml(formatHighlighted(s[i], chartLevel, 1)));
      textView.setTextSize(18);
      textView.setPadding(4, 4, 4, 4);
      tableRow.addView(textView);
    }
    tableLayout.addView(tableRow);

    // The count is recomputed from the same fields before each chart, so it has the same value
    // every time.
    totalLettersInName = (lastName.replace(" ", "").length() + firstName.length());
    // This uses the same character count with a higher factor, for the team row: 12 characters
    // give 5. The label set next does not use it.
    chartLevel = (int) (totalLettersInName * 0.45);
    // textView7 is a caption already in the layout. Only its text is set here.
    textView = rootView.findViewById(R.id.textView7);
    textView.setText(getString(R.string.alphabet_a_t_e_f_teams) + " :");

    // Number Chart Head
    tableLayout = rootView.findViewById(R.id.trump10);
    // The trump10 head row has four lettered columns, A, T, E and F. In the value row below, these
    // hold point1, point2, point3 and cumulativeEnergyScore.
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    // Each heading joins a letter string and an italic caption with a line break, so the <br> and
    // <i> tags are passed to fromHtml.
    textView.setText(fromHtml(getString(R.string.alphabet_a) + "<br><i>" + getString(R.string.alphabet_day) + "</i>"));
    textView.setTextSize(14);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(getString(R.string.alphabet_t) + "<br><i>" + getString(R.string.alphabet_month) + "</i>"));
    textView.setTextSize(14);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(getString(R.string.alphabet_e) + "<br><i>" + getString(R.string.alphabet_year) + "</i>"));
    textView.setTextSize(14);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(getString(R.string.alphabet_f) + "<br><i>" + getString(R.string.alphabet_destiny) + "</i>"));
    textView.setTextSize(14);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    // This empty trailing cell keeps the header as wide as the value row, which ends with the info
    // icon.
    textView = new TextView(g());
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // Number Chart Row 1
    tableRow = new TableRow(g());
    // Each value cell passes its count and the level from 0.45 × name length to formatHighlighted.
    // With 12 characters, all four cells receive level 5.
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(fromHtml(formatHighlighted(point1, chartLevel, 0)));
    textView.setTextSize(16);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(formatHighlighted(point2, chartLevel, 0)));
    textView.setTextSize(16);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(formatHighlighted(point3, chartLevel, 0)));
    textView.setTextSize(16);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    // cumulativeEnergyScore fills the fourth column, F, although its name follows the character
    // scores.
    textView.setText(fromHtml(formatHighlighted(cumulativeEnergyScore, chartLevel, 0)));
    textView.setTextSize(16);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

// Add icon there
    textView = new TextView(g());
    // Like the number chart's icon, this cell needs the icon font for its glyph. It passes index
    // 1, the next after the number chart's 0.
    textView.setTypeface(iconfont);
    textView.setTextSize(22);
    textView.setTextColor(infoIconColor);
    textView.setPadding(20, 2, 2, 2);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    textView.setText("\uf05a");
    textView.setClickable(true);
    textView.setOnClickListener(new InfoToggleListener(this, 1));
    tableRow.addView(textView);

    tableLayout.addView(tableRow);

    // The character chart below uses a factor of 0.53, higher than the team chart's 0.45, so the
    // same name length gives a higher level.
    totalLettersInName = (lastName.replace(" ", "").length() + firstName.length());
    // 12 characters give 12 × 0.53 = 6.36, so level 6.
    chartLevel = (int) (totalLettersInName * 0.53);
    // Number Chart Head
    tableLayout = rootView.findViewById(R.id.trump5);
    // trump5 has three lettered headings over the fidelity, loyalty and responsibility counts,
    // plus an empty cell above the icon column.
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    // The whole string resource goes to fromHtml, so any markup in these headings lives in the
    // resource itself.
    textView.setText(fromHtml(getString(R.string.vowel_v_act)));
    textView.setTextSize(14);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(getString(R.string.character_m_trump)));
    textView.setTextSize(14);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(getString(R.string.character_s_trump)));
    textView.setTextSize(14);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    // The empty cell over the icon column keeps the header row as wide as the value row.
    textView = new TextView(g());
    tableRow.addView(textView);
    tableLayout.addView(tableRow);


    // Number Chart Row 1
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    // Fidelity, loyalty and responsibility fill the cells in the order caract's 'C', 'M' and 'S'
    // are tested in the letter loop.
    textView.setText(fromHtml(formatHighlighted(cumulativeFidelityScore, chartLevel, 0)));
    textView.setTextSize(16);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(formatHighlighted(cumulativeLoyaltyScore, chartLevel, 0)));
    textView.setTextSize(16);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(formatHighlighted(cumulativeResponsibilityScore, chartLevel, 0)));
    textView.setTextSize(16);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);
// Add icon there
    textView = new TextView(g());
    textView.setTypeface(iconfont);
    textView.setTextSize(22);
    textView.setTextColor(infoIconColor);
    textView.setPadding(20, 2, 2, 2);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    textView.setText("\uf05a");
    textView.setClickable(true);
    // Index 2 continues the icon sequence after the team chart's 1.
    textView.setOnClickListener(new InfoToggleListener(this, 2));
    tableRow.addView(textView);

    tableLayout.addView(tableRow);



    // The integrity and labour chart uses the highest factor, 0.7, so it gets the highest level of
    // the three charts.
    totalLettersInName = (lastName.replace(" ", "").length() + firstName.length());
    // 12 characters give 12 × 0.7 = 8.4, so level 8.
    chartLevel = (int) (totalLettersInName * 0.7);
    // Number Chart Head
    tableLayout = rootView.findViewById(R.id.trump11);
    // trump11 has two lettered headings over the integrity and labour counts, plus an empty cell
    // above the icon.
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(fromHtml(getString(R.string.character_p_trump)));
    textView.setTextSize(14);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(getString(R.string.character_n_trump)));
    textView.setTextSize(14);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // Number Chart Row 1
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    // Integrity counts letters marked 'P' in NP, and labour counts those marked 'N'.
    textView.setText(fromHtml(formatHighlighted(cumulativeIntegrityScore, chartLevel, 0)));
    textView.setTextSize(16);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(formatHighlighted(cumulativeLabourScore, chartLevel, 0)));
    textView.setTextSize(16);
    textView.setPadding(4, 4, 4, 4);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    tableRow.addView(textView);
// Add icon there
    textView = new TextView(g());
    textView.setTypeface(iconfont);
    textView.setTextSize(22);
    textView.setTextColor(infoIconColor);
    textView.setPadding(20, 2, 2, 2);
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    textView.setText("\uf05a");
    textView.setClickable(true);
    // Index 3 continues the icon sequence after the character chart's 2.
    textView.setOnClickListener(new InfoToggleListener(this, 3));
    tableRow.addView(textView);


    tableLayout.addView(tableRow);

// ======== personal years ==============================

    textView = rootView.findViewById(R.id.textView5);
    textView.setText(getString(R.string.personal_year_title) + " :");


    // years[0] holds the reduced birth month and fills the day_chart row. years[1] holds the
    // reduced birth day and fills month_chart, and years[2] holds the reduced year.
    int years[] = new int[3];
    // Each date part is reduced on its own here, not summed with the others first.
    years[0] = reduceKeepingMasters(birthMonth);
    years[1] = reduceKeepingMasters(birthDay);
    years[2] = reduceKeepingMasters(birthYear);

    // ageCycles is read at indexes 0 to 5, years2 at 0 to 2 and zeroNine at 0 to 4, so each array
    // must be at least that long.
    int[] years2 = computeDerivedNumbers(birthDay, birthMonth, birthYear);
    int[] zeroNine = computeCoreNumbers(birthDay, birthMonth, birthYear);
    int[] ageCycles = computeYearlyCycles(birthDay, birthMonth, birthYear);

    // tmpvw collects every personal-year row and, after them, the row with the trend chart's info
    // icon.
    tableLayout = rootView.findViewById(R.id.tmpvw);
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    // Labels are set at size 12, while the value cells keep the default size.
    textView.setText(getString(R.string.day_chart) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    // The three rows of each group split life into consecutive age ranges: from 0 to the first
    // boundary, from the first to the second, then from the second onward.
    textView.setText(fromHtml("<b>" + years[0] + "</b> (" + getString(R.string.age_range, 0, ageCycles[0]) + ")"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.month_chart) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    // The two ages are passed as format arguments to age_range: ageCycles[0] first, then
    // ageCycles[1].
    textView.setText(fromHtml("<b>" + years[1] + "</b> (" + getString(R.string.age_range, ageCycles[0], ageCycles[1]) + ")"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.year_chart) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    // age_range_starting takes only the lower bound, since this period has no end.
    textView.setText(fromHtml("<b>" + years[2] + "</b> (" + getString(R.string.age_range_starting, ageCycles[1]) + ")"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);


// Days
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    // The second group's labels use the resources ending in 2, and its values come from years2.
    textView.setText(getString(R.string.day_chart2) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    // The second group uses ageCycles[2] as its only boundary, and its last period has no upper
    // limit.
    textView.setText(fromHtml("<b>" + years2[0] + "</b> (" + getString(R.string.age_range, 0, ageCycles[2]) + ")"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.month_chart2) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml("<b>" + years2[1] + "</b> (" + getString(R.string.age_range_starting, ageCycles[2]) + ")"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.year_chart2) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    // years2[2] carries the age_range_unlimited text instead of any age.
    textView.setText(fromHtml("<b>" + years2[2] + "</b> (" + getString(R.string.age_range_unlimited) + ")"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);


    // The third group comes from zeroNine and has four periods, one more than the first two
    // groups. A fifth row shows zeroNine[4] alone.
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.day_chart3) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    // The third group uses ageCycles[3], [4] and [5] as its boundaries.
    textView.setText(fromHtml("<b>" + zeroNine[0] + "</b> (" + getString(R.string.age_range, 0, ageCycles[3]) + ")"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.month_chart3) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml("<b>" + zeroNine[1] + "</b> (" + getString(R.string.age_range, ageCycles[3], ageCycles[4]) + ")"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.year_chart3) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml("<b>" + zeroNine[2] + "</b> (" + getString(R.string.age_range, ageCycles[4], ageCycles[5]) + ")"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.day_chart4) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    // zeroNine[3] opens at ageCycles[5] and has no end.
    textView.setText(fromHtml("<b>" + zeroNine[3] + "</b> (" + getString(R.string.age_range_starting, ageCycles[5]) + ")"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(getString(R.string.universal_year_long) + " : ");
    textView.setTextSize(12);
    tableRow.addView(textView);

    textView = new TextView(g());
    // The universal-year value is shown bold with no age range.
    textView.setText(fromHtml("<b>" + zeroNine[4] + "</b>"));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

// ============== Show Personal Trend chart ------------------------------------------------------------

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());

    textView.setTypeface(iconfont);
    textView.setTextSize(22);
    textView.setTextColor(infoIconColor);
    textView.setPadding(16, 8, 2, 2);
    textView.setText("\uf05a");
    textView.setClickable(true);
    textView.setOnClickListener(new InfoToggleListener(this, 4));
    tableRow.addView(textView);

    tableLayout.addView(tableRow);

    // selectedCount is the year chosen for the results. MainClickListener sets it to the current
    // year on the calculate button.
    int selectedYear_PT = selectedCount;

// 1) define your canvas size
    int width = 900;
    // 900 / 2.5 = 360, so the chart is 360 px high.
    int height = (int) (width / 2.5);

    // trendChart is an ImageView in the layout. The whole chart is drawn into a bitmap first and
    // set on this view at the end.
    ImageView imageView = rootView.findViewById(R.id.trendChart);
    // ARGB_8888 takes 4 bytes per pixel, so 900 × 360 comes to about 1.3 MB. It is allocated on
    // every call.
    Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    // Every draw call below paints into myBitmap through this canvas, in bitmap pixels with 0,0 at
    // the top left.
    Canvas canvas = new Canvas(myBitmap);
    // paint draws the grey year marker and later the black titles and numbers. mpaint draws the
    // axes and then the ticks, and dpaint draws the age and axis labels.
    Paint paint = new Paint();
    Paint mpaint = new Paint();
    Paint dpaint = new Paint();

// --- Marker for the selected year, clamped to ages 20..65 ---
    int yiBang = ((int) ((int) Math.min(Math.max(selectedYear_PT - birthYear, 20), 65) - 15) * 600) / 55;

    // paint starts grey at 26 px for the marker and its year text. For example, a 40-year gap
    // gives yiBang = 25 × 600 / 55 = 272, so the bar spans x 569 to 577 and the rotation pivot is
    // x 572.
    paint.setColor(Color.GRAY);
    paint.setTextSize(26);

    // With height 360, sectionHeight is 45, so the three lines sit at y 45, 180 and 315.
    int sectionHeight = height / 8;
    // labelHeight offsets the labels under each line, and lineThickness is the axis height in
    // pixels.
    int labelHeight = 5;
    int lineThickness = 6;

    int lineHeight1 = sectionHeight;                        // y-coordinate for the first line
    int lineHeight2 = (height) / 2;                         // y-coordinate for the second line
    int lineHeight3 = (height * 7) / 8;                     // y-coordinate for the third line

    // Ages map to x as 300 + (age − 15) × 600 / 55, so age 15 lands at x 300 and age 70 at x 900.
    // The marker age is the year difference only, ignoring birth month and day. It is clamped to
    // 20..65, giving an offset of 54..545. The bar is 8 px wide and spans y 15 to 350.
    canvas.drawRect(yiBang + 297, (lineHeight1 - 30), yiBang + 305, (lineHeight3 + 35), paint);

    // The rotation must cover only the year text; restore returns the unrotated canvas for
    // everything drawn after it.
    canvas.save();
    // A 270° turn around the marker's point on the middle line makes the year text run upward. In
    // this rotated frame, x in drawText moves up the marker and y moves sideways.
    canvas.rotate(270f, yiBang + 300, lineHeight2);
    // The year text starts 12 px above the middle line, or 36 px above it for ages 42 to 46.
    if (selectedYear_PT - birthYear > 41 && selectedYear_PT - birthYear < 47)
      yiBang = yiBang + 336;
    else
      yiBang = yiBang + 312;
    // Once rotated, the baseline at lineHeight2 − 6 sits 6 px to the left of the pivot.
    canvas.drawText(String.valueOf(selectedYear_PT), yiBang, (lineHeight2 - 6), paint);
    canvas.restore();

// --- Draw three horizontal lines ---
    mpaint.setColor(Color.rgb(24, 68, 75));

    // The axes start at x 300, leaving the left 300 px for the titles drawn below, and run to the
    // right edge.
    canvas.drawRect(300, lineHeight1, 900, lineHeight1 + lineThickness, mpaint);
    canvas.drawRect(300, lineHeight2, 900, lineHeight2 + lineThickness, mpaint);
    canvas.drawRect(300, lineHeight3, 900, lineHeight3 + lineThickness, mpaint);

// --- Draw the red bar ---
    mpaint.setColor(Color.RED);

    // dpaint shares the axis colour, at 22 px, for the zero labels, the axis labels and the age
    // labels under each tick.
    dpaint.setColor(Color.rgb(24, 68, 75));
    dpaint.setTextSize(22);
    // paint switches from the grey marker style to black at 32 px for the titles and the cycle
    // numbers.
    paint.setColor(Color.BLACK);
    paint.setTextSize(32);

    // labelHeight + 25 places these labels 30 px below each line.
    canvas.drawText("0", 300, lineHeight1 + labelHeight + 25, dpaint);
    canvas.drawText("0", 300, lineHeight2 + labelHeight + 25, dpaint);
    canvas.drawText("0", 300, lineHeight3 + labelHeight + 25, dpaint);

    // Right alignment ends the axis label 3 px inside the right edge. Alignment is set back to
    // LEFT afterwards because dpaint also draws the tick labels.
    dpaint.setTextAlign(Paint.Align.RIGHT);
    canvas.drawText(getString(R.string.chart_axis_label), 900 - 3, lineHeight1 + 26, dpaint);
    canvas.drawText(getString(R.string.chart_axis_label), 900 - 3, lineHeight2 + 26, dpaint);
    canvas.drawText(getString(R.string.chart_axis_label), 900 - 3, lineHeight3 + 26, dpaint);
    dpaint.setTextAlign(Paint.Align.LEFT);

// --- Draw title on the left of each line ---
    String title = getString(R.string.personal_year_title);
    // draw at x=10, just below the top of the line
    canvas.drawText(title, 10, lineHeight1 + 10, paint);

    // The top title reuses personal_year_title, while the middle and bottom lines have titles of
    // their own.
    title = getString(R.string.trend_middle_title);
    canvas.drawText(title, 10, lineHeight2 + 10, paint);

    title = getString(R.string.trend_bottom_title);
    canvas.drawText(title, 10, lineHeight3 + 10, paint);

// Top Row
    int leftSide = ((int) ((int) (ageCycles[0]) - 15)
            * 600) / 55;
    // This tick uses the same age-to-x mapping as the marker: age 27 gives leftSide 7200 / 55 =
    // 130 and x 430. Ticks are 2 px wide and reach 10 px above and below the line.
    canvas.drawRect(300 + leftSide, lineHeight1 - 10, 302 + leftSide, (lineHeight1 + 10), mpaint);
    // The tick label starts 10 px left of its tick.
    canvas.drawText(String.valueOf(ageCycles[0]), 290 + leftSide, (lineHeight1) + labelHeight + 25, dpaint);
    // (leftSide + 600) / 2 is the midpoint between the axis start at 300 and the tick. With
    // leftSide 130 the number lands at 365 − 10 = 355.
    canvas.drawText(String.valueOf(years[0]), ((leftSide + 600) / 2) - 10, lineHeight1 - 10, paint);

    // The first tick is kept so the next number can sit midway between the two ticks.
    int previousBar = 300 + leftSide;
    // With ageCycles[1] at 36, leftSide is 21 × 600 / 55 = 229, so this tick lands at x 529.
    leftSide = ((int) ((int) ageCycles[1] - 15) * 600) / 55;
    canvas.drawRect(300 + leftSide, lineHeight1 - 10, 302 + leftSide, (lineHeight1 + 10), mpaint);
    canvas.drawText(String.valueOf(ageCycles[1]), 290 + leftSide, (lineHeight1) + labelHeight + 25, dpaint);
    // With ticks at 430 and 529, the number lands at 959 / 2 − 10 = 469, midway between them.
    canvas.drawText(String.valueOf(years[1]), ((leftSide + 300 + previousBar) / 2) - 10, lineHeight1 - 10, paint);

    // (leftSide + 1200) / 2 is the midpoint between the second tick and the axis end at 900.
    canvas.drawText(String.valueOf(years[2]), ((leftSide + 600 + 600) / 2) - 10, lineHeight1 - 10, paint);

// Mid Row
    leftSide = ((int) ((int) ageCycles[2] - 15) * 600) / 55;
    // The middle-row tick extends only below the line, unlike the top and bottom rows.
    canvas.drawRect(300 + leftSide, lineHeight2, 302 + leftSide, lineHeight2 + 10, mpaint);
    // The age label under the middle tick uses the same baseline as the two numbers drawn left and
    // right of the tick.
    canvas.drawText(String.valueOf(ageCycles[2]), 290 + leftSide, (lineHeight2) + labelHeight + 25, dpaint);
    // Middle-row numbers sit 30 px below the line; the top and bottom rows put theirs above it.
    canvas.drawText(String.valueOf(years2[0]), ((leftSide + 600) / 2) - 10, lineHeight2 + labelHeight + 25, paint);
    // years2[1] takes the midpoint between the middle tick and the axis end, the same formula as
    // years[2] on the top row.
    canvas.drawText(String.valueOf(years2[1]), ((leftSide + 600 + 600) / 2) - 10, lineHeight2 + labelHeight + 25, paint);

    // The last middle-row number is drawn at a fixed x of 590 above the line, not placed by an age
    // boundary.
    canvas.drawText(String.valueOf(years2[2]), 590, lineHeight2 - 10, paint);

// Bottom Row
    leftSide = ((int) ((int) ageCycles[3] - 15) * 600) / 55;
    // The bottom row has three ticks, at ageCycles[3], [4] and [5], and four numbers placed around
    // them.
    canvas.drawRect(300 + leftSide, (lineHeight3) - 10, 302 + leftSide, (lineHeight3) + 10, mpaint);
    canvas.drawText(String.valueOf(ageCycles[3]), 290 + leftSide, (lineHeight3) + labelHeight + 25, dpaint);
    // zeroNine[0] sits midway between the axis start and the first bottom tick.
    canvas.drawText(String.valueOf(zeroNine[0]), ((leftSide + 600) / 2) - 10, (lineHeight3) - 10, paint);

    // previousBar moves to each tick in turn, so each number centres on the gap just before the
    // current tick.
    previousBar = 300 + leftSide;
    leftSide = ((int) ((int) ageCycles[4] - 15) * 600) / 55;
    canvas.drawRect(300 + leftSide, (lineHeight3) - 10, 302 + leftSide, (lineHeight3) + 10, mpaint);
    canvas.drawText(String.valueOf(ageCycles[4]), 290 + leftSide, (lineHeight3) + labelHeight + 25, dpaint);
    // This number sits midway between the ageCycles[3] and ageCycles[4] ticks.
    canvas.drawText(String.valueOf(zeroNine[1]), ((previousBar + 300 + leftSide) / 2) - 10, (lineHeight3) - 10, paint);

    previousBar = 300 + leftSide;
    leftSide = ((int) ((int) ageCycles[5] - 15) * 600) / 55;
    canvas.drawRect(300 + leftSide, (lineHeight3) - 10, 302 + leftSide, (lineHeight3) + 10, mpaint);
    canvas.drawText(String.valueOf(ageCycles[5]), 290 + leftSide, lineHeight3 + labelHeight + 25, dpaint);
    // zeroNine[2] centres between the ageCycles[4] and ageCycles[5] ticks.
    canvas.drawText(String.valueOf(zeroNine[2]), ((300 + leftSide + previousBar) / 2) - 10, lineHeight3 - 10, paint);
    // After the last tick, the final number sits midway to the axis end, as in the top row.
    canvas.drawText(String.valueOf(zeroNine[3]), ((leftSide + 1200) / 2) - 10, lineHeight3 - 10, paint);

// --- Set the Bitmap into the ImageView ---
    imageView.setImageBitmap(myBitmap);

// ============== Show Calendar for parameters ------------------------------------------------------------

    textView = rootView.findViewById(R.id.tableRowCaptionDailyPhis);
    textView.setText(getString(R.string.chart_for_numbers) + " :");

    // selectedYear_PT is set again to selectedCount, which it already holds, and anchors the four
    // year columns.
    selectedYear_PT = selectedCount;
    tableLayout = rootView.findViewById(R.id.tableLayoutDailyPhis);
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());

    // fromHtml's result is concatenated with " :", so the label cell receives a plain String.
    textView.setText(fromHtml(getString(R.string.past_day)) + " :");
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());

    // The columns run from the year before the selected one to two years after it.
    textView.setText(fromHtml(selectedYear_PT - 1 + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    // The selected year is the second column, not the first.
    textView.setText(fromHtml("" + selectedYear_PT));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    // Evaluation runs left to right, so the year is incremented before "" turns it into text. With
    // "" first, the result would be the year followed by "1".
    textView.setText(fromHtml(selectedYear_PT + 1 + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(selectedYear_PT + 2 + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    tableLayout.addView(tableRow);

    // There is one value per column, in the same order as the year headings.
    int sum_days1 = sumDigitsReduced(birthDay, birthMonth, selectedYear_PT - 1);
    // sumDigitsReduced takes birth day, birth month and a year, the same call MonthsFragment uses
    // for its year number.
    int sum_days2 = sumDigitsReduced(birthDay, birthMonth, selectedYear_PT);
    int sum_days3 = sumDigitsReduced(birthDay, birthMonth, selectedYear_PT + 1);
    int sum_days4 = sumDigitsReduced(birthDay, birthMonth, selectedYear_PT + 2);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());

    // Each value cell in this row follows the column order of the year headings.
    textView.setText(fromHtml(getString(R.string.day_of_year)) + " :");
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(sum_days1 + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(sum_days2 + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(sum_days3 + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(sum_days4 + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());

    textView.setText(fromHtml(getString(R.string.cumulative_day)) + " :");
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    // addReduced combines each column's value with its year. The year passed always matches the
    // heading above the cell.
    textView.setText(fromHtml(addReduced(sum_days1, (selectedYear_PT - 1)) + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(addReduced(sum_days2, (selectedYear_PT)) + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(addReduced(sum_days3, (selectedYear_PT + 1)) + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(addReduced(sum_days4, (selectedYear_PT + 2)) + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // There are five offsets for four columns because each cell pairs a year with the next one.
    // The last cell therefore needs selectedYear_PT + 3.
    int _Cycle_Year_desc5 = computeCycleOffset(birthYear, selectedYear_PT - 1);
    int _Cycle_Year_desc1 = computeCycleOffset(birthYear, selectedYear_PT);
    int _Cycle_Year_desc2 = computeCycleOffset(birthYear, selectedYear_PT + 1);
    int _Cycle_Year_desc3 = computeCycleOffset(birthYear, selectedYear_PT + 2);
    int _Cycle_Year_desc4 = computeCycleOffset(birthYear, selectedYear_PT + 3);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(fromHtml(getString(R.string.cycle_year)) + " :");
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    // Each cell shows the offset for its year, a slash, then the offset for the following year.
    textView.setText(fromHtml(_Cycle_Year_desc5 + "/" + _Cycle_Year_desc1));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    // The second cell pairs the selected year's offset with the next year's.
    textView.setText(fromHtml(_Cycle_Year_desc1 + "/" + _Cycle_Year_desc2));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(_Cycle_Year_desc2 + "/" + _Cycle_Year_desc3));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(_Cycle_Year_desc3 + "/" + _Cycle_Year_desc4));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // There is one description per column year, and nameSum of each fills the row after it.
    String myval1 = buildDescription(lastName, firstName, birthYear, birthMonth, selectedYear_PT - 1, 12, false, requireContext());
    // The arguments 12 and false are the same for all four calls, so only the year changes between
    // columns.
    String myval2 = buildDescription(lastName, firstName, birthYear, birthMonth, selectedYear_PT, 12, false, requireContext());
    String myval3 = buildDescription(lastName, firstName, birthYear, birthMonth, selectedYear_PT + 1, 12, false, requireContext());
    String myval4 = buildDescription(lastName, firstName, birthYear, birthMonth, selectedYear_PT + 2, 12, false, requireContext());

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(fromHtml(getString(R.string.classical_name)) + " :");
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    // Unlike the labels, each description goes to setText as fromHtml's own result, with no string
    // concatenation.
    textView.setText(fromHtml(myval1));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(myval2));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(myval3));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    textView.setText(fromHtml(myval4));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setText(fromHtml(getString(R.string.sum_of_name)) + " :");
    textView.setTextSize(12);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    // myname is reused for each column.
    int myname = nameSum(myval1);
    // myname + "" turns the int into text before fromHtml.
    textView.setText(fromHtml(myname + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    myname = nameSum(myval2);
    textView.setText(fromHtml(myname + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    myname = nameSum(myval3);
    textView.setText(fromHtml(myname + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);

    textView = new TextView(g());
    myname = nameSum(myval4);
    textView.setText(fromHtml(myname + ""));
    textView.setTextSize(14);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(4, 4, 4, 4);
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // Number Description
    tableRow = new TableRow(g());
    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
    textView = new TextView(g());
    textView.setTypeface(iconfont);
    textView.setTextSize(22);
    textView.setTextColor(infoIconColor);
    textView.setPadding(16, 8, 2, 2);
    textView.setText("\uf05a");
    textView.setClickable(true);
    // Index 5 is the last info index in this method. Its icon sits in a row of its own at the end
    // of tableLayoutDailyPhis.
    textView.setOnClickListener(new InfoToggleListener(this, 5));
    tableRow.addView(textView);
    tableLayout.addView(tableRow);

    // The returned root is handed to the fragment framework, which attaches it to the container.
    return rootView;
  }
}
