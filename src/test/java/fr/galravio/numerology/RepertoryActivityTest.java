/*
 * Robolectric tests of the repertory screen. Before each test, the data file is seeded with two
 * people through NumerologyCalculator.writeDataFile. The "origin" extra on the opening Intent
 * decides where a tapped row goes. From the main form, a tap sends method "fromRepertory" back to
 * MainActivity. From the result screen, it sends "fromRepertoryFrag4" and a "|" separated "rep"
 * extra to ResultActivity. The file menu test moves data between the app's data file and a
 * numerologyData.xml in the public Downloads directory, so its steps depend on running in the
 * written order.
 */
package fr.galravio.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.calendar.NumerologyCalculator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The repertory: its list, what a tap hands on, and its file menu.
 */
@RunWith(RobolectricTestRunner.class)
public class RepertoryActivityTest {
    /**
     * Two people, one per line. readDataFile gives the contents back without the newlines, which
     * is why later checks compare against DATA.replace("\n", "").
     */
    static final String DATA = "<repertory>\n"
            + "<biodata><ref>jeandupont</ref><firstnames>jean marie</firstnames><name>dupont</name><day>15</day><month>8</month><year>1987</year></biodata>\n"
            + "<biodata><ref>annemartin</ref><firstnames>anne</firstnames><name>martin</name><day>2</day><month>1</month><year>1990</year></biodata>\n"
            + "</repertory>";

    /**
     * Rewriting the data file before every test keeps one test's import, export or new file from
     * reaching the next.
     */
    @Before
    public void savedPeople() {
        NumerologyCalculator.writeDataFile(RuntimeEnvironment.getApplication(), DATA);
    }

    static RepertoryActivity open(Intent intent) {
        // setup() runs create, start and resume, so the list is laid out and its view holders
        // exist before row reads them.
        return Robolectric.buildActivity(RepertoryActivity.class, intent).setup().get();
    }

    static View row(RepertoryActivity repertory, int position) {
        RecyclerView list = repertory.findViewById(R.id.rvRepertory);
        // findViewHolderForAdapterPosition only finds rows that have been laid out, and both
        // seeded rows are after setup.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void fromTheFormATapFillsTheForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_buttonLoadRep).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The form button marks itself as the origin, which later decides that a tapped row goes
        // back to the form.
        assertEquals("main", opened.getStringExtra("origin"));
        RepertoryActivity repertory = open(opened);

        assertEquals(2, ((RecyclerView) repertory.findViewById(R.id.rvRepertory)).getAdapter().getItemCount());
        assertEquals("jean marie dupont", ((TextView) row(repertory, 0).findViewById(R.id.repertory_row_names)).getText().toString());
        // The date is shown as day/month/year without zero padding, so 15 August 1987 reads
        // "15/8/1987".
        assertEquals("15/8/1987", ((TextView) row(repertory, 0).findViewById(R.id.repertory_row_date)).getText().toString());
        assertEquals("anne martin", ((TextView) row(repertory, 1).findViewById(R.id.repertory_row_names)).getText().toString());

        row(repertory, 0).performClick();
        Intent back = shadowOf(repertory).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("fromRepertory", back.getStringExtra("method"));
        // Building a new MainActivity from the returned intent checks that the form really reads
        // the extras, not just that they were sent.
        MainActivity filled = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals("jean marie", filled.etFirstName.getText().toString());
        assertEquals("dupont", filled.etName.getText().toString());
        DatePicker date = filled.findViewById(R.id.activity_main_dpBirthdate);
        assertEquals(1987, date.getYear());
        // DatePicker counts months from zero, so month 8 in the file reads back as 7.
        assertEquals(7, date.getMonth());
        assertEquals(15, date.getDayOfMonth());
        // A form filled from the repertory hides the save button and has calculate enabled, since
        // every field is set.
        assertEquals(View.INVISIBLE, filled.findViewById(R.id.activity_main_buttonSaveRep).getVisibility());
        assertTrue(filled.findViewById(R.id.buttonCalculate).isEnabled());
    }

    @Test
    public void fromTheResultScreenATapPicksThePartner() {
        // Sets the person shown on the result screen, the same way MainActivityTest does.
        MainActivityTest.person();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        Toolbar toolbar = result.findViewById(R.id.toolbarResult);
        // The menu item is taken from the toolbar and handed straight to onOptionsItemSelected,
        // which returns true when it handles it.
        assertTrue(result.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.open_repertory)));
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals("result", opened.getStringExtra("origin"));

        RepertoryActivity repertory = open(opened);
        row(repertory, 1).performClick();
        Intent picked = shadowOf(repertory).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals("fromRepertoryFrag4", picked.getStringExtra("method"));
        // The "rep" extra packs position, first names, name, day, month and year. Row 1 is anne
        // martin, born 2/1/1990, giving "1|anne|martin|2|1|1990".
        assertEquals("1|anne|martin|2|1|1990", picked.getStringExtra("rep"));

        ResultActivity withPartner = Robolectric.buildActivity(ResultActivity.class, picked).setup().get();
        // The "fromRepertoryFrag4" method opens the pager on index 3, the profile tab.
        assertEquals(3, ((ViewPager) withPartner.findViewById(R.id.vpResults)).getCurrentItem());
        // The partner fields cross over: partnerFirstName holds the family name "martin", while
        // partnerLastName and partnerNickname hold "anne". The person's own lastName holds the
        // first names in the same way.
        assertEquals("martin", NumerologyCalculator.partnerFirstName);
        assertEquals("anne", NumerologyCalculator.partnerLastName);
        assertEquals("anne", NumerologyCalculator.partnerNickname);
        assertEquals(2, NumerologyCalculator.partnerDay);
        assertEquals(1, NumerologyCalculator.partnerMonth);
        assertEquals(1990, NumerologyCalculator.partnerYear);

        // The profile tab names both and gives the four scores, each with its line of icons.
        withPartner.getSupportFragmentManager().executePendingTransactions();
        // Running the pending fragment transactions first lets the profile fragment attach, so its
        // view can be read.
        View profile = ((tools.ResultPagerAdapter) ((ViewPager) withPartner.findViewById(R.id.vpResults)).getAdapter()).getItem(3).getView();
        // Both names are upper-cased, the person first and the partner on a second line after "&
        // ".
        assertEquals("JEAN MARIE DUPONT\n& ANNE MARTIN", ((TextView) profile.findViewById(R.id.profile_names)).getText().toString());
        ViewGroup scores = profile.findViewById(R.id.profile_scores);
        // The children of profile_scores alternate. Child 2k is the label "<score> : n", and child
        // 2k+1 repeats the k-th icon n times.
        int[] labels = {R.string.score_lov, R.string.score_syn, R.string.score_car, R.string.score_int};
        String[] icons = {"\uf004 ", "\uf005 ", "\uf530 ", "\uf0eb "};
        for (int k = 0; k < labels.length; k++) {
            String label = ((TextView) scores.getChildAt(2 * k)).getText().toString();
            assertTrue(label.startsWith(withPartner.getString(labels[k]) + " : "));
            // Only the last character is parsed, so each score is taken as a single digit. For a
            // label ending " : 4", new String(new char[4]) gives four NUL characters, each
            // replaced by the icon and its trailing space.
            int score = Integer.parseInt(label.substring(label.length() - 1));
            assertEquals(new String(new char[score]).replace("\0", icons[k]), ((TextView) scores.getChildAt(2 * k + 1)).getText().toString());
        }
    }

    @Test
    public void withoutADataFileTheListIsEmptyAndTheFileIsCreated() {
        // delete() returns false when the file is absent, so this also confirms that the seeding
        // wrote it under getFilesDir.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "numerologyData.xml").delete());
        // An Intent without an "origin" extra still opens the list.
        RepertoryActivity repertory = open(new Intent());
        assertEquals(0, ((RecyclerView) repertory.findViewById(R.id.rvRepertory)).getAdapter().getItemCount());
        // Opening without a data file writes an empty repertory element in its place.
        assertEquals("<repertory></repertory>", NumerologyCalculator.readDataFile(repertory));
    }

    @Test
    public void fileMenuExportsImportsAndAsksBeforeANewFile() throws Exception {
        RepertoryActivity repertory = open(new Intent().putExtra("origin", "main"));
        Toolbar toolbar = repertory.findViewById(R.id.toolbar);
        // The import and export items read and write this file name in the public Downloads
        // directory.
        File downloads = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "numerologyData.xml");

        // Nothing to import yet.
        assertTrue(repertory.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.import_file)));
        assertEquals(repertory.getString(R.string.file_missing), ShadowToast.getTextOfLatestToast());
        // A download that can't be opened leaves the repertory as it was.
        assertTrue(downloads.mkdirs());
        assertTrue(repertory.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.import_file)));
        assertEquals(DATA.replace("\n", ""), NumerologyCalculator.readDataFile(repertory));
        // Removing the directory frees the path for the export below.
        assertTrue(downloads.delete());

        assertTrue(repertory.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.export_file)));
        // The export copies the stored file as it is, newlines included, so the bytes equal DATA.
        assertEquals(DATA, new String(Files.readAllBytes(downloads.toPath())));
        assertEquals(repertory.getString(R.string.file_saved), ShadowToast.getTextOfLatestToast());

        // The imported text keeps its newline, yet it reads back below without it.
        Files.write(downloads.toPath(), "<repertory>\n</repertory>".getBytes());
        assertTrue(repertory.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.import_file)));
        assertEquals("<repertory></repertory>", NumerologyCalculator.readDataFile(repertory));
        // A successful import starts RepertoryActivity again so the list shows the new data.
        assertEquals(RepertoryActivity.class.getName(), shadowOf(repertory).getNextStartedActivity().getComponent().getClassName());
        assertEquals(repertory.getString(R.string.file_loaded), ShadowToast.getTextOfLatestToast());

        // The first tap on "new file" only asks for a second one, which empties the repertory.
        NumerologyCalculator.writeDataFile(repertory, DATA);
        // The static shortToast is cleared before the first "new file" tap.
        NumerologyCalculator.shortToast = null;
        assertTrue(repertory.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.new_file)));
        assertEquals(repertory.getString(R.string.repeat_new_file), ShadowToast.getTextOfLatestToast());
        assertEquals(DATA.replace("\n", ""), NumerologyCalculator.readDataFile(repertory));
        // assertFalse on "!= null" checks that the first tap started no activity.
        assertFalse(shadowOf(repertory).getNextStartedActivity() != null);
        assertTrue(repertory.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.new_file)));
        assertEquals("<repertory></repertory>", NumerologyCalculator.readDataFile(repertory));
        Intent restarted = shadowOf(repertory).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so the app starts again on
        // the form with nothing behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restarted.getFlags());
    }
}
