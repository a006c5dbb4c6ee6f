/*
 * Checks the whole form again after every edit of the watched field and enables or disables
 * Calculate to match. The two earlier callbacks do nothing.
 */
package app.calendar;

import android.text.Editable;
import android.text.TextWatcher;

import fr.galravio.numerology.MainActivity;
import fr.galravio.numerology.R;

/**
 * Watches one name field of the form (0 first names, 1 name): Calculate is enabled only while
 * the form is valid.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;
    public final int index;

    public SearchTextWatcher(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // The whole form is checked, not just this field, so one edit can enable the button once
        // the other fields are already filled.
        activity.findViewById(R.id.buttonCalculate).setEnabled(activity.isFormValid());
    }
}
