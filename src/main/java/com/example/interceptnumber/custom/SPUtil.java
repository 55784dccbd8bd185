/*
 * Stores and reads settings in one private preferences file. Both methods pick int or string
 * storage from the runtime type of the value given.
 */
package com.example.interceptnumber.custom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置，全部放在同一个 SharedPreferences 文件里
 */
public class SPUtil {

    private static final String FILE_NAME = "intercept_number";

    //保存：Integer 存为 int，其余存为字符串
    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Anything other than an Integer is stored as text, so true becomes "true" and a null
            // value becomes the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to memory at once and to disk in the background, so a read right after this
        // already sees the new value.
        editor.apply();
    }

    //读取：按默认值的类型读，没有时返回默认值
    public static Object getData(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A key stored as int must be read with an Integer default, and a key stored as text with
        // a String default. Any other default type fails the String cast.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
