/*
 * Serves as the click listener for ShareActivity, keeping the action code and the activity given
 * at construction. On each click the code picks the behaviour, and the text is read from the
 * activity's views at click time, not when the listener is made.
 */
package app.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import fr.galravio.numerology.R;
import fr.galravio.numerology.ShareActivity;

/**
 * Action 2 is the share button: the text of the visible share blocks goes to a chooser.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ShareActivity activity;

    public ActionClickListener(int action, ShareActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes other than 2 match no case, so the click does nothing.
        switch (this.action) {
            case 2: {
                StringBuilder text = new StringBuilder();
                for (int id : new int[]{R.id.testShareTheResult, R.id.testShareTheName}) {
                    TextView block = activity.findViewById(id);
                    if (block.getVisibility() == View.VISIBLE) {
                        text.append(block.getText()).append("\n\n");
                    }
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // trim drops the blank lines left after the last appended block. With both blocks
                // hidden, the sent text is empty.
                send.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_with)));
                return;
            }
        }
    }
}
