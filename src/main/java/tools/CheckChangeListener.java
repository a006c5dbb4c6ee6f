/*
 * Toggles one share block of ShareActivity as its checkbox changes: checked shows the block,
 * unchecked removes it from the layout with GONE.
 */
package tools;

import android.view.View;
import android.widget.CompoundButton;

import fr.galravio.numerology.R;
import fr.galravio.numerology.ShareActivity;

/**
 * Shows the share block of its checkbox while it is checked: 0 the result block, 1 the name block.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ShareActivity activity;
    public final int index;

    public CheckChangeListener(ShareActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Any index other than 0 selects the name block, so 1 and every other value act alike.
        View block = activity.findViewById(index == 0 ? R.id.testShareTheResult : R.id.testShareTheName);
        block.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
