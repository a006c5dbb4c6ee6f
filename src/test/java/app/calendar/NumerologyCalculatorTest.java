/*
 * Checks NumerologyCalculator's static helpers under Robolectric, which supplies the Context and
 * string resources that the description checks read. Most checks call pure functions on numbers
 * and names. compatibilityScores instead fills the calculator's shared static person and partner
 * fields before scoring, and the formatting checks compare exact HTML and text.
 */
package app.calendar;

import static app.calendar.NumerologyCalculator.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import fr.galravio.numerology.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of NumerologyCalculator that the result tabs rest on; expected values are worked by hand. */
@RunWith(RobolectricTestRunner.class)
public class NumerologyCalculatorTest {

    @Test
    public void reductionsAndDigitSums() {
        assertEquals(7, reduceKeepingMasters(1987)); // 25, then 7
        // 29 gives 2 + 9 = 11, a master number, so reduction stops there instead of going on to 2.
        assertEquals(11, reduceKeepingMasters(29));
        assertEquals(22, reduceKeepingMasters(499)); // three digits: 22 stops
        assertEquals(1, reduceKeepingMasters(12345)); // only 1+2+3+4
        assertEquals(-5, reduceKeepingMasters(-5));
        // Without masters kept, 29 goes to 11 and then 2, and 499 goes to 22 and then 4.
        assertEquals(2, reduceToSingleDigit(29));
        assertEquals(4, reduceToSingleDigit(499));
        assertEquals(25, sumDigits(1987));
        assertEquals(18, sumDigits(99)); // one pass only
        assertEquals(6, sumDigits(123));
        assertEquals(7, sumDigits(7));
        // A negative number throws NumberFormatException instead of being summed, so callers pass
        // values of zero or more.
        assertThrows(NumberFormatException.class, () -> sumDigits(-5));
        assertEquals(3, sumDigitsReduced(15, 8, 1987)); // 6 + 8 + 25 = 39
        // The last argument 1 returns the total 39 unreduced; 0, on the next line, reduces it
        // while keeping masters.
        assertEquals(39, sumReduced(15, 8, 1987, 1));
        assertEquals(22, sumReduced(29, 9, 2000, 0)); // 11 + 9 + 2, master kept
        assertEquals(3, addReduced(5, 1987)); // 25 + 5 = 30
    }

    @Test
    public void lettersAndNames() {
        // Lowercase letters run through values 1 to 9 and wrap: a is 1, i is 9, j is 1 again, and
        // z lands on 8.
        assertEquals(1, letterValue('a'));
        assertEquals(9, letterValue('i'));
        assertEquals(1, letterValue('j'));
        assertEquals(8, letterValue('z'));
        // Uppercase letters are worth 0, so scored names must be lowercase.
        assertEquals(0, letterValue('A'));
        // Category 1 marks consonants and 2 marks vowels, y included; spaces and uppercase letters
        // get 0.
        assertEquals(1, letterCategory('b'));
        assertEquals(2, letterCategory('a'));
        assertEquals(2, letterCategory('y'));
        assertEquals(0, letterCategory(' '));
        assertEquals(0, letterCategory('B'));
        // normalizeName lowercases, drops the hyphen, the digit and the accent of È, turns Æ into
        // ae, ß into s and Œ into oe, and trims only the outer spaces.
        assertEquals("marieeve aes oe", normalizeName(" Marie-Ève Æß Œ1 "));
        assertEquals(11, nameSum("Zoe")); // raw 'Z' is 0: 6 + 5
        // é is normalized to e first: z 8 + o 6 + e 5 = 19 with flag 1, and 19 goes to 10 and then
        // 1 with flag 0.
        assertEquals(19, expressionNumber("Zoé", 1));
        assertEquals(1, expressionNumber("Zoé", 0));
        // The name gives 1 + 5 + 5 + 5 = 16, reduced to 7.
        assertEquals(16, nameValue("Anne", 1));
        assertEquals(7, nameValue("Anne", 0));
    }

    @Test
    public void nameSumsAndLetterFrequencies() {
        // "jean yves": vowels 5+1+7+5, consonants 1+5+4+1; "dupont": vowels 3+6, consonants 4+7+5+2
        assertEquals(27, sumVowels("Jean Yves", "Dupont", 1));
        assertEquals(9, sumVowels("Jean Yves", "Dupont", 0));
        assertEquals(29, sumConsonants("Jean Yves", "Dupont", 1));
        assertEquals(11, sumConsonants("Jean Yves", "Dupont", 0));
        // sumOfNames adds both parts, 27 + 29 = 56, and its reduction 5 + 6 = 11 stays as a
        // master.
        assertEquals(56, sumOfNames("Jean Yves", "Dupont", 1));
        assertEquals(11, sumOfNames("Jean Yves", "Dupont", 0));
        // Slots are letter values and case is folded: slot 1 holds A, j and a, slot 2 holds b and
        // slot 8 holds z, while the space and ! count nowhere.
        assertArrayEquals(new int[] {0, 3, 1, 0, 0, 0, 0, 0, 1, 0},
                countLetterFrequencies("Ab", "ja z!"));
        // (20 + 4) * 0.245 = 5.88, so slot 1 needs more than 5: 'a' of the name plus the j's
        assertFalse(hasEnoughLetters("ab cd", "jjjj" + "b".repeat(16), 1));
        // A fifth j brings slot 1 to 6, above the same 5.88 limit, while the total stays 24.
        assertTrue(hasEnoughLetters("ab cd", "jjjjj" + "b".repeat(15), 1));
    }

    @Test
    public void cycles() {
        assertEquals(36, computeCycleOffset(2024, 1990));
        assertEquals(4, computeCycleOffset(1990, 2000));
        assertEquals(12, computeCycleOffset(1988, 1990)); // 0 is lifted too
        // date sums 11 -> 2, 5 and 6: the 52 and 40 thresholds at their edges
        assertArrayEquals(yearly(34, 52, 43, 34, 43, 52), computeYearlyCycles(2, 7, 2000));
        assertArrayEquals(yearly(31, 58, 40, 31, 40, 49), computeYearlyCycles(1, 1, 2001));
        assertArrayEquals(yearly(30, 57, 48, 30, 39, 48), computeYearlyCycles(3, 1, 2000));
    }

    /**
     * Pads the first six values given with zeros up to the 17 entries of the yearly cycle array,
     * so every later entry must be 0.
     */
    private static int[] yearly(int... first) {
        return Arrays.copyOf(first, 17);
    }

    @Test
    public void coreAndDerivedNumbers() {
        // 11, 2002 -> 4, 15 -> 6, 2009 -> 11; 32 -> 5
        assertArrayEquals(new int[] {11, 4, 6, 11, 5}, computeCoreNumbers(2, 9, 2000));
        // Here 1 + 1 = 2, 2001 -> 3, 2 + 3 = 5 and 2001 -> 3, and the total 13 stays unreduced,
        // unlike 32 above.
        assertArrayEquals(new int[] {2, 3, 5, 3, 13}, computeCoreNumbers(1, 1, 2000));
        // month 8 = day 8 (17); day 7 (16) = year 7; differences 3 and 3
        assertArrayEquals(new int[] {8, 1, 7}, computeDerivedNumbers(17, 8, 1987));
        assertArrayEquals(new int[] {3, 7, 4}, computeDerivedNumbers(16, 4, 1987));
        assertArrayEquals(new int[] {3, 3, 3}, computeDerivedNumbers(5, 2, 1988));
    }

    /**
     * Fills the partner's static fields with year 1990: the first argument goes to both
     * partnerLastName and partnerNickname, the second to partnerFirstName.
     */
    private static void partner(String names, String family, int day, int month) {
        NumerologyCalculator.partnerLastName = names;
        NumerologyCalculator.partnerFirstName = family;
        NumerologyCalculator.partnerNickname = names;
        NumerologyCalculator.partnerDay = day;
        NumerologyCalculator.partnerMonth = month;
        NumerologyCalculator.partnerYear = 1990;
    }

    @Test
    public void compatibilityScores() {
        // Scores read the person from these shared static fields, so the fields must be set before
        // any computeCompatibleScore call.
        NumerologyCalculator.lastName = "jean yves";
        NumerologyCalculator.firstName = "dupont";
        NumerologyCalculator.nickname = "jean";
        NumerologyCalculator.birthDay = 15;
        NumerologyCalculator.birthMonth = 8;
        NumerologyCalculator.birthYear = 1987;
        // 14/2 is 182 days from 15/8: 180, band 1
        partner("anne", "petit", 14, 2);
        assertEquals(3, computeCompatibleScore("lov")); // (3*1.211 + 2 + 3*1.2) / 3.411
        assertEquals(2, computeCompatibleScore("syn")); // 14.122 / 7.911
        assertEquals(1, computeCompatibleScore("car")); // (1.111 + 1.6 + 0.4 + 1) / 3.311
        assertEquals(2, computeCompatibleScore("int")); // (3.333 + 2 + 2.4) / 3.311
        NumerologyCalculator.partnerLastName = "Anne"; // raw 'A' reads letterTable[1] = 0
        assertEquals(2, computeCompatibleScore("lov"));
        partner("anne", "petit", 5, 2); // 191 days: 188, band 2, same lookups
        assertEquals(2, computeCompatibleScore("car"));
        partner("zoe", "blanc", 12, 8); // 3 days: band 3; syn 20.133 / 7.911, car 9.133 / 3.311
        assertEquals(3, computeCompatibleScore("syn"));
        assertEquals(3, computeCompatibleScore("car"));
        partner("zoe", "blanc", 21, 8); // 6 days: 5.92 rounds to 6, band 2
        assertEquals(2, computeCompatibleScore("syn"));
        assertEquals(2, computeCompatibleScore("car"));
        NumerologyCalculator.lastName = "";
        // lov needs a non-empty lastName; an empty one throws StringIndexOutOfBoundsException.
        assertThrows(StringIndexOutOfBoundsException.class, () -> computeCompatibleScore("lov"));
        NumerologyCalculator.lastName = null;
        NumerologyCalculator.partnerLastName = null;
        // An unknown kind scores 0 even with both names null.
        assertEquals(0, computeCompatibleScore("xyz"));
    }

    @Test
    public void descriptionAndResources() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("The letter A brings a time of independence, leadership and new beginnings.",
                getStringResource(c, "Ilpa"));
        // An unknown resource name gives an empty string rather than an exception.
        assertEquals("", getStringResource(c, "Ilp_none"));
        // cycle 5 - 1 = 4, one less when x <= reduceValue2: "abb..", "eeeeeffffff..", "cccdddd.."
        assertEquals("aed", buildDescription("Ab Ef", "Cd", 1, 3, 5, 3, false, c));
        // Raising the sixth argument from 3 to 4 changes only the letter taken from the first
        // name, from a to b. With the last argument true, as below, the result is HTML: the names
        // with each cycle letter bold and underlined, then for each name its value, element,
        // category, perseverance and position and the matching Ilp string, labelled first name,
        // other first name or family name.
        assertEquals("bed", buildDescription("Ab Ef", "Cd", 1, 3, 5, 4, false, c));
        // cycle 1 in "bbccc..", "ajaj..", "yyyyyyyeeeee.."
        assertEquals("<p><strong><u>B</u></strong>c a<strong><u>J</u></strong> <strong><u>Y</u></strong>e </p>"
                + "<p><strong><u>B</u></strong> - 2 : Water (emotional) - materialistic - normal perseverance"
                + " - <i>letters 0 to 1, start of the cycle</i></p><p>First name : " + c.getString(R.string.Ilpb) + "</p>"
                + "<p><strong><u>J</u></strong> - 1 : Air (mental) - materialistic - low perseverance"
                + " - <i>1 letter before</i></p><p>Other first name : " + c.getString(R.string.Ilpj) + "</p>"
                + "<p><strong><u>Y</u></strong> - 7 : Fire (intuitive) - materialistic - full perseverance"
                + " - <i>letters 0 to 6 of the cycle</i></p><p>Family name : " + c.getString(R.string.Ilpy) + "</p>",
                buildDescription("Bc Aj", "Yé", 0, 0, 1, 1, true, c));
        // cycle 2 in "dddd.." (run to the end: pos2 = cycle) and "ajaj.." (match 2 wraps to 0)
        assertEquals("<p><strong><u>D</u></strong> <strong><u>A</u></strong>j </p>"
                + "<p><strong><u>D</u></strong> - 4 : Earth (physical) - sensitive - normal perseverance"
                + " - <i>letters 0 to 2 of the cycle</i></p><p>First name : " + c.getString(R.string.Ilpd) + "</p>"
                + "<p><strong><u>A</u></strong> - 1 : Air (mental) - trusting - low perseverance"
                + " - <i>2 letters before</i></p><p>Family name : " + c.getString(R.string.Ilpa) + "</p>",
                buildDescription("D", "Aj", 0, 0, 2, 1, true, c));
    }

    @Test
    public void formattingHelpers() {
        // 0, 13, 14, 16 and 19 are wrapped in a red span; other values, such as 15, stay plain.
        for (int n : new int[] {0, 13, 14, 16, 19}) {
            assertEquals("<span style='color:red'>" + n + "</span>", formatNumber(n));
        }
        assertEquals("15", formatNumber(15));
        // Zero is colored red or #18444b according to the other arguments, while 5 with the
        // arguments of the red zero stays plain.
        assertEquals("<span style='color:red'>0</span>", formatHighlighted(0, 5, 1));
        assertEquals("<span style='color:#18444b'>0</span>", formatHighlighted(0, -1, 0));
        assertEquals("5", formatHighlighted(5, 5, 1));
        // Each icon is its kind's glyph plus a space, repeated count times; a count of 4 gives
        // nothing, and moon gives an s for each icon.
        assertEquals("\uf005 \uf005 \uf005 ", computeIconsLine("star", 3));
        assertEquals("\uf004 \uf004 ", computeIconsLine("heart", 2));
        assertEquals("\uf530 ", computeIconsLine("glasses", 1));
        assertEquals("\uf79f ", computeIconsLine("cheers", 1));
        assertEquals("\uf0eb ", computeIconsLine("bulb", 1));
        assertEquals("\uf001 ", computeIconsLine("music", 1));
        assertEquals("\uf118 ", computeIconsLine("smile", 1));
        assertEquals("", computeIconsLine("star", 4));
        assertEquals("ss", computeIconsLine("moon", 2));
        // trimSpanned cuts leading and trailing spaces, newlines and tabs and keeps the bold span
        // on ab in the result.
        SpannableString text = new SpannableString(" \n ab c\t ");
        text.setSpan(new StyleSpan(Typeface.BOLD), 3, 5, 0);
        CharSequence trimmed = trimSpanned(text);
        assertEquals("ab c", trimmed.toString());
        assertEquals(1, ((Spanned) trimmed).getSpans(0, trimmed.length(), StyleSpan.class).length);
        // Text made only of whitespace trims to empty.
        assertEquals(0, trimSpanned(new SpannableString(" \t ")).length());
    }
}
