/*
 * Input filter for a number field with fixed bounds, comparing the resulting text as a double.
 */
package inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the whole text it leads to is a number between min and max, both
 * included. An edit that leaves the field empty is always accepted.
 */
public class RangeInputFilter implements InputFilter {

    private final double min, max;

    /**
     * Bounds given as strings are parsed at once; unparsable text throws NumberFormatException
     * here.
     */
    public RangeInputFilter(String min, String max) {
        this(Double.parseDouble(min), Double.parseDouble(max));
    }

    public RangeInputFilter(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit, e.g. "2" typed after "1" gives "12".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Empty passes even when 0 is outside the range, so the field can be cleared.
        if (result.length() == 0)
            return null;
        try {
            // parseDouble also accepts forms such as "1e1" (10) or surrounding spaces. NaN fails
            // both comparisons.
            double value = Double.parseDouble(result);
            if (value >= min && value <= max)
                return null;
        } catch (NumberFormatException nfe) {
        }
        // Returning "" replaces the typed characters with nothing.
        return "";
    }
}
