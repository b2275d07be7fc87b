/*
 * Input filter that limits how many decimals a number field takes.
 */
package widgets;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Accepts an edit only when the text it leads to is a plain decimal number with at most the given
 * number of digits after the point, e.g. "12.25" for two digits but not "12.255".
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsAfterPoint) {
        // Digits, then an optional point with up to the given count of digits. "", "." and ".5"
        // all match, and no sign is allowed.
        pattern = Pattern.compile("[0-9]*(\\.[0-9]{0," + digitsAfterPoint + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // matches() needs the whole text to fit, e.g. with two digits "1.2" passes and "1.234" is
        // refused.
        if (pattern.matcher(result).matches())
            return null;
        return "";
    }
}
