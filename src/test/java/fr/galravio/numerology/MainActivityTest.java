/*
 * Drives the form activity under Robolectric. The tests fill the two name fields and the date
 * picker, then check when Calculate is enabled, what Calculate stores in NumerologyCalculator's
 * static fields before starting ResultActivity, and how saving appends people to the repertory
 * file. person() sets those same static fields directly so that other tests can open screens
 * without going through the form.
 */
package fr.galravio.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.calendar.NumerologyCalculator;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The form: its check, Calculate and saving to the repertory file.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void openForm() {
        // A fresh activity is built before each test, so every test starts from an untouched form.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    void fill(String firstNames, String name, int year, int month, int day) {
        ((EditText) activity.findViewById(R.id.activity_main_etFirstname)).setText(firstNames);
        ((EditText) activity.findViewById(R.id.activity_main_etName)).setText(name);
        // DatePicker months count from 0, so 7 is August, and Calculate stores it as 8.
        activity.dpBirthdate.updateDate(year, month, day);
    }

    /** The person that Calculate sets for "Jean Marie" / "Dupont" / 15 August 1987, this month. */
    static void person() {
        NumerologyCalculator.lastName = "jean marie";
        NumerologyCalculator.firstName = "dupont";
        NumerologyCalculator.nickname = "jean";
        NumerologyCalculator.birthDay = 15;
        NumerologyCalculator.birthMonth = 8;
        NumerologyCalculator.birthYear = 1987;
        Calendar now = Calendar.getInstance();
        // selectedCount and selectedIndex take the current year and the 1-based current month, as
        // Calculate sets them.
        NumerologyCalculator.selectedCount = now.get(Calendar.YEAR);
        NumerologyCalculator.selectedIndex = now.get(Calendar.MONTH) + 1;
    }

    String dataFile() {
        // Reads the repertory file back as one string so that saves can be compared.
        return NumerologyCalculator.readDataFile(activity);
    }

    @Test
    public void calculateIsEnabledOnlyWithTwoLettersInEachName() {
        fill("J", "Dupont", 1987, 7, 15);
        assertFalse(activity.findViewById(R.id.buttonCalculate).isEnabled());
        fill("Jean", "", 1987, 7, 15);
        assertFalse(activity.findViewById(R.id.buttonCalculate).isEnabled());
        // Digits and signs do not count as letters.
        fill("Jo", "D-1", 1987, 7, 15);
        assertFalse(activity.findViewById(R.id.buttonCalculate).isEnabled());
        fill("Jo", "Du", 1987, 7, 15);
        // Two letters in each field are enough.
        assertTrue(activity.findViewById(R.id.buttonCalculate).isEnabled());
    }

    @Test
    public void calculateOpensTheFiveResultTabsForThePerson() {
        fill("Jean Marie", "Dupont", 1987, 7, 15);
        // performClick runs the click listener at once, so the started Intent can be read on the
        // next line.
        activity.findViewById(R.id.buttonCalculate).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        // The first form field lands in lastName and the second in firstName, both lowercased, and
        // nickname is the first word of the first field.
        assertEquals("dupont", NumerologyCalculator.firstName);
        assertEquals("jean marie", NumerologyCalculator.lastName);
        assertEquals("jean", NumerologyCalculator.nickname);
        assertEquals(15, NumerologyCalculator.birthDay);
        assertEquals(8, NumerologyCalculator.birthMonth);
        assertEquals(1987, NumerologyCalculator.birthYear);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), NumerologyCalculator.selectedCount);
        assertEquals(now.get(Calendar.MONTH) + 1, NumerologyCalculator.selectedIndex);

        // The result screen is built from the very Intent that Calculate started.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
        TabLayout tabs = result.findViewById(R.id.tabLayout);
        int[] titles = {R.string.requested_date, R.string.result, R.string.name, R.string.profile, R.string.months};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(result.getString(titles[i]), tabs.getTabAt(i).getText().toString());
        }
        // The pager opens on the first tab, the requested date.
        assertEquals(0, ((ViewPager) result.findViewById(R.id.vpResults)).getCurrentItem());
    }

    @Test
    public void saveWritesEachPersonOnceBeforeTheClosingTag() {
        fill("Jean Marie", "Dupont", 1987, 7, 15);
        activity.findViewById(R.id.activity_main_buttonSaveRep).performClick();
        // The ref joins the first word of the first field with the family name, and the month is
        // stored 1-based.
        assertEquals("<repertory><biodata><ref>jeandupont</ref><firstnames>jean marie</firstnames><name>dupont</name>"
                + "<day>15</day><month>8</month><year>1987</year></biodata></repertory>", dataFile());
        assertEquals(activity.getString(R.string.name_saved), ShadowToast.getTextOfLatestToast());

        // The same person again: nothing written, no toast.
        activity.findViewById(R.id.activity_main_buttonSaveRep).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        // The number of split pieces minus one is the number of <biodata> tags in the file.
        assertEquals(1, dataFile().split("<biodata>").length - 1);

        // The menu's save_bio saves on the form too; a second person goes before </repertory>.
        fill("Anne", "Martin", 1990, 0, 2);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // onOptionsItemSelected returns true when the activity handles the item itself.
        assertTrue(activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.save_bio)));
        // Month 0 from the picker is stored as 1, and the new entry ends just before the closing
        // tag.
        assertTrue(dataFile().endsWith("<biodata><ref>annemartin</ref><firstnames>anne</firstnames><name>martin</name>"
                + "<day>2</day><month>1</month><year>1990</year></biodata></repertory>"));
        assertEquals(2, ShadowToast.shownToastCount());

        // An empty name saves nothing.
        fill("Paul", " ", 1990, 0, 2);
        // A family name made of a single space counts as empty.
        activity.findViewById(R.id.activity_main_buttonSaveRep).performClick();
        assertFalse(dataFile().contains("paul"));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
