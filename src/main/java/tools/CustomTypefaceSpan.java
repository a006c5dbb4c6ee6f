/*
 * Applies one typeface to the spanned text both when it is drawn and when it is measured.
 */
package tools;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws and measures the text it covers in the given typeface, such as the icon font of a menu
 * title's first character.
 */
public final class CustomTypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    /**
     * Setting the typeface for measuring too keeps widths and line breaks in step with the drawn
     * glyphs.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
