/*
 * Robolectric tests of ShareActivity, DefinitionActivity and AboutActivity, each built fresh and
 * checked through its text views. The share test sets the person through MainActivityTest.person()
 * and March 2026 through the static selectedCount and selectedIndex. It then checks that each
 * checkbox hides its own block and that the share button sends only the block left visible.
 */
package fr.galravio.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sharing, and the definitions and about pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCheckboxShowsItsBlockAndTheButtonSharesTheVisibleOnes() {
        MainActivityTest.person();
        app.calendar.NumerologyCalculator.selectedCount = 2026;
        app.calendar.NumerologyCalculator.selectedIndex = 3;
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The date block holds the result of the month, the name block the name section.
        assertTrue(text(share, R.id.testShareTheResult).startsWith(share.getString(R.string.result) + " (03/2026)\n"));
        // Day number for 15 August 1987 in March 2026: 15 gives 6, 2026 gives 10 and then 1, so 6
        // + 8 + 1 = 15, reduced to 6.
        assertTrue(text(share, R.id.testShareTheResult).contains(share.getString(R.string.nombre_jour) + " : 6\n"));
        assertTrue(text(share, R.id.testShareTheName).startsWith(share.getString(R.string.name) + "\n"));
        assertTrue(text(share, R.id.testShareTheName).contains(share.getString(R.string.nombre_bienfait) + " : 3\n"));

        CheckBox date = share.findViewById(R.id.shareDateCheck);
        CheckBox name = share.findViewById(R.id.shareNameCheck);
        // Both boxes start checked, so one click unchecks date and hides only the result block.
        date.performClick();
        assertEquals(View.GONE, share.findViewById(R.id.testShareTheResult).getVisibility());
        assertEquals(View.VISIBLE, share.findViewById(R.id.testShareTheName).getVisibility());
        date.performClick();
        // Re-checking date and unchecking name leaves only the result block visible.
        name.performClick();
        assertEquals(View.VISIBLE, share.findViewById(R.id.testShareTheResult).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.testShareTheName).getVisibility());

        share.findViewById(R.id.buttonShareMessage).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text sent is the visible result block with its outer whitespace trimmed; the hidden
        // name block adds nothing.
        assertEquals(text(share, R.id.testShareTheResult).trim(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void definitionPageShowsTheReferenceInItsHeadingColour() {
        DefinitionActivity definition = Robolectric.buildActivity(DefinitionActivity.class).setup().get();
        TextView page = definition.findViewById(R.id.definition_text);
        String text = page.getText().toString();
        assertTrue(text.startsWith(definition.getString(R.string.def_date_numbers) + "\n"));
        assertTrue(text.contains(definition.getString(R.string.letters_emotional) + " : B I O R S T X Z"));
        assertTrue(text.contains(definition.getString(R.string.def_range) + " : 9 + [11,22]"));
        // Colour spans over the whole text. The first one carries the heading colour.
        ForegroundColorSpan[] colours = ((Spanned) page.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertTrue(colours.length > 0);
        assertEquals(ContextCompat.getColor(definition, R.color.colorTextSoftDarkPrimary), colours[0].getForegroundColor());
    }

    @Test
    public void aboutPageShowsVersionCreatorAndCopyright() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String text = text(about, R.id.aboutText);
        assertTrue(text.startsWith("Version : 1.5\n"));
        assertTrue(text.contains(about.getString(R.string.about_creator) + " : " + about.getString(R.string.about_creator_name)));
        assertTrue(text.contains("Copyright " + Calendar.getInstance().get(Calendar.YEAR)));
        assertTrue(text.contains(about.getString(R.string.about_reverseddesc3)));
    }
}
