package util;

import android.widget.TextView;

import base.BaseFragment;

/**
 * Builds labels and the names of the texts looked up by name, such as "Ika" + 7.
 */
public final class LabelHelper {

    public static String join(String first, String second) {
        return first + second;
    }

    public static String withNumber(String prefix, int number) {
        return prefix + number;
    }

    /**
     * Sets the text to what the builder holds, then the string, then the suffix.
     */
    public static void setLabel(BaseFragment fragment, int resId, StringBuilder builder, String suffix, TextView textView) {
        textView.setText(builder.append(fragment.getString(resId)).append(suffix).toString());
    }
}
