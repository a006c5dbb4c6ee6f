/*
 * Computes numerology values from names and birth dates, formats them as HTML fragments, and
 * carries out the app's menu actions. Names go through normalizeName, and letterValue turns each
 * letter into a digit from 1 to 9. The name helpers add these digits up, and reduceKeepingMasters
 * or reduceToSingleDigit then fold the totals. Dates are handled the same way through sumDigits.
 * computeCompatibleScore combines these values for a user and a partner whose details sit in
 * shared static fields, so a screen must fill those fields before asking for a score.
 * readDataFile, writeDataFile and handleMenuItem all work on numerologyData.xml in the app's files
 * directory, which export and import copy to and from the public Downloads folder.
 */
package app.calendar;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import fr.galravio.numerology.AboutActivity;
import fr.galravio.numerology.DefinitionActivity;
import fr.galravio.numerology.MainActivity;
import fr.galravio.numerology.R;
import fr.galravio.numerology.RepertoryActivity;
import fr.galravio.numerology.ShareActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

public abstract class NumerologyCalculator {

    /**
     * Read once, when the class is initialized. handleMenuItem reads Build.VERSION.SDK_INT
     * directly rather than this field.
     */
    public static final int sdkLevel = Build.VERSION.SDK_INT;

    /**
     * This is shared state read by computeCompatibleScore. The months are 1-based.
     */
    public static String lastName, firstName, nickname, partnerLastName, partnerFirstName, partnerNickname;
    /**
     * The partner fields are declared year first, but computeCompatibleScore reads them just like
     * the user's fields: day, month and year go to sumReduced, and the day alone goes to
     * reduceToSingleDigit.
     */
    public static int birthMonth, birthDay, birthYear, partnerYear, partnerMonth, partnerDay;

    /**
     * Holds the pending confirmation toast for the new-file action. A null value means the next
     * tap only shows the toast, while a toast that is still showing makes the next tap reset the
     * data file.
     */
    public static Toast shortToast;
    public static int selectedIndex, selectedCount;

    /**
     * This adds the decimal digits repeatedly until the result is one digit, 11 or 22. For
     * example, 1987 gives 25 and then 7, while 29 gives 11 and stops. Values of 9 or less,
     * including 0 and negatives, come back unchanged.
     */
    public static int reduceKeepingMasters(int number) {
        // A value of 11 or 22 passed in directly returns unchanged. Other master-like values do
        // not stop the loop: 33 gives 6 and 44 gives 8.
        if (number > 9 && number != 11 && number != 22) {
            do {
                // Each pass works on the decimal text of the number. The guard keeps negatives
                // out, because a negative is never above 9 and so never reaches this split.
                String s = String.valueOf(number);
                // Only the first four digits are added in a pass, so later digits are dropped. For
                // example, 12345 gives 1+2+3+4 = 10, then 1.
                if (s.length() > 3) {
                    number = Integer.parseInt(s.substring(0, 1)) + Integer.parseInt(s.substring(1, 2));
                    number = number + Integer.parseInt(s.substring(2, 3));
                    number = number + Integer.parseInt(s.substring(3, 4));
                } else if (s.length() == 3) {
                    // For three digits, 999 gives 27, and the next pass turns that into 9.
                    number = Integer.parseInt(s.substring(0, 1)) + Integer.parseInt(s.substring(1, 2));
                    number = number + Integer.parseInt(s.substring(2, 3));
                } else {
                    // Two digits are the usual case after the first pass. For example, 38 gives 11
                    // and the loop stops there, while 47 gives 11 as well.
                    number = Integer.parseInt(s.substring(0, 1)) + Integer.parseInt(s.substring(1, 2));
                }
            } while (number > 9 && number != 11 && number != 22);
        }
        return number;
    }

    /**
     * This is the same loop without the stop at 11 or 22, so a non-negative input always ends
     * between 0 and 9. For example, 29 gives 11 and then 2.
     */
    public static int reduceToSingleDigit(int number) {
        // Because there is no stop at master values, 11 gives 2 and 22 gives 4. That keeps every
        // index built from this method within the 0 to 99 range of the score tables.
        if (number > 9) {
            do {
                // This uses the same digit split as reduceKeepingMasters, so digits after the
                // fourth are dropped here too. For example, 99999 adds only four nines to give 36,
                // and then 9.
                String s = String.valueOf(number);
                if (s.length() > 3) {
                    number = Integer.parseInt(s.substring(0, 1)) + Integer.parseInt(s.substring(1, 2));
                    number = number + Integer.parseInt(s.substring(2, 3));
                    number = number + Integer.parseInt(s.substring(3, 4));
                } else if (s.length() == 3) {
                    number = Integer.parseInt(s.substring(0, 1)) + Integer.parseInt(s.substring(1, 2));
                    number = number + Integer.parseInt(s.substring(2, 3));
                } else {
                    number = Integer.parseInt(s.substring(0, 1)) + Integer.parseInt(s.substring(1, 2));
                }
            } while (number > 9);
        }
        return number;
    }

    /**
     * This returns an empty string when no string resource has that name.
     */
    public static String getStringResource(Context c, String name) {
        // getIdentifier returns 0 when this app's package has no string with that name, and that 0
        // is what the check below tests for.
        int resId = c.getResources().getIdentifier(name, "string", c.getPackageName());
        if (0 == resId) {
            return "";
        } else {
            return c.getResources().getString(resId);
        }
    }

    /**
     * This trims leading and trailing whitespace by index. A text that is all whitespace gives an
     * empty sequence.
     */
    public static CharSequence trimSpanned(Spanned text) {
        int start = 0;
        int end = text.length();

        // This steps forward past leading whitespace. The start < end test stops the step on an
        // all-whitespace text, leaving start equal to end.
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        // The end > start test keeps end from crossing start, so subSequence never gets a reversed
        // range. For example, "  ab " of length 5 ends with start 2 and end 4, which gives "ab".
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /**
     * The letters a to z map to 1 to 9 in turn, wrapping every nine: 'a' is 1, 'i' is 9, 'j' is 1
     * and 'z' is 8. Anything else is 0, uppercase letters included, so callers normalize first.
     */
    public static int letterValue(char c) {
        String letters = "abcdefghijklmnopqrstuvwxyz";
        String digits = "12345678912345678912345678";
        // The position 0 to 25 from indexOf selects a digit equal to the position mod 9 plus 1.
        // For example, 's' is at position 18 and gives 1, and 'y' at 24 gives 7.
        int i = letters.indexOf(c);
        if (i == -1) {
            return 0;
        }
        // The one-character slice is always a digit from 1 to 9, so parseInt cannot fail here.
        return Integer.parseInt(digits.substring(i, 1 + i));
    }

    /**
     * Numbers other than 1, 2 and 3 give an empty string. A known type swaps each "s" for a
     * private-use character followed by a space. An unknown type returns the "s" placeholders as
     * they are.
     */
    public static String computeIconsLine(String type, int number) {
        String icons = "";
        if (number == 1) {
            icons = "s";
        } else if (number == 2) {
            icons = "ss";
        } else if (number == 3) {
            icons = "sss";
        }
        // A switch on a String throws NullPointerException when type is null. Types not listed
        // fall out of the switch without a replacement.
        switch (type) {
            case "star":
                // replaceAll reads "s" as a regex, which matches each literal 's'. Each symbol is
                // followed by a space, so number 2 gives two symbols and a trailing space.
                icons = icons.replaceAll("s", "\uf005 ");
                break;
            case "heart":
                icons = icons.replaceAll("s", "\uf004 ");
                break;
            case "glasses":
                icons = icons.replaceAll("s", "\uf530 ");
                break;
            case "cheers":
                icons = icons.replaceAll("s", "\uf79f ");
                break;
            case "bulb":
                icons = icons.replaceAll("s", "\uf0eb ");
                break;
            case "music":
                icons = icons.replaceAll("s", "\uf001 ");
                break;
            case "smile":
                icons = icons.replaceAll("s", "\uf118 ");
                break;
        }
        return icons;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file in the app's files directory is replaced. A
     * failed write is only logged.
     */
    public static void writeDataFile(Context context, String data) {
        try {
            // The writer uses the platform default charset, and readDataFile reads the file back
            // with that same default.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("numerologyData.xml", 0));
            outputStreamWriter.write(data);
            // close flushes the buffered writer, so the text reaches the file only at this step.
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed : " + e.toString());
        }
    }

    /**
     * This reads the static user and partner fields, so they must be set before the call.
     * scoreType is "lov", "syn", "car" or "int".
     */
    public static int computeCompatibleScore(String scoreType) {
        int score = 0, compatibilityScore, zeroDays;
        int name1Number, name2Number, compatible1;
        float sum;
        long scoreLong;
        String nameTable = "0000000000012323232302133132320332233323023212333103132213230233311223032333212202323222120323133221";
        String birthTable = "0000000000012323233302132132320332233223022212332103132213230233311223032233212203322222120323133221";
        String letterTable = "0000000000032323232302333132320333233323023232333103132313230233313213032333232202323212320323133223";
        // Calendar.getInstance starts from the current moment in the default time zone. Only the
        // year, month and date are overwritten before DAY_OF_YEAR is read.
        Calendar c = Calendar.getInstance();
        // Both dates go into the same fixed year so only month and day matter. 2001 has no 29
        // February, so that birthday rolls over to 1 March under Calendar's default lenient mode.
        c.set(Calendar.YEAR, 2001);
        // birthMonth and partnerMonth are 1-based, while Calendar.MONTH counts from 0.
        c.set(Calendar.MONTH, birthMonth - 1);
        c.set(Calendar.DATE, birthDay);
        // DAY_OF_YEAR is worked out from the fields just set. For example, 15 August 2001 is day
        // 227, because the first seven months hold 212 days.
        int days1 = c.get(Calendar.DAY_OF_YEAR);
        // The same Calendar instance is reused for the partner, so the year is set again before
        // the partner's month and day.
        c.set(Calendar.YEAR, 2001);
        c.set(Calendar.MONTH, partnerMonth - 1);
        c.set(Calendar.DATE, partnerDay);
        // The day gap, 0 to 364, is scaled by 0.9863, so 365 days would give 360. For example, a
        // gap of 61 days gives round(60.16) = 60.
        zeroDays = (int) Math.round(0.9863 * Math.abs(days1 - c.get(Calendar.DAY_OF_YEAR)));
        // Gaps within 6 of 0, 60, 120, 240, 300 or 360 score 3. Gaps strictly between 84 and 96,
        // 174 and 186, or 264 and 276 score 1, and all others score 2. Only "syn" and "car" use
        // this value.
        if ((zeroDays < 6 || (zeroDays > 54 && zeroDays < 66) || (zeroDays > 294 && zeroDays < 306) || (zeroDays > 114 && zeroDays < 126) || (zeroDays > 234 && zeroDays < 246) || zeroDays > 354) && (zeroDays <= 84 || zeroDays >= 96) && (zeroDays <= 264 || zeroDays >= 276) && (zeroDays <= 174 || zeroDays >= 186)) {
            // For example, a gap of 60 lies between 54 and 66 and outside all three low bands, so
            // it scores 3.
            compatibilityScore = 3;
        } else if ((zeroDays <= 84 || zeroDays >= 96) && (zeroDays <= 264 || zeroDays >= 276) && (zeroDays <= 174 || zeroDays >= 186)) {
            // For example, a gap of 150 is near none of the listed values and in none of the low
            // bands, so it scores 2.
            compatibilityScore = 2;
        } else {
            // For example, a gap of 90 lies between 84 and 96, so it scores 1 whatever else holds.
            compatibilityScore = 1;
        }
        // A switch on a String throws NullPointerException when scoreType is null.
        switch (scoreType) {
            case "lov":
                // The name helpers get a reduceValue of 1, so they return raw sums.
                // reduceToSingleDigit then folds each sum to 0 to 9 before it becomes half of a
                // table index.
                name1Number = NumerologyCalculator.sumConsonants(lastName, firstName, 1);
                name2Number = NumerologyCalculator.sumConsonants(partnerLastName, partnerFirstName, 1);
                // Two single digits form an index from 0 to 99, partner digit first. For example,
                // partner 4 and user 7 read character 47, so each table needs at least 100
                // characters.
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                // A table digit of 2 adds 2.422 at this weight. Later lookups add to the same
                // running float.
                sum = (float) (Integer.parseInt(nameTable.substring(compatible1, 1 + compatible1)) * 1.211);
                name1Number = NumerologyCalculator.sumVowels(lastName, firstName, 1);
                name2Number = NumerologyCalculator.sumVowels(partnerLastName, partnerFirstName, 1);
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                // The vowel pair is read from letterTable at weight 1, added to the consonant
                // result from nameTable.
                sum = sum + Integer.parseInt(letterTable.substring(compatible1, 1 + compatible1));
                // This takes the raw first character, not the normalized name, so an uppercase or
                // accented initial counts as 0. An empty last name throws
                // StringIndexOutOfBoundsException.
                compatible1 = NumerologyCalculator.letterValue(partnerLastName.charAt(0)) * 10 + NumerologyCalculator.letterValue(lastName.charAt(0));
                // The divisor 3.411 is the sum of the weights 1.211, 1 and 1.2. With table digits
                // between 0 and 3, the rounded score also stays between 0 and 3, so a changed
                // weight needs a matching divisor.
                scoreLong = Math.round((float) (Integer.parseInt(letterTable.substring(compatible1, 1 + compatible1)) * 1.2 + sum) / 3.411);
                break;
            case "syn":
                // Seven table lookups are weighted and summed here. They use the vowels, the
                // consonants and the full names of both people, the joined nicknames, the date
                // sums, the birth days and the last-name initials, and compatibilityScore is added
                // at the end.
                name1Number = NumerologyCalculator.sumVowels(lastName, firstName, 1);
                name2Number = NumerologyCalculator.sumVowels(partnerLastName, partnerFirstName, 1);
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                sum = (float) (Integer.parseInt(letterTable.substring(compatible1, 1 + compatible1)) * 1.211);
                name1Number = NumerologyCalculator.sumConsonants(lastName, firstName, 1);
                name2Number = NumerologyCalculator.sumConsonants(partnerLastName, partnerFirstName, 1);
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                sum = sum + Integer.parseInt(letterTable.substring(compatible1, 1 + compatible1));
                // sumOfNames counts every letter of both names, so this index reflects the whole
                // name and not just one letter class.
                name1Number = NumerologyCalculator.sumOfNames(lastName, firstName, 1);
                name2Number = NumerologyCalculator.sumOfNames(partnerLastName, partnerFirstName, 1);
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                sum = sum + Integer.parseInt(nameTable.substring(compatible1, 1 + compatible1));
                // expressionNumber normalizes the nickname first. An empty nickname adds 0, and a
                // null one throws NullPointerException when it is lower-cased.
                name1Number = NumerologyCalculator.expressionNumber(nickname, 1);
                // Unlike the other lookups, this reduces the sum of both nickname values to one
                // digit, so only indices 0 to 9 of the table are read here.
                compatible1 = NumerologyCalculator.reduceToSingleDigit(NumerologyCalculator.expressionNumber(partnerNickname, 1) + name1Number);
                sum = (float) (Integer.parseInt(letterTable.substring(compatible1, 1 + compatible1)) * 0.4 + sum);
                // With 1 as its last argument, sumReduced returns the unreduced total of the three
                // one-pass digit sums. reduceToSingleDigit folds that total to one digit for the
                // index.
                name1Number = NumerologyCalculator.sumReduced(birthDay, birthMonth, birthYear, 1);
                name2Number = NumerologyCalculator.sumReduced(partnerDay, partnerMonth, partnerYear, 1);
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                sum = (float) (Integer.parseInt(birthTable.substring(compatible1, 1 + compatible1)) * 1.4 + sum);
                // The birth days alone are folded and paired here. For example, partner day 28
                // gives 1 and user day 7 gives 7, so index 17 is read.
                compatible1 = NumerologyCalculator.reduceToSingleDigit(partnerDay) * 10 + NumerologyCalculator.reduceToSingleDigit(birthDay);
                sum = (float) (Integer.parseInt(birthTable.substring(compatible1, 1 + compatible1)) * 0.5 + sum);
                compatible1 = NumerologyCalculator.letterValue(partnerLastName.charAt(0)) * 10 + NumerologyCalculator.letterValue(lastName.charAt(0));
                // The weights here are 1.211, 1, 1, 0.4, 1.4, 0.5, 1 for the final letter lookup
                // and 1.4 for compatibilityScore. They sum to 7.911, which keeps this score on the
                // same 0 to 3 scale.
                scoreLong = Math.round((float) (compatibilityScore * 1.4 + (sum + Integer.parseInt(letterTable.substring(compatible1, 1 + compatible1)))) / 7.911);
                break;
            case "car":
                // Three table lookups are weighted here: full names, date sums and birth days.
                // compatibilityScore then joins them inside the rounding.
                name1Number = NumerologyCalculator.sumOfNames(lastName, firstName, 1);
                name2Number = NumerologyCalculator.sumOfNames(partnerLastName, partnerFirstName, 1);
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                sum = (float) (Integer.parseInt(nameTable.substring(compatible1, 1 + compatible1)) * 1.111);
                name1Number = NumerologyCalculator.sumReduced(birthDay, birthMonth, birthYear, 1);
                name2Number = NumerologyCalculator.sumReduced(partnerDay, partnerMonth, partnerYear, 1);
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                sum = (float) (Integer.parseInt(birthTable.substring(compatible1, 1 + compatible1)) * 0.8 + sum);
                // For example, partner day 12 gives 3 and user day 7 gives 7, so birthTable is
                // read at index 37.
                compatible1 = NumerologyCalculator.reduceToSingleDigit(partnerDay) * 10 + NumerologyCalculator.reduceToSingleDigit(birthDay);
                // The weights 1.111, 0.8, 0.4 and 1 for compatibilityScore sum to 3.311, the
                // divisor.
                scoreLong = Math.round(((float) (Integer.parseInt(birthTable.substring(compatible1, 1 + compatible1)) * 0.4 + sum) + compatibilityScore) / 3.311);
                break;
            case "int":
                // Only consonants, vowels and date sums are used here, so compatibilityScore,
                // computed above, has no effect on this type.
                name1Number = NumerologyCalculator.sumConsonants(lastName, firstName, 1);
                name2Number = NumerologyCalculator.sumConsonants(partnerLastName, partnerFirstName, 1);
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                sum = (float) (Integer.parseInt(nameTable.substring(compatible1, 1 + compatible1)) * 1.111);
                name1Number = NumerologyCalculator.sumVowels(lastName, firstName, 1);
                name2Number = NumerologyCalculator.sumVowels(partnerLastName, partnerFirstName, 1);
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                sum = sum + Integer.parseInt(letterTable.substring(compatible1, 1 + compatible1));
                name1Number = NumerologyCalculator.sumReduced(birthDay, birthMonth, birthYear, 1);
                name2Number = NumerologyCalculator.sumReduced(partnerDay, partnerMonth, partnerYear, 1);
                compatible1 = NumerologyCalculator.reduceToSingleDigit(name2Number) * 10 + NumerologyCalculator.reduceToSingleDigit(name1Number);
                // The weights 1.111, 1 and 1.2 sum to 3.311, the divisor.
                scoreLong = Math.round((float) (Integer.parseInt(birthTable.substring(compatible1, 1 + compatible1)) * 1.2 + sum) / 3.311);
                break;
            // Any other type returns 0 without reading the names.
            default:
                return score;
        }
        // Each branch rounds a value on the 0 to 3 scale, so the narrowing from long to int loses
        // nothing.
        score = (int) scoreLong;
        return score;
    }

    /**
     * Only indices 0 to 5 are filled, and 6 to 16 stay 0. For example, a reduced date sum of 5
     * gives 31, 58, 40, 31, 40 and 49.
     */
    public static int[] computeYearlyCycles(int day, int month, int year) {
        int number;
        int[] Cycle3 = new int[17];
        // The date is summed one pass per part and then folded to 0 to 9. The same value is
        // recomputed before each later entry, so all entries share one digit.
        number = NumerologyCalculator.reduceToSingleDigit(NumerologyCalculator.sumReduced(day, month, year, 1));
        Cycle3[0] = 36 - number;
        number = NumerologyCalculator.reduceToSingleDigit(NumerologyCalculator.sumReduced(day, month, year, 1));
        (Cycle3[1]) = 54 - number;
        // 54 - number drops below 52 when number is above 2, and then 63 - number is used. The
        // same happens at index 2 with 45, 40 and 54.
        if (Cycle3[1] < 52) {
            // For example, with 5, 54 - 5 = 49 is below 52, so 63 - 5 = 58 is stored.
            Cycle3[1] = 63 - number;
        }
        number = NumerologyCalculator.reduceToSingleDigit(NumerologyCalculator.sumReduced(day, month, year, 1));
        (Cycle3[2]) = 45 - number;
        if (Cycle3[2] < 40) {
            // With 5, 45 - 5 = 40 is not below 40 and stays. With 6 it would be 39 and become 48.
            Cycle3[2] = 54 - number;
        }
        number = NumerologyCalculator.reduceToSingleDigit(NumerologyCalculator.sumReduced(day, month, year, 1));
        // Entries 3 to 5 reuse the 36, 45 and 54 offsets with no adjustment, so with 5 they are
        // 31, 40 and 49.
        Cycle3[3] = 36 - number;
        Cycle3[4] = 45 - number;
        Cycle3[5] = 54 - number;
        return Cycle3;
    }

    /**
     * This makes one pass only, with no repetition: 1987 gives 25 and 99 gives 18. Digits after
     * the fourth are ignored. A negative number hands "-" to parseInt and throws
     * NumberFormatException.
     */
    public static int sumDigits(int digits) {
        String digitsString = String.valueOf(digits);
        // The length of the decimal text decides how many digits are added in this single pass.
        if (digitsString.length() > 3) {
            digits = Integer.parseInt(digitsString.substring(0, 1)) + Integer.parseInt(digitsString.substring(1, 2));
            digits = digits + Integer.parseInt(digitsString.substring(2, 3));
            digits = digits + Integer.parseInt(digitsString.substring(3, 4));
        } else if (digitsString.length() == 3) {
            digits = Integer.parseInt(digitsString.substring(0, 1)) + Integer.parseInt(digitsString.substring(1, 2));
            digits = digits + Integer.parseInt(digitsString.substring(2, 3));
        } else if (digitsString.length() == 2) {
            digits = Integer.parseInt(digitsString.substring(0, 1)) + Integer.parseInt(digitsString.substring(1, 2));
        } else {
            // A single digit returns itself, so 0 gives 0 and 7 gives 7.
            digits = Integer.parseInt(digitsString.substring(0, 1));
        }
        return digits;
    }

    /**
     * For example, 15, 8 and 1987 give 6 + 8 + 25 = 39, which reduces to 3.
     */
    public static int sumDigitsReduced(int day, int month, int year) {
        // Each part gets one sumDigits pass before the final fold. Day 28 therefore adds 10, not
        // 1, and the fold happens only on the total.
        int number1 = NumerologyCalculator.sumDigits(day);
        int number2 = NumerologyCalculator.sumDigits(month);
        int number = NumerologyCalculator.sumDigits(year);
        int sum = number1 + number2 + number;
        sum = NumerologyCalculator.reduceToSingleDigit(sum);
        return sum;
    }

    /**
     * A number of 0 reduces the sum keeping 11 and 22. Any other value returns the raw sum, for
     * example 39 for 15/8/1987. Every call shown here passes 1.
     */
    public static int sumReduced(int day, int month, int year, int number) {
        int number1 = NumerologyCalculator.sumDigits(day);
        int number2 = NumerologyCalculator.sumDigits(month);
        int number3 = NumerologyCalculator.sumDigits(year);
        int sum = number1 + number2 + number3;
        if (number == 0) {
            sum = NumerologyCalculator.reduceKeepingMasters(sum);
        }
        return sum;
    }

    /**
     * This returns 1 for a consonant, 2 for a vowel with 'y' counted as a vowel, and 0 for
     * anything else, spaces included.
     */
    public static int letterCategory(char letter) {
        String keys, vowels;
        keys = "bcdfghjklmnpqrstvwxz";
        vowels = "aeiouy";
        // Both lookups use the raw character, so uppercase or accented letters fall into category
        // 0. The name helpers pass only normalized text.
        int indexKey = keys.indexOf(letter), indexVowel = vowels.indexOf(letter);
        if (indexKey == -1 && indexVowel == -1) {
            return 0;
        } else {
            // keys and vowels share no letter, so testing the consonant index first decides the
            // case without overlap.
            if (indexKey != -1) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * Adds letterValue over the raw string without normalizing it, so uppercase and accented
     * letters add 0. The total is then reduced keeping 11 and 22, so "abc" gives 6.
     */
    public static int nameSum(String name) {
        int i, sum = 0;
        for (i = 0; i < name.length(); i++) {
            sum = sum + (NumerologyCalculator.letterValue(name.charAt(i)));
        }
        return NumerologyCalculator.reduceKeepingMasters(sum);
    }

    /**
     * Elements 0 to 3 keep 11 and 22. Element 4 is reduced only until it is 22 or less, so values
     * such as 13 or 19 can remain there.
     */
    public static int[] computeCoreNumbers(int day, int month, int year) {
        int[] CoreNumbers = new int[5];
        // Raw day, month and year are added here, not their digit sums. For example, day 15, month
        // 8 and year 1987 give 23 and then 5, and 2002 gives 4.
        CoreNumbers[0] = NumerologyCalculator.reduceKeepingMasters(day + month);
        CoreNumbers[1] = NumerologyCalculator.reduceKeepingMasters(day + year);
        // Element 2 reduces the sum of the first two results. With the example above, 5 + 4 stays
        // 9.
        CoreNumbers[2] = NumerologyCalculator.reduceKeepingMasters(CoreNumbers[0] + CoreNumbers[1]);
        CoreNumbers[3] = NumerologyCalculator.reduceKeepingMasters(month + year);
        // Continuing the example, month plus year is 1995, which gives 24 and then 6. The four
        // values total 24, and one pass below brings that to 6.
        int sum = CoreNumbers[0] + CoreNumbers[1] + CoreNumbers[2] + CoreNumbers[3];
        if (sum > 22) {
            do {
                String s = String.valueOf(sum);
                if (s.length() > 3) {
                    sum = Integer.parseInt(s.substring(0, 1)) + Integer.parseInt(s.substring(1, 2));
                    sum = sum + Integer.parseInt(s.substring(2, 3));
                    sum = sum + Integer.parseInt(s.substring(3, 4));
                } else if (s.length() == 3) {
                    sum = Integer.parseInt(s.substring(0, 1)) + Integer.parseInt(s.substring(1, 2));
                    sum = sum + Integer.parseInt(s.substring(2, 3));
                } else {
                    sum = Integer.parseInt(s.substring(0, 1)) + Integer.parseInt(s.substring(1, 2));
                }
            } while (sum > 22);
        }
        CoreNumbers[4] = sum;
        return CoreNumbers;
    }

    /**
     * Each element is the absolute difference of two reduced values, itself reduced keeping 11 and
     * 22. For example, day 15, month 8 and year 1987 give |8 - 6| = 2, |6 - 7| = 1 and |2 - 1| =
     * 1. A master day is kept as it is, so day 29 gives 11.
     */
    public static int[] computeDerivedNumbers(int day, int month, int year) {
        int[] derivedNumbers = new int[3];
        // A zero difference is replaced by the month's value. Below, zeros are likewise replaced
        // by the day's value and by element 1.
        derivedNumbers[0] = NumerologyCalculator.reduceKeepingMasters(Math.abs(NumerologyCalculator.reduceKeepingMasters(month) - NumerologyCalculator.reduceKeepingMasters(day)));
        if (derivedNumbers[0] == 0) {
            derivedNumbers[0] = NumerologyCalculator.reduceKeepingMasters(month);
        }
        derivedNumbers[1] = NumerologyCalculator.reduceKeepingMasters(Math.abs(NumerologyCalculator.reduceKeepingMasters(day) - NumerologyCalculator.reduceKeepingMasters(year)));
        if (derivedNumbers[1] == 0) {
            derivedNumbers[1] = NumerologyCalculator.reduceKeepingMasters(day);
        }
        derivedNumbers[2] = NumerologyCalculator.reduceKeepingMasters(Math.abs(derivedNumbers[0] - derivedNumbers[1]));
        if (derivedNumbers[2] == 0) {
            derivedNumbers[2] = derivedNumbers[1];
        }
        return derivedNumbers;
    }

    /**
     * A reduceValue of 0 reduces the sum keeping 11 and 22. Any other value returns the raw letter
     * sum.
     */
    public static int expressionNumber(String name, int reduceValue) {
        String normalized;
        int i, sum = 0;
        // normalizeName lower-cases the name and strips accents first, so "Élie" scores like
        // "elie": 5 + 3 + 9 + 5 = 22. A reduceValue of 0 keeps that 22.
        normalized = NumerologyCalculator.normalizeName(name);
        for (i = 0; i < normalized.length(); i++) {
            sum = sum + (NumerologyCalculator.letterValue(normalized.charAt(i)));
        }
        if (reduceValue == 0) {
            return NumerologyCalculator.reduceKeepingMasters(sum);
        } else {
            return sum;
        }
    }

    /**
     * Returns only the letters a to z and spaces. Trimming happens before the removals, so a
     * character removed at either end can leave a new leading or trailing space, as when "a 1"
     * becomes "a ".
     */
    public static String normalizeName(String aString) {
        // Lower-casing first means the replacements below only need the lower-case forms.
        String lowerCase = aString.toLowerCase(), updatedStr;
        // trim removes the outer whitespace, while inner spaces stay and are later scored 0.
        lowerCase = lowerCase.trim();
        // ß, œ and æ are swapped before NFD because they do not decompose into a base letter plus
        // marks.
        updatedStr = lowerCase.replaceAll("ß", "s");
        updatedStr = updatedStr.replaceAll("œ", "oe");
        updatedStr = updatedStr.replaceAll("æ", "ae");
        // NFD splits an accented letter into its base letter plus combining marks, and the next
        // line removes the marks, so "é" becomes "e".
        updatedStr = Normalizer.normalize(updatedStr, Normalizer.Form.NFD);
        updatedStr = updatedStr.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        // Anything outside a to z and space is removed here, digits included. Spaces remain and
        // score 0 in letterValue.
        updatedStr = updatedStr.replaceAll("[^a-z ]", "");
        return updatedStr;
    }

    /**
     * Computes the same value as expressionNumber: the letter values of the normalized name,
     * reduced keeping 11 and 22 only when reduceValue is 0.
     */
    public static int nameValue(String name, int reduceValue) {
        //  Name calculations occur here.
        String upperCase;
        int i, sum = 0;
        // upperCase holds the lower-case normalized text, which is the form letterValue needs.
        upperCase = NumerologyCalculator.normalizeName(name);
        for (i = 0; i < upperCase.length(); i++) {
            sum = sum + (NumerologyCalculator.letterValue(upperCase.charAt(i)));
        }
        if (reduceValue == 0) {
            return NumerologyCalculator.reduceKeepingMasters(sum);
        } else {
            return sum;
        }
    }

    /**
     * The first name is counted before the last name. The order does not change the sum.
     */
    public static int sumVowels(String lastName, String firstName, int reduceValue) {
        int count = 0;
        String aName2, theName, theName2;
        theName = NumerologyCalculator.normalizeName(lastName);
        theName2 = NumerologyCalculator.normalizeName(firstName);
        int sum = 0;
        for (count = 0; count < theName2.length(); count++) {
            aName2 = theName2.substring(count, 1 + count);
            // Only category 2 counts, so 'y' adds its value of 7 as a vowel.
            if ((NumerologyCalculator.letterCategory(aName2.charAt(0))) == 2) {
                sum = NumerologyCalculator.letterValue(aName2.charAt(0)) + sum;
            }
        }
        for (count = 0; count < theName.length(); count++) {
            aName2 = theName.substring(count, 1 + count);
            if ((NumerologyCalculator.letterCategory(aName2.charAt(0))) == 2) {
                sum = NumerologyCalculator.letterValue(aName2.charAt(0)) + sum;
            }
        }
        // For example, first name "anne" and last name "roy" give 1 + 5 + 6 + 7 = 19. A
        // reduceValue of 0 turns that into 10 and then 1.
        if (reduceValue == 0) {
            return NumerologyCalculator.reduceKeepingMasters(sum);
        } else {
            return sum;
        }
    }

    /**
     * Works like sumVowels but adds the letters in category 1, first name first. For example,
     * "anne" and "roy" give n + n + r = 5 + 5 + 9 = 19. Spaces are category 0 and are skipped.
     */
    public static int sumConsonants(String lastName, String firstName, int reduceValue) {
        int count = 0;
        String aName2, theName, theName2;
        theName = NumerologyCalculator.normalizeName(lastName);
        theName2 = NumerologyCalculator.normalizeName(firstName);
        int sum = 0;
        for (count = 0; count < theName2.length(); count++) {
            aName2 = theName2.substring(count, 1 + count);
            if ((NumerologyCalculator.letterCategory(aName2.charAt(0))) == 1) {
                sum = NumerologyCalculator.letterValue(aName2.charAt(0)) + sum;
            }
        }
        for (count = 0; count < theName.length(); count++) {
            aName2 = theName.substring(count, 1 + count);
            if ((NumerologyCalculator.letterCategory(aName2.charAt(0))) == 1) {
                sum = NumerologyCalculator.letterValue(aName2.charAt(0)) + sum;
            }
        }
        if (reduceValue == 0) {
            return NumerologyCalculator.reduceKeepingMasters(sum);
        } else {
            return sum;
        }
    }

    /**
     * Adds every letter of both normalized names. Every letter from a to z is either a consonant
     * or a vowel, so with reduceValue 1 this equals sumVowels plus sumConsonants, and "anne" with
     * "roy" gives 38.
     */
    public static int sumOfNames(String lastName, String firstName, int reduceValue) {
        int count = 0;
        String aName2, theName, theName2;
        theName = NumerologyCalculator.normalizeName(lastName);
        theName2 = NumerologyCalculator.normalizeName(firstName);
        int sum = 0;
        for (count = 0; count < theName2.length(); count++) {
            aName2 = theName2.substring(count, 1 + count);
            sum = sum + NumerologyCalculator.letterValue(aName2.charAt(0));
        }
        for (count = 0; count < theName.length(); count++) {
            aName2 = theName.substring(count, 1 + count);
            sum = sum + NumerologyCalculator.letterValue(aName2.charAt(0));
        }
        if (reduceValue == 0) {
            return NumerologyCalculator.reduceKeepingMasters(sum);
        } else {
            return sum;
        }
    }

    /**
     * The threshold is 24.5% of the raw text length plus the name length without spaces,
     * truncated. For example, 20 and 4 give 5.88, so more than 5 occurrences are needed. index
     * should be 1 to 9, because slot 0 is never counted.
     */
    public static boolean hasEnoughLetters(String name, String text, int index) {
        // Only the slot at index is read from a fresh count. An index of 10 or more throws
        // ArrayIndexOutOfBoundsException. The threshold counts spaces and punctuation in text,
        // while the counts include only letters.
        int minOcc = (int) ((text.length() + name.replace(" ", "").length()) * 0.245), numOfOcc = NumerologyCalculator.countLetterFrequencies(name, text)[index];
        return numOfOcc > minOcc;
    }

    /**
     * Slot n counts the letters whose value is n, and slot 0 stays 0. The name and the text are
     * counted together.
     */
    public static int[] countLetterFrequencies(String name, String text) {
        String letterName, letter;
        int counter, cardOfLetter;
        int[] vect = new int[10];
        vect[0] = 0;
        vect[1] = 0;
        vect[2] = 0;
        vect[3] = 0;
        vect[4] = 0;
        vect[5] = 0;
        vect[6] = 0;
        vect[7] = 0;
        vect[8] = 0;
        vect[9] = 0;
        letterName = NumerologyCalculator.normalizeName(name);
        letter = NumerologyCalculator.normalizeName(text);
        // The text is counted first and the name second, and the order does not affect the totals.
        // For example, name "a" and text "ab" give 2 in slot 1 and 1 in slot 2.
        for (counter = 0; counter < letter.length(); counter++) {
            cardOfLetter = NumerologyCalculator.letterValue(letter.charAt(counter));
            // letterValue gives 0 for spaces and never more than 9, so this range check leaves out
            // exactly the spaces.
            if (cardOfLetter > 0 && cardOfLetter < 10) {
                vect[cardOfLetter]++;
            }
        }
        for (counter = 0; counter < letterName.length(); counter++) {
            cardOfLetter = NumerologyCalculator.letterValue(letterName.charAt(counter));
            if (cardOfLetter > 0 && cardOfLetter < 10) {
                vect[cardOfLetter]++;
            }
        }
        return vect;
    }

    public static String formatNumber(int number) {
        // The result is HTML, with 0, 13, 14, 16 and 19 wrapped in a red span.
        if (number == 0 || number == 13 || number == 14 || number == 16 || number == 19) {
            return "<span style='color:red'>" + number + "</span>";
        } else {
            // Every other value, negatives included, comes back as plain digits with no markup.
            return String.valueOf(number);
        }
    }

    /**
     * A 0 is red only when format is 1. Any number above mainCycle gets colour #18444b, and the
     * result is HTML.
     */
    public static String formatHighlighted(int number, int mainCycle, int format) {
        // The zero check comes first. For example, with mainCycle 5, a value of 7 gets the #18444b
        // span and 5 comes back as plain "5".
        if (format == 1 && number == 0) {
            return "<span style='color:red'>" + number + "</span>";
        } else if (number > mainCycle) {
            return "<span style='color:#18444b'>" + number + "</span>";
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * For each word of text, and then for name as the last entry, this picks the letter at
     * position cycle of the expanded word. With detailed set, it returns HTML with the picked
     * letter underlined and a description paragraph per entry. text must split into at most nine
     * words, because letterName holds ten slots.
     */
    public static String buildDescription(String text, String name, int birthYear, int birthMonth, int year, int month, boolean detailed, Context context) {
        //  here is the description of the results by letter
        String letterName[], letter, letterFilter, answer = "", theName, word2Desc, details = "";
        String[] names;
        int count1, count2, changer, numOfLetter, match, pos1, pos2 = 0;
        // cycle is year minus birthYear, one less when month is not above birthMonth. It is a
        // zero-based index into each expanded word, so before the first birthday it stays at 0.
        int cycle = year - birthYear;
        boolean go;
        // For example, a birth in month 5 of 1990 viewed in month 5 of 2024 gives 34, minus 1, so
        // cycle is 33.
        if (month <= birthMonth) {
            cycle--;
        }
        if (cycle < 0) {
            cycle = 0;
        }
        // Building ten characters past cycle makes sure the character at cycle exists before it is
        // read.
        int maxNumOfLetter = cycle + 10;
        // split on a single space turns two spaces in a row into an empty word. That word
        // normalizes to empty and is skipped below.
        names = text.split(" ");
        letterName = new String[10];
        for (count1 = 0; count1 <= names.length; count1++) {
            // Each slot is set to an empty string first, so a skipped word leaves "" in its slot
            // rather than null.
            letterName[count1] = "";
            if (count1 != names.length) {
                theName = NumerologyCalculator.normalizeName(names[count1]);
            } else {
                theName = NumerologyCalculator.normalizeName(name);
            }
            // A word without letters would never grow, so it gets no entry.
            if (theName.trim().isEmpty()) {
                continue;
            }
            // match is reset for each word but counts across all passes of the while loop, which
            // is why it is wrapped back further down.
            match = 0;
            // each letter is repeated as many times as its value
            while ((letterName[count1].length() < maxNumOfLetter)) {
                for (count2 = 0; count2 < theName.length(); count2++) {
                    letter = theName.substring(count2, 1 + count2);
                    for (changer = 0; changer < NumerologyCalculator.letterValue(letter.charAt(0)); changer++) {
                        letterName[count1] = letterName[count1] + letter;
                    }
                    // match counts letters whose run ends at or before cycle. For "ab" with cycle
                    // 2, only the first 'a' does, so match is 1 and 'b' is the picked letter.
                    if ((letterName[count1].length()) <= cycle) {
                        match++;
                    }
                }
            }
            // For example, "ab" with cycle 4 is expanded to "abbabbabbabbabb", and the character
            // at index 4 is 'b'.
            letter = letterName[count1].substring(cycle, 1 + cycle);
            if (detailed) {
                // This wraps match back within the word length, since the repetition may have
                // counted letters from several passes.
                while (match >= theName.length()) {
                    match -= theName.length();
                }
                // This walks the whole word, writing the letter at position match in upper case,
                // bold and underlined, and every other letter as it is.
                for (go = true, changer = 0; go && changer < theName.length(); changer++) {
                    if (match == changer) {
                        answer = answer + "<strong><u>" + theName.toUpperCase().charAt(changer) + "</u></strong>";
                    } else {
                        answer = answer + theName.charAt(changer);
                    }
                }
                answer += " ";
                // Spaces are worth 0 and are never appended, so letter is always from a to z.
                // numOfLetter therefore lies between 0 and 25, matching the 26-character strings
                // below.
                numOfLetter = "abcdefghijklmnopqrstuvwxyz".indexOf(letter);
                // This is a resource name resolved by getStringResource, so a letter with no
                // matching string gives empty text.
                letterFilter = "Ilp" + letter;
                // In the "abbabb..." example with cycle 4, stepping back from index 4 meets the
                // 'a' at index 3, so pos1 becomes 4.
                pos1 = 0;
                // pos1 becomes the first index of the run of identical letters that contains
                // cycle. It stays 0 when that run starts the expanded word.
                for (go = true, count2 = cycle; go && count2 >= 0; count2--) {
                    if (!letterName[count1].substring(count2, 1 + count2).equals(letter)) {
                        pos1 = 1 + count2;
                        go = false;
                    }
                }
                // go is set back to true because the backward loop may have cleared it. In the
                // same example, the forward loop stops at the 'a' at index 6, so pos2 is 5.
                go = true;
                // pos2 becomes the last index of that run. If the run reaches the end of the
                // expanded word, it is set to cycle instead.
                for (count2 = cycle; go && count2 < letterName[count1].length(); count2++) {
                    if (!letterName[count1].substring(count2, 1 + count2).equals(letter)) {
                        pos2 = count2 - 1;
                        go = false;
                    }
                }
                if (go) {
                    pos2 = cycle;
                }
                // These 26-character strings are indexed by the letter's position in the alphabet,
                // from 0 for 'a' to 25 for 'z'.
                if ("AEFTTFAAEAFATAEAFEEEFFTEFE".charAt(numOfLetter) == 'A') {
                    word2Desc = context.getResources().getString(R.string.a_t_index) + " (" + context.getResources().getString(R.string.dominant_a_t) + ") - ";
                } else if ("AEFTTFAAEAFATAEAFEEEFFTEFE".charAt(numOfLetter) == 'T') {
                    word2Desc = context.getResources().getString(R.string.e_t_index) + " (" + context.getResources().getString(R.string.dominant_e_t) + ") - ";
                } else if ("AEFTTFAAEAFATAEAFEEEFFTEFE".charAt(numOfLetter) == 'E') {
                    word2Desc = context.getResources().getString(R.string.d_e_index) + " (" + context.getResources().getString(R.string.dominant_d_e) + ") - ";
                } else if ("AEFTTFAAEAFATAEAFEEEFFTEFE".charAt(numOfLetter) == 'F') {
                    word2Desc = context.getResources().getString(R.string.i_f_index) + " (" + context.getResources().getString(2131755038) + ") - ";
                } else {
                    word2Desc = "";
                }

                // A character other than C, M or S at this position adds nothing for this part of
                // the description.
                if ("CMSSCMSMCMCSSMCMMCMMMSMMMC".charAt(numOfLetter) == 'C') {
                    word2Desc = word2Desc + context.getResources().getString(R.string.trustfull) + " - ";
                } else if ("CMSSCMSMCMCSSMCMMCMMMSMMMC".charAt(numOfLetter) == 'M') {
                    word2Desc = word2Desc + context.getResources().getString(R.string.materialistic) + " - ";
                } else if ("CMSSCMSMCMCSSMCMMCMMMSMMMC".charAt(numOfLetter) == 'S') {
                    word2Desc = word2Desc + context.getResources().getString(R.string.sensible) + " - ";
                }
                // A space in this string falls through to the full perseverance text.
                if ("PNPNPN  NPPPNPPNPNPPNP P P".charAt(numOfLetter) == 'P') {      //  the Perseverance
                    word2Desc = word2Desc + context.getResources().getString(R.string.no_perseverance);
                } else if ("PNPNPN  NPPPNPPNPNPPNP P P".charAt(numOfLetter) == 'N') {
                    word2Desc = word2Desc + context.getResources().getString(R.string.normal_perseverance);
                } else {
                    word2Desc = word2Desc + context.getResources().getString(R.string.full_perseverance);
                }
                // The run bounds pick the wording: a range, a single position, or a count with a
                // plural or singular label.
                if (pos1 != pos2 && pos2 > 1) {                                     //   This is the Sequence value
                    // With pos1 4 and pos2 5 from the example, this branch is taken and both
                    // bounds fill the sequence string.
                    word2Desc = word2Desc + " - <i>" + context.getResources().getString(R.string.sequence, pos1, pos2) + "</i>";
                } else if (pos1 == 0 && pos2 == 1) {
                    word2Desc = word2Desc + " - <i>" + context.getResources().getString(R.string.single, pos1, pos2) + "</i>";
                } else if (pos1 > 1) {
                    word2Desc = word2Desc + " - <i>" + pos1 + " " + context.getResources().getString(R.string.plural) + "</i>";
                } else {
                    word2Desc = word2Desc + " - <i>" + pos1 + " " + context.getResources().getString(R.string.singular) + "</i>";
                }
                // Each entry adds a paragraph with the picked letter in upper case, its value and
                // the joined description parts.
                details = details + "<p><strong><u>" + letter.toUpperCase() + "</u></strong> - " + NumerologyCalculator.letterValue(letter.charAt(0)) + " : " + word2Desc + "</p>";
                // The first word, a second entry after a single word, the final name entry and any
                // other middle word each get a different compound label.
                if (count1 == 0) {
                    details = details + "<p>" + context.getResources().getString(R.string.compound_1) + " : " + NumerologyCalculator.getStringResource(context, letterFilter) + "</p>";
                } else if (count1 == 1 && names.length == 1) {
                    details = details + "<p>" + context.getResources().getString(R.string.compound_2) + " : " + NumerologyCalculator.getStringResource(context, letterFilter) + "</p>";
                } else if (count1 == names.length) {
                    details = details + "<p>" + context.getResources().getString(R.string.compound_3) + " : " + NumerologyCalculator.getStringResource(context, letterFilter) + "</p>";
                } else {
                    details = details + "<p>" + context.getResources().getString(R.string.compound) + " : " + NumerologyCalculator.getStringResource(context, letterFilter) + "</p>";
                }
            } else {
                // Without detailed, the result is just the picked letters joined in order, with
                // the name's letter last.
                answer = answer + letter;
            }
        }
        if (detailed == true) {
            // The line of words comes first, followed by all the detail paragraphs in entry order.
            answer = "<p>" + answer + "</p>" + details;
        }
        return answer;
    }

    /**
     * This adds 2 and lifts values below 1 by steps of twelve. For example, 2024 and 1990 give 36,
     * while 1990 and 2000 give -8 and then 4. There is no upper bound.
     */
    public static int computeCycleOffset(int targetYear, int birthYear) {
        int cycle = targetYear - birthYear + 2;
        // The loop only raises the value. A year far before birthYear takes several steps, so -20
        // takes two steps of 12 to reach 4.
        while (cycle < 1) {
            cycle += 12;
        }
        return cycle;
    }

    /**
     * Lines are joined without their line breaks. A missing or unreadable file gives an empty
     * string and a log entry.
     */
    public static String readDataFile(Context context) {
        String xmlContent = "";
        try {
            InputStream inputStream = context.openFileInput("numerologyData.xml");
            // openFileInput throws FileNotFoundException for a missing file instead of returning
            // null, and the catch below handles that case.
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();
                // readLine drops line terminators, so the "<repertory>\n</repertory>" written by
                // the new-file action reads back as a single line.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                return stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("Exception", "File not found : " + e.toString());
        } catch (IOException e) {
            Log.e("Exception", "Can not read file : " + e.toString());
        }
        return xmlContent;
    }

    /**
     * number2 gets one digit-sum pass before number1 is added as it is. For example, 5 and 1987
     * give 25 + 5 = 30, which reduces to 3.
     */
    public static int addReduced(int number1,int number2){
      return NumerologyCalculator.reduceToSingleDigit(sumDigits(number2)+number1);
    }

    /**
     * This returns true for every handled id, even when nothing happens because origin already
     * names that screen. It returns false only for unknown ids, so the caller can handle them.
     */
    public static boolean handleMenuItem(MenuItem item, final AppCompatActivity activity, String origin) {

        // Handle item selection
        switch (item.getItemId()) {
            // origin names the calling screen. Only the repertory intent passes it on as an extra.
            case R.id.open_repertory:
                if (!origin.equals("repertory")) {
                    Intent repertoryIntent = new Intent(activity, RepertoryActivity.class);
                    repertoryIntent.putExtra("origin", origin);
                    activity.startActivity(repertoryIntent);
                }
                return true;
            case R.id.open_definition:
                if (!origin.equals("definition")) {
                        // The definition screen is opened without the origin extra.
                        Intent definitionIntent = new Intent(activity, DefinitionActivity.class);
                        activity.startActivity(definitionIntent);
                }       return true;
            case R.id.open_main:
                if (!origin.equals("main")) {
                    // Opening the main screen from the main screen does nothing but still returns
                    // true.
                    Intent repertoryIntent = new Intent(activity, MainActivity.class);
                    // Clearing the task leaves the main screen as the only activity.
                    repertoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(repertoryIntent);
                }
                return true;
            // Share and about open from every screen, including themselves, since origin is not
            // checked.
            case R.id.share:
                Intent shareIntent = new Intent(activity, ShareActivity.class);
                activity.startActivity(shareIntent);
                return true;
            case R.id.export_file:
                // Export and import act only when the repertory screen calls. From any other
                // screen they just return true.
                if (origin.equals("repertory")) {
                    File appDirectory = activity.getFilesDir();
                    // Both files keep the same name, numerologyData.xml, in each folder, so an
                    // export followed by an import restores the same data.
                    File deviceDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // ask for the storage write permission when the downloads folder is not writable
                    permissionCheck:
                    {
                        // A permission check only happens when the Downloads folder cannot be
                        // written.
                        if (!deviceDirectory.canWrite()) {
                            int permissionState;
                            if (!(Build.VERSION.SDK_INT >= 33) && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activity);
                                boolean notificationsEnabled;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    notificationsEnabled = notificationManager.areNotificationsEnabled();
                                } else {
                                    // older systems are queried through the hidden AppOpsManager API
                                    AppOpsManager appOps = (AppOpsManager) activity.getSystemService("appops");
                                    ApplicationInfo appInfo = activity.getApplicationInfo();
                                    String packageName = activity.getApplicationContext().getPackageName();
                                    int uid = appInfo.uid;
                                    try {
                                        Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                                        Method checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                                        int opPostNotification = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                                        // Any mode other than 0 from checkOpNoThrow counts as
                                        // notifications being off.
                                        if (((Integer) checkOpNoThrow.invoke(appOps, opPostNotification, uid, packageName)) != 0) {
                                            notificationsEnabled = false;
                                        } else {
                                            notificationsEnabled = true;
                                        }
                                    } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException ex) {
                                        // Any reflection failure counts as notifications being on,
                                        // so no request follows.
                                        notificationsEnabled = true;
                                    }
                                }
                                // 0 matches PackageManager.PERMISSION_GRANTED, which
                                // checkPermission returns for a granted permission.
                                permissionState = notificationsEnabled ? 0 : -1;
                            } else {
                                // checkPermission with this process's pid and uid returns 0 for a
                                // granted permission and -1 for a denied one.
                                permissionState = activity.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                                        android.os.Process.myPid(), android.os.Process.myUid());
                            }
                            if (permissionState != 0) {
                                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                                HashSet<Integer> skippedIndices = new HashSet<>();
                                if (TextUtils.isEmpty(permissions[0])) {
                                    throw new IllegalArgumentException("Permission request for permissions "
                                            + Arrays.toString(permissions) + " must not contain null or empty values");
                                }
                                if (!(Build.VERSION.SDK_INT >= 33) && TextUtils.equals(permissions[0], "android.permission.POST_NOTIFICATIONS")) {
                                    skippedIndices.add(0);
                                }
                                int skippedCount = skippedIndices.size();
                                String[] requested;
                                if (skippedCount > 0) {
                                    requested = new String[1 - skippedCount];
                                } else {
                                    requested = permissions;
                                }
                                if (skippedCount > 0) {
                                    if (skippedCount == 1) {
                                        // Leaving the labelled block skips the request and goes
                                        // straight to the copy.
                                        break permissionCheck;
                                    }
                                    if (!skippedIndices.contains(0)) {
                                        requested[0] = permissions[0];
                                    }
                                }
                                // Runtime permission requests exist from API 23. Below that, a
                                // request for the requested array is posted to the main looper.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    // The request is asynchronous. Its answer arrives later
                                    // through the activity's permission callback with request code
                                    // 0.
                                    ActivityCompat.requestPermissions(activity, permissions, 0);
                                } else {
                                    new Handler(Looper.getMainLooper()).post(() -> ActivityCompat.requestPermissions(activity, requested, 0));
                                }
                            }
                        }
                    }
                    // The copy runs right after the request, without waiting for the user's
                    // answer. Any exception is swallowed and no message is shown.
                    try {
                        File appDataFile = new File(appDirectory, "numerologyData.xml");
                        File deviceDataFile = new File(deviceDirectory, "numerologyData.xml");
                        // When the app has no data file yet, nothing is written and no toast
                        // appears.
                        if (appDataFile.exists()) {
                            FileChannel from = new FileInputStream(appDataFile).getChannel();
                            FileChannel to = new FileOutputStream(deviceDataFile).getChannel();
                            // This copies from.size() bytes into the target starting at position
                            // 0. FileOutputStream has already truncated the target on open.
                            to.transferFrom(from, 0, from.size());
                            from.close();
                            to.close();
                            // The saved toast appears only after both channels have closed without
                            // an exception.
                            Toast.makeText(activity, activity.getResources().getString(R.string.file_saved), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ignored) {
                    }
                }
                return true;
            case R.id.import_file:
                if (origin.equals("repertory")) {
                    File deviceDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File appDirectory = activity.getFilesDir();
                    try {
                        File deviceDataFile = new File(deviceDirectory, "numerologyData.xml");
                        File appDataFile = new File(appDirectory, "numerologyData.xml");
                        // When the Downloads folder has no numerologyData.xml, the app's own file
                        // stays as it was and the missing toast is shown.
                        if (deviceDataFile.exists()) {
                            FileChannel from = new FileInputStream(deviceDataFile).getChannel();
                            appDataFile.delete();
                            FileChannel to = new FileOutputStream(appDataFile).getChannel();
                            // transferFrom copies from.size() bytes into the new app file,
                            // starting at position 0.
                            to.transferFrom(from, 0, from.size());
                            from.close();
                            to.close();
                            // This reopens the repertory so it shows the imported data.
                            Intent intent = new Intent(activity, RepertoryActivity.class);
                            activity.startActivity(intent);
                            Toast.makeText(activity, activity.getResources().getString(R.string.file_loaded), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.file_missing), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ignored) {
                        // Any exception while opening, deleting or copying ends up here and shows
                        // the not-loaded toast.
                        Toast.makeText(activity, activity.getResources().getString(R.string.file_not_loaded), Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            case R.id.new_file:
                if (origin.equals("repertory")) {
                    // shortToast is static, so the toast from the first tap outlives this call.
                    // Its visibility is the only confirmation state. A text toast has no view from
                    // API 30, so there it stays set until the toast is hidden.
                    if ((shortToast == null) || (shortToast.getView() != null && shortToast.getView().isShown() == false)) {
                        // a second tap while the toast is shown confirms the reset
                        shortToast = Toast.makeText(activity, activity.getString(R.string.repeat_new_file), Toast.LENGTH_SHORT);
                        // Toast.Callback exists from API 30. Clearing shortToast when the toast
                        // hides makes the next tap start a new confirmation.
                        if (Build.VERSION.SDK_INT >= 30) {
                            shortToast.addCallback(new Toast.Callback() {
                                @Override
                                public void onToastHidden() {
                                    shortToast = null;
                                }
                            });
                        }
                        // Only the toast is shown on this tap. The data file stays as it is until
                        // a second tap while the toast is still showing.
                        shortToast.show();
                    } else {
                        // This resets the data file to an empty repertory root, then restarts at
                        // the main screen with the task cleared.
                        NumerologyCalculator.writeDataFile(activity, "<repertory>\n</repertory>");
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    }
                }
                return true;
            case R.id.save_bio:
                if (origin.equals("main")) {
                    // Saving biodata runs only when the main screen calls. Other screens just
                    // return true.
                    MainActivity.saveBiodata(activity);
                }
                return true;
            case R.id.open_about:
                Intent aboutIntent = new Intent(activity, AboutActivity.class);
                activity.startActivity(aboutIntent);
                return true;
            default:
                return false;
        }
    }

    /**
     * The item is also disabled, so a bold title marks an entry that cannot be chosen.
     */
    public static void makeTitleBold(MenuItem menuItem) {
        // The span covers the whole title, from index 0 to its length.
        SpannableString boldTitle = new SpannableString(menuItem.getTitle());
        boldTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, boldTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(boldTitle);
        menuItem.setEnabled(false);
    }
}
