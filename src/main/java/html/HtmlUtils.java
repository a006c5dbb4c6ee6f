/*
 * Parses HTML text into a styled Spanned through HtmlCompat in its legacy mode.
 */
package html;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public final class HtmlUtils {

    /**
     * Legacy mode puts block elements such as div, p and h2 on their own lines.
     */
    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
