/*
 * Opens each screen under Robolectric and checks its toolbar menu. The entry naming the current
 * screen is disabled and bold, entries that do not belong are hidden, and selecting an item starts
 * the expected activity or nothing. The static helpers read the menu from a toolbar id, select an
 * item through onOptionsItemSelected and take the next started Intent. The @Before step sets the
 * calculator's static person before any screen is built.
 */
package fr.galravio.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The menus of every screen: the screen's own entry, the hidden entries, and what each handled
 * item starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Before
    public void person() {
        MainActivityTest.person();
    }

    static Menu menu(Activity activity, int toolbarId) {
        return ((Toolbar) activity.findViewById(toolbarId)).getMenu();
    }

    static void assertOwnEntry(Menu menu, int id) {
        MenuItem item = menu.findItem(id);
        assertFalse(item.isEnabled());
        // The title carries its styling as spans, and the first StyleSpan found on it must be
        // bold.
        StyleSpan[] bold = ((Spanned) item.getTitle()).getSpans(0, item.getTitle().length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
    }

    static void assertHidden(Menu menu, int... ids) {
        for (int id : ids) {
            // Visibility is checked rather than presence, because hidden items stay in the menu.
            assertFalse(menu.findItem(id).isVisible());
        }
    }

    /** Selects the item and answers the screen it starts, or null. */
    static Intent select(Activity activity, Menu menu, int id) {
        assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
        // getNextStartedActivity also consumes the Intent, so each select sees only the screen
        // that its own item started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void formMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = menu(main, R.id.toolbar);
        assertOwnEntry(menu, R.id.menu_home);
        assertHidden(menu, R.id.menu_main, R.id.menu_partner, R.id.menu_storage, R.id.menu_share);
        // The result entry stays visible on the form, while the result screen itself hides it.
        assertTrue(menu.findItem(R.id.menu_result).isVisible());
        assertStarts(DefinitionActivity.class, select(main, menu, R.id.open_definition));
        assertStarts(AboutActivity.class, select(main, menu, R.id.open_about));
        // The extra origin "main" tells the repertory it was opened from the form, and
        // RepertoryAdapter uses origin to choose where a tapped row goes.
        assertEquals("main", select(main, menu, R.id.open_repertory).getStringExtra("origin"));
        // The form is this screen: nothing starts. An item with no action is left to the activity.
        assertNull(select(main, menu, R.id.open_main));
        assertFalse(main.onOptionsItemSelected(menu.findItem(R.id.menu_partner)));
    }

    @Test
    public void resultAndShareMenus() {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        Menu menu = menu(result, R.id.toolbarResult);
        assertHidden(menu, R.id.menu_main, R.id.menu_partner, R.id.menu_storage, R.id.menu_result);
        assertStarts(ShareActivity.class, select(result, menu, R.id.share));
        Intent home = select(result, menu, R.id.open_main);
        assertStarts(MainActivity.class, home);
        // These flags clear the task first, so the form becomes the only screen in it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // Saving and the file items act on their own screens only.
        assertNull(select(result, menu, R.id.save_bio));
        assertNull(select(result, menu, R.id.export_file));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        menu = menu(share, R.id.toolbar);
        // Share uses the same toolbar id as the form but marks its own entry.
        assertOwnEntry(menu, R.id.menu_share);
        // Here the repertory entry is hidden as well, unlike on the form.
        assertHidden(menu, R.id.menu_repertory, R.id.menu_partner, R.id.menu_storage, R.id.menu_main, R.id.menu_result);
        assertStarts(MainActivity.class, select(share, menu, R.id.open_main));
    }

    @Test
    public void repertoryMenu() {
        RepertoryActivity repertory = Robolectric.buildActivity(RepertoryActivity.class).setup().get();
        Menu menu = menu(repertory, R.id.toolbar);
        assertOwnEntry(menu, R.id.menu_repertory);
        // The partner and file entries are shown up to SDK 28 only; this runs on 35.
        assertHidden(menu, R.id.menu_result, R.id.menu_share, R.id.menu_partner, R.id.menu_storage);
        // On the repertory screen its own item starts nothing.
        assertNull(select(repertory, menu, R.id.open_repertory));
        assertStarts(MainActivity.class, select(repertory, menu, R.id.open_main));
    }

    @Test
    public void definitionAndAboutMenus() {
        DefinitionActivity definition = Robolectric.buildActivity(DefinitionActivity.class).setup().get();
        // Definition and About use toolbar_homepage, whose action items are all hidden on both
        // screens.
        Menu menu = menu(definition, R.id.toolbar_homepage);
        assertOwnEntry(menu, R.id.menu_definition);
        assertHidden(menu, R.id.action_share, R.id.action_add_appointment, R.id.action_location_on, R.id.action_location_off, R.id.action_help);
        assertNull(select(definition, menu, R.id.open_definition));
        assertStarts(AboutActivity.class, select(definition, menu, R.id.open_about));
        assertStarts(MainActivity.class, select(definition, menu, R.id.open_main));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        menu = menu(about, R.id.toolbar_homepage);
        assertOwnEntry(menu, R.id.menu_about);
        assertHidden(menu, R.id.action_share, R.id.action_add_appointment, R.id.action_location_on, R.id.action_location_off, R.id.action_help);
        // From About, the definition entry starts DefinitionActivity, the reverse of the link
        // checked above.
        assertStarts(DefinitionActivity.class, select(about, menu, R.id.open_definition));
    }
}
