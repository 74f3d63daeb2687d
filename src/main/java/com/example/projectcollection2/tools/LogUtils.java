/*
 * Logs debug and error lines under one tag; String.valueOf turns a null message into the text
 * "null".
 */
package com.example.projectcollection2.tools;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    private static final String TAG = "ProjectCollection2";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
