// Stand-in for the analytics SDK: events and sessions are logged, nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventTag, HashMap<String, String> map) {
        Log.i(TAG, "event " + eventTag + " " + map);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session end " + context.getClass().getSimpleName());
    }
}
