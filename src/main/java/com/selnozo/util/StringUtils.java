/*
 * Wraps strings in SpannableStringBuilder objects, each with one foreground-color span over the
 * prefix, the suffix or the whole text.
 */
package com.selnozo.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    public static SpannableStringBuilder makeSuffixColored(String prefix, String suffix, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(prefix.concat(suffix));
        ForegroundColorSpan spColor = new ForegroundColorSpan(color);
        // The span runs from the end of the prefix to the end of the joined text; for prefix "Hi "
        // and suffix "Bob" it covers indices 3 to 6. Because both ends are inclusive, text
        // inserted later at either boundary also takes the color.
        sb.setSpan(spColor, prefix.length(), prefix.concat(suffix).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return sb;
    }

    public static SpannableStringBuilder makePrefixColored(String prefix, String suffix, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(prefix.concat(suffix));
        ForegroundColorSpan spColor = new ForegroundColorSpan(color);
        // Covers indices 0 up to prefix.length(); an empty prefix gives a zero-length span.
        sb.setSpan(spColor, 0, prefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return sb;
    }

    public static SpannableStringBuilder makeTextColored(String text, int color) {
        SpannableStringBuilder coloredString = new SpannableStringBuilder(text);
        ForegroundColorSpan spColor = new ForegroundColorSpan(color);
        // An empty text gives a zero-length span over the whole string.
        coloredString.setSpan(spColor, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return coloredString;
    }
}
