/*
 * Formats a price for display as a styled string: it prefixes the yuan/yen sign, colours and bolds
 * the whole text, and applies three text sizes in dp.
 */
package com.ralroro.shop.Tools;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SetPriceText {
    /*
      美化价钱文本显示
   */
    public static SpannableString SetPriceText( String str_price){
        SpannableString spannableString = new SpannableString("\u00a5" + str_price);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F63A15")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizes are chosen by position: the sign at 12dp, everything before the last three
        // characters at 17dp, and the last three at 15dp. For example, "12.50" becomes "¥12.50"
        // (length 6), with "12" over [1,3) and ".50" over [3,6). The price needs at least three
        // characters, or the 17dp range would end before it starts and setSpan throws.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 1, spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
