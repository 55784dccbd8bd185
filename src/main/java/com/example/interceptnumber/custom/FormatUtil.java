/*
 * Produces the current time as fixed-width text, using a new formatter on each call.
 */
package com.example.interceptnumber.custom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {

    /**
     * 当前时间，如 2024-05-01 08:30:00。位数固定，按文字比较时与按时间先后一致，列表以它排序
     */
    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
