/*
 * Checks StringUtils.makeSuffixColored, which joins a title and a suffix and colours only the
 * suffix with a single ForegroundColorSpan.
 */
package com.selnozo.util;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * With the plain Application configured, Robolectric does not start the app's own Application
 * class for this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringUtilsTest {

    /** The feed and sponsor headers colour the app's name after their title. */
    @Test
    public void suffixColoredSpansOnlyTheSuffix() {
        // Title "Feed " has 5 characters and suffix "Selnozo" has 7, so the span should run from 5
        // to 12, end exclusive.
        SpannableStringBuilder sb = StringUtils.makeSuffixColored("Feed ", "Selnozo", 0xFF00FF00);

        ForegroundColorSpan[] spans = sb.getSpans(0, sb.length(), ForegroundColorSpan.class);
        assertEquals("Feed Selnozo", sb.toString());
        assertEquals(1, spans.length);
        assertEquals(0xFF00FF00, spans[0].getForegroundColor());
        assertEquals(5, sb.getSpanStart(spans[0]));
        assertEquals(12, sb.getSpanEnd(spans[0]));
    }
}
