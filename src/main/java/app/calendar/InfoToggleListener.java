/*
 * Handles clicks for one section of NameNumberFragment: it builds a short HTML text, shows it in
 * that section's info view and toggles that view. The section is fixed at construction, and
 * onClick switches on it to pick the string resources and a view id. It renders the HTML through
 * HtmlUtils.fromHtml and NumerologyCalculator.trimSpanned, then flips the view's visibility.
 * rootView of the fragment is read on every click, so it must exist before the first click.
 */
package app.calendar;

import android.view.View;
import android.widget.TextView;

import html.HtmlUtils;

public final class InfoToggleListener implements View.OnClickListener {
    /**
     * Selects the case in onClick: 0 to 4 each have their own case, and any other value falls to
     * the default one.
     */
    public final int section;
    /**
     * Supplies getString and the rootView used for each lookup; the listener keeps a reference to
     * it.
     */
    public final NameNumberFragment nameNumberFragment;

    public InfoToggleListener(NameNumberFragment nameNumberFragment, int n) {
        this.section = n;
        this.nameNumberFragment = nameNumberFragment;
    }

    // Fills the section's info text from HTML and toggles its visibility.
    @Override
    public final void onClick(View view) {
        String string;
        switch (this.section) {
            case 0: {
                // The text begins with a heading string carrying no tag, followed by a bulleted
                // list of two items. Cases 1 to 3 repeat this heading-plus-list pattern with
                // between two and four items.
                StringBuilder stringBuilder = new StringBuilder(nameNumberFragment.getString(2131755041));
                stringBuilder.append("<ul>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755042)).append("</li>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755043)).append("</li>");
                stringBuilder.append("</ul>");
                string = stringBuilder.toString();
                TextView textView = nameNumberFragment.rootView.findViewById(2131230921);
                // The text is set before the visibility test, so it is rebuilt on every click,
                // whether the view is about to be shown or hidden.
                textView.setText(NumerologyCalculator.trimSpanned(HtmlUtils.fromHtml(string)));
                // Only VISIBLE counts as shown. GONE and INVISIBLE both lead to VISIBLE, so the
                // first click on a view hidden in the layout reveals it, and later clicks
                // alternate with GONE.
                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                StringBuilder stringBuilder = new StringBuilder(nameNumberFragment.getString(2131755303));
                stringBuilder.append("<ul>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755304)).append("</li>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755305)).append("</li>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755306)).append("</li>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755307)).append("</li>");
                stringBuilder.append("</ul>");
                string = stringBuilder.toString();
                // Each case writes into its own view id, so two listeners built with the same
                // section would fill and toggle the same view.
                TextView textView = nameNumberFragment.rootView.findViewById(2131230923);
                textView.setText(NumerologyCalculator.trimSpanned(HtmlUtils.fromHtml(string)));
                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                StringBuilder stringBuilder = new StringBuilder(nameNumberFragment.getString(2131755299));
                stringBuilder.append("<ul>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755300)).append("</li>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755301)).append("</li>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755302)).append("</li>");
                stringBuilder.append("</ul>");
                string = stringBuilder.toString();
                TextView textView = nameNumberFragment.rootView.findViewById(2131230924);
                textView.setText(NumerologyCalculator.trimSpanned(HtmlUtils.fromHtml(string)));
                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                StringBuilder stringBuilder = new StringBuilder(nameNumberFragment.getString(2131755296));
                stringBuilder.append("<ul>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755297)).append("</li>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755298)).append("</li>");
                stringBuilder.append("</ul>");
                string = stringBuilder.toString();
                TextView textView = nameNumberFragment.rootView.findViewById(2131230919);
                textView.setText(NumerologyCalculator.trimSpanned(HtmlUtils.fromHtml(string)));
                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                return;
            }
            case 4: {
                // Cases 4 and default have no heading; each list item pairs two strings as "a :
                // b". The first pair here matches the one DetailFragment puts in its cycle header.
                StringBuilder stringBuilder = new StringBuilder("<ul>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755017)).append(" : ").append(nameNumberFragment.getString(2131755018)).append("</li>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755026)).append(" : ").append(nameNumberFragment.getString(2131755027)).append("</li>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755319)).append(" : ").append(nameNumberFragment.getString(2131755320)).append("</li>");
                stringBuilder.append("</ul>");
                string = stringBuilder.toString();
                TextView textView = nameNumberFragment.rootView.findViewById(2131230920);
                textView.setText(NumerologyCalculator.trimSpanned(HtmlUtils.fromHtml(string)));
                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                return;
            }
            // Reached for section 5 and for any other value not matched above.
            default: {
                StringBuilder stringBuilder = new StringBuilder("<ul>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755364)).append(" : ").append(nameNumberFragment.getString(2131755044)).append("</li>");
                stringBuilder.append("<li>").append(nameNumberFragment.getString(2131755447)).append(" : ").append(nameNumberFragment.getString(2131755194)).append("</li>");
                stringBuilder.append("</ul>");
                string = stringBuilder.toString();
                TextView textView = nameNumberFragment.rootView.findViewById(2131230922);
                textView.setText(NumerologyCalculator.trimSpanned(HtmlUtils.fromHtml(string)));
                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
