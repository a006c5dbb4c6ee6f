/*
 * Robolectric tests of the five tabs in ResultActivity's ViewPager. They use the person set by
 * MainActivityTest.person(), no partner, and December 2026 held in NumerologyCalculator's static
 * selectedCount (year) and selectedIndex (month, 1 to 12). The tab helper builds the activity
 * once, lazily, then moves the pager and idles the main looper so the page's fragment has a view
 * to read. All inputs are static fields read when the activity builds. A test that changes them
 * after a tab was built therefore sets activity to null to force a fresh build. Expected values
 * are traced by hand in the comments beside each check.
 */
package fr.galravio.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.calendar.NumerologyCalculator;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The five result tabs, for "Jean Marie" / "Dupont" / 15 August 1987, opened in the real pager.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /**
     * Null until the first tab call. Tests set it back to null to rebuild with changed inputs.
     */
    ResultActivity activity;

    @Before
    public void person() {
        MainActivityTest.person();
        // Statics outlive a test instance, so clearing partnerLastName removes a partner left by
        // an earlier test.
        NumerologyCalculator.partnerLastName = null;
        // The year selected for every tab, 2026.
        NumerologyCalculator.selectedCount = 2026;
        // The month selected, 12 for December, counted from one.
        NumerologyCalculator.selectedIndex = 12;
    }

    View tab(int page) {
        if (activity == null) {
            activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        }
        ViewPager pager = activity.findViewById(R.id.vpResults);
        // setCurrentItem only schedules the page change. Idling the main looper runs it, so the
        // page's fragment exists and has a view.
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return ((tools.ResultPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The first click shows the target and the second sets it to GONE, not INVISIBLE, so the
     * hidden section takes no room.
     */
    static void assertToggles(View root, int buttonId, int shownId) {
        root.findViewById(buttonId).performClick();
        assertEquals(View.VISIBLE, root.findViewById(shownId).getVisibility());
        root.findViewById(buttonId).performClick();
        assertEquals(View.GONE, root.findViewById(shownId).getVisibility());
    }

    @Test
    public void detailTabShowsEachNumberWithItsText() {
        View detail = tab(0);
        assertEquals(activity.getString(R.string.detail_title_prefix) + " Jean Dupont", text(detail, R.id.detail_title));
        // 15/8/1987: 6 + 8 + 25 = 39, reduced to 3.
        assertTrue(text(detail, R.id.detail_button_life_path).startsWith(activity.getString(R.string.life_path_label) + " 3   "));
        // The life path info text is exactly the text for 3, with nothing added.
        assertEquals(activity.getString(R.string.Icv3), text(detail, R.id.detail_info_life_path));
        // At 39 years the productive cycle is ruled by the day, 15 reduced to 6.
        assertTrue(text(detail, R.id.detail_button_cycle).startsWith(activity.getString(R.string.productive_cycle) + " 6   "));
        // The cycle info only has to begin with the text for 6, leaving room for more after it.
        assertTrue(text(detail, R.id.detail_info_cycle).startsWith(activity.getString(R.string.Icyc6)));
        assertToggles(detail, R.id.detail_button_life_path, R.id.detail_header_life_path);
        assertToggles(detail, R.id.detail_button_cycle, R.id.detail_header_cycle);
        // No letter of "jean marie dupont" is worth 8, and 5 comes four times.
        assertEquals(activity.getString(R.string.missing_number_label) + " : 8\n" + activity.getString(R.string.Ika8), text(detail, R.id.detail_info_missing));
        // The missing label is followed by " : ", the dominant label only by a space.
        assertEquals(activity.getString(R.string.dominant_number_label) + " 5\n" + activity.getString(R.string.Idom5), text(detail, R.id.detail_info_dominance));
        assertToggles(detail, R.id.detail_button_dominance, R.id.detail_header_dominance);
    }

    @Test
    public void detailTabHidesMissingAndDominantSectionsWhenThereAreNone() {
        // The nine letters a to i give each value from 1 to 9 once, so none is missing and none
        // dominates. lastName holds the first names, nickname the first of them, firstName the
        // family name.
        NumerologyCalculator.lastName = "abc def";
        NumerologyCalculator.nickname = "abc";
        NumerologyCalculator.firstName = "ghi";
        View detail = tab(0);
        assertEquals(View.GONE, detail.findViewById(R.id.detail_info_missing).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_button_missing).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_info_dominance).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_button_dominance).getVisibility());
    }

    @Test
    public void detailTabShowsAMasterNumberCycle() {
        // Born in November, at 25 the formative cycle is ruled by the month, 11.
        NumerologyCalculator.birthMonth = 11;
        // The birth day stays at 15 from person(). 2001 to December 2026 makes the age 25 used
        // above.
        NumerologyCalculator.birthYear = 2001;
        View detail = tab(0);
        assertTrue(text(detail, R.id.detail_button_cycle).startsWith(activity.getString(R.string.formative_cycle) + " 11   "));
        assertTrue(text(detail, R.id.detail_info_cycle).startsWith(activity.getString(R.string.Icyc11)));
    }

    @Test
    public void detailTabPicksTheCycleOnEachSideOfTheBirthday() {
        // Born 29 February 1992 (life path 7): formative cycle 2 until 29, then productive cycle 11.
        NumerologyCalculator.birthDay = 29;
        NumerologyCalculator.birthMonth = 2;
        // Life path for 29/2/1992: 2 + 9 + 2 + 1 + 9 + 9 + 2 = 34, then 3 + 4 = 7.
        NumerologyCalculator.birthYear = 1992;
        // December 2021: 29 years and 10 months.
        NumerologyCalculator.selectedCount = 2021;
        assertTrue(text(tab(0), R.id.detail_button_cycle).startsWith(activity.getString(R.string.productive_cycle) + " 11   "));
        // January 2021: 28 years and 11 months.
        NumerologyCalculator.selectedIndex = 1;
        // tab(0) is evaluated before activity.getString in the line below, so activity is built
        // again before it is used.
        activity = null;
        assertTrue(text(tab(0), R.id.detail_button_cycle).startsWith(activity.getString(R.string.formative_cycle) + " 2   "));
    }

    @Test
    public void resultTabStepsTheYearAndMonthAndRefreshes() {
        View result = tab(1);
        // The year is shown as a plain number.
        assertEquals("2026", text(result, R.id.result_year));
        // DateFormatSymbols counts months from zero, so December, month 12, is index 11.
        assertEquals(new DateFormatSymbols().getMonths()[11], text(result, R.id.result_month));
        int[] buttons = {R.id.result_button_1, R.id.result_button_2, R.id.result_button_3, R.id.result_button_4, R.id.result_button_5};
        int[] sections = {R.id.result_section_1, R.id.result_section_2, R.id.result_section_3, R.id.result_section_4, R.id.result_section_5};
        for (int i = 0; i < buttons.length; i++) {
            assertToggles(result, buttons[i], sections[i]);
        }

        // Next month from December wraps to January (1) and leaves the year at 2026.
        result.findViewById(R.id.result_next_month).performClick();
        assertEquals(1, NumerologyCalculator.selectedIndex);
        assertEquals(2026, NumerologyCalculator.selectedCount);
        result.findViewById(R.id.result_previous_month).performClick();
        assertEquals(12, NumerologyCalculator.selectedIndex);
        result.findViewById(R.id.result_previous_year).performClick();
        assertEquals("2025", text(result, R.id.result_year));

        // The year stays within the year after birth and 120 years after it.
        NumerologyCalculator.selectedCount = 1988;
        result.findViewById(R.id.result_previous_year).performClick();
        assertEquals(1988, NumerologyCalculator.selectedCount);
        // 2107 is 1987 + 120, so next year does nothing.
        NumerologyCalculator.selectedCount = 2107;
        result.findViewById(R.id.result_next_year).performClick();
        assertEquals(2107, NumerologyCalculator.selectedCount);

        // Refresh builds the tab again for 2030 and March: day number 6 + 8 + 5 = 19, reduced to 1.
        NumerologyCalculator.selectedCount = 2030;
        NumerologyCalculator.selectedIndex = 3;
        // Refresh replaces the tab's view. The new one is fetched from the adapter after the
        // looper runs, since result is stale.
        result.findViewById(R.id.result_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View rebuilt = ((tools.ResultPagerAdapter) ((ViewPager) activity.findViewById(R.id.vpResults)).getAdapter()).getItem(1).getView();
        assertTrue(rebuilt != result);
        assertEquals("2030", text(rebuilt, R.id.result_year));
        assertEquals(new DateFormatSymbols().getMonths()[2], text(rebuilt, R.id.result_month));
        assertEquals(activity.getString(R.string.nombre_jour) + " : 1\n" + activity.getString(R.string.Iap1), text(rebuilt, R.id.result_section_1));
        // Impression: month 3 + 1 = 4; cumulative day: 2030 gives 5, + 1 = 6.
        assertTrue(text(rebuilt, R.id.result_section_2).startsWith(activity.getString(R.string.impression) + " : 4\n"));
        assertTrue(text(rebuilt, R.id.result_section_5).startsWith(activity.getString(R.string.cumulative_day) + " : 6\n"));
        // Section 4 is only checked for content here; its letter slices are compared in the next
        // test.
        assertTrue(text(rebuilt, R.id.result_section_4).length() > 0);
    }

    @Test
    public void resultAndNameTabsOpenForADoubleSpaceAndABirthThisMonth() {
        // A double space between the first names leaves an empty word, which adds no letter.
        String slices = text(tab(1), R.id.result_section_4);
        // An empty word between the two spaces must add no letter and no slice.
        NumerologyCalculator.lastName = "jean  marie";
        activity = null;
        assertEquals(slices, text(tab(1), R.id.result_section_4));

        // Born this month: before the first birthday, the first letter of each name rules.
        NumerologyCalculator.birthDay = 1;
        NumerologyCalculator.birthMonth = 12;
        // Birth on 1 December 2026 falls in the selected month itself, so no birthday has passed
        // yet.
        NumerologyCalculator.birthYear = 2026;
        activity = null;
        slices = text(tab(1), R.id.result_section_4);
        assertTrue(slices.startsWith("Jean Marie Dupont"));
        // One slice line reads the letter, its value and its text: D of Dupont, worth 4.
        assertTrue(slices.contains("\nD - 4 : "));
        // The calendar table still builds its seven rows for a birth in the selected month.
        assertEquals(7, ((TableLayout) tab(2).findViewById(R.id.tableLayoutDailyPhis)).getChildCount());
    }

    @Test
    public void nameTabBuildsItsTablesChartAndInfoTexts() {
        View name = tab(2);
        // The chart caption begins with the full name in upper case on its own line.
        assertTrue(text(name, R.id.dateViewNameChart).startsWith("JEAN MARIE DUPONT\n"));
        TableLayout numbers = name.findViewById(R.id.tableLayoutFirst);
        assertEquals(7, numbers.getChildCount());
        // Heart's desire from the vowels (e a a i e u o = 30), personality from the consonants (37).
        assertEquals("3 (30)", ((TextView) ((ViewGroup) numbers.getChildAt(2)).getChildAt(1)).getText().toString());
        // Consonants j n m r d p n t give 1 + 5 + 4 + 9 + 4 + 7 + 5 + 2 = 37, then 10, then 1.
        // Each cell reads the reduced value, then the raw sum in brackets.
        assertEquals("1 (37)", ((TextView) ((ViewGroup) numbers.getChildAt(3)).getChildAt(1)).getText().toString());
        // The letter table: a head, one row per name part, the totals.
        TableLayout letters = name.findViewById(R.id.tableLayoutTen);
        // One head row, three name parts (jean, marie, dupont) and a totals row make five rows.
        assertEquals(5, letters.getChildCount());
        assertEquals("jean", ((TextView) ((ViewGroup) letters.getChildAt(1)).getChildAt(0)).getText().toString());
        for (int id : new int[]{R.id.tableLayoutZero, R.id.trump10, R.id.trump5, R.id.trump11}) {
            // Each of these four tables holds two rows.
            assertEquals(2, ((TableLayout) name.findViewById(id)).getChildCount());
        }
        assertEquals(12, ((TableLayout) name.findViewById(R.id.tmpvw)).getChildCount());
        // The calendar runs from the year before the selected one to two years after it.
        TableLayout calendar = name.findViewById(R.id.tableLayoutDailyPhis);
        // The calendar table holds seven rows.
        assertEquals(7, calendar.getChildCount());
        ViewGroup years = (ViewGroup) calendar.getChildAt(0);
        for (int i = 1; i <= 4; i++) {
            // Cell 0 of the year row is left for row labels. Cells 1 to 4 read 2025 to 2028 around
            // the selected 2026.
            assertEquals(String.valueOf(2024 + i), ((TextView) years.getChildAt(i)).getText().toString());
        }
        BitmapDrawable chart = (BitmapDrawable) ((ImageView) name.findViewById(R.id.trendChart)).getDrawable();
        // The trend chart is drawn into a bitmap 900 pixels wide.
        assertEquals(900, chart.getBitmap().getWidth());

        // The six info icons, in the order of the layout, show and hide info texts 0 to 5.
        ArrayList<View> icons = new ArrayList<>();
        // findViewsWithText finds the icons by their glyph text in layout order, which is what
        // pairs icon i with info text i.
        name.findViewsWithText(icons, "\uf05a", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(6, icons.size());
        int[] infos = {R.id.info_text_0, R.id.info_text_1, R.id.info_text_2, R.id.info_text_3, R.id.info_text_4, R.id.info_text_5};
        for (int i = 0; i < infos.length; i++) {
            icons.get(i).performClick();
            assertEquals(View.VISIBLE, name.findViewById(infos[i]).getVisibility());
            assertTrue(text(name, infos[i]).length() > 0);
            icons.get(i).performClick();
            assertEquals(View.GONE, name.findViewById(infos[i]).getVisibility());
        }
    }

    @Test
    public void profileTabWithoutPartnerTellsHowToPickOne() {
        View profile = tab(3);
        // With no partner, the names slot holds a hint instead and the score list stays empty.
        assertEquals(activity.getString(R.string.profile_pick_partner), text(profile, R.id.profile_names));
        assertEquals(0, ((ViewGroup) profile.findViewById(R.id.profile_scores)).getChildCount());
    }

    @Test
    public void monthsTabListsTwelveMonths() {
        LinearLayout list = tab(4).findViewById(R.id.months_list);
        // One row per month.
        assertEquals(12, list.getChildCount());
        // January 2026: 1 + (6 + 8 + 10 = 24, reduced to 6) = 7.
        assertEquals(new DateFormatSymbols().getMonths()[0] + " : 7\n" + activity.getString(R.string.Imp7),
                ((TextView) list.getChildAt(0)).getText().toString());
        assertNotNull(list.getChildAt(11));
    }
}
