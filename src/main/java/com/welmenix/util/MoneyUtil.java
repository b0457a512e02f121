/*
 * The fixed locale keeps a dot as the decimal separator, e.g. 3.456 gives "3.46".
 */
package com.welmenix.util;

import java.util.Locale;

public class MoneyUtil {
    /** Two decimals, e.g. 0 gives "0.00". */
    public static String formatMoney(double money) {
        return String.format(Locale.CHINA, "%.2f", money);
    }
}
