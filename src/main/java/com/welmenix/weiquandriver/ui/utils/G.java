/*
 * Two static helpers: a dp-to-pixel conversion and a literal substring counter.
 */
package com.welmenix.weiquandriver.ui.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class G {

    public static int dp2px(Context context, double dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 7 dp at
        // density 1.5 gives 10.5, plus 0.5 is 11.0, cast to 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Counts how often query occurs in text (query taken literally); 0 means no match.
     */
    public static int matchStringByRegular(String text, String query) {
        if (text == null) {
            return 0;
        }
        Matcher matcher = Pattern.compile(Pattern.quote(query)).matcher(text);
        int count = 0;
        // find resumes after the previous match, so matches never overlap: "aa" in "aaa" counts 1.
        // An empty query matches at every position, so "abc" counts 4.
        while (matcher.find()) {
            count++;
        }
        return count;
    }
}
