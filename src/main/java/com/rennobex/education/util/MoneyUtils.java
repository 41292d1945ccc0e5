/*
 * Formats a money amount as a two-decimal string with no currency sign.
 */
package com.rennobex.education.util;

import android.util.Log;

import java.text.NumberFormat;
import java.util.Locale;

public class MoneyUtils {

    /**
     * Rounds the amount with Utils.siSheWuRu2, then formats it with the China currency format.
     * Grouping separators are kept, so 1234.5 formats as "¥1,234.50" and is returned as
     * "1,234.50".
     */
    public static String formatPayment(double payment) {
        double siSheWuRu2 = Utils.siSheWuRu2(payment);
        String payment_Str = NumberFormat.getCurrencyInstance(Locale.CHINA).format(siSheWuRu2);//带符号的人民币（¥12.34）
        Log.d("formatPayment", "formatPayment  == " + payment_Str);
        if (payment_Str != null)
            payment_Str = payment_Str.replaceAll("\u00A5", "").replaceAll("\uFFE5", "");//去掉人民币符号（12.34）
        return payment_Str;
    }
}
