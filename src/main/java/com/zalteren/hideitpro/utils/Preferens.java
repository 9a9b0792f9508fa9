/*
 * Static accessors over one private SharedPreferences file named "Preferens": the passcode, fake
 * passcode, security question and answer, and boolean flags are read and written by key; a missing
 * string comes back null and a missing flag false.
 */
package com.zalteren.hideitpro.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferens {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("Preferens", Context.MODE_PRIVATE);
    }

    public static boolean getboolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void savesboolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so a get
        // right after it sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean usefingerprint(Context context) {
        return getboolean(context, "usefingerprint");
    }

    public static String getpasscode(Context context) {
        return prefs(context).getString("passcode", null);
    }

    public static void savepasscode(Context context, String passcode) {
        prefs(context).edit().putString("passcode", passcode).apply();
    }

    public static String getfakepasscode(Context context) {
        return prefs(context).getString("fakepasscode", null);
    }

    public static void savefakepasscode(Context context, String passcode) {
        prefs(context).edit().putString("fakepasscode", passcode).apply();
    }

    public static String getsecurityquestion(Context context) {
        return prefs(context).getString("securityquestion", null);
    }

    public static String getsecurityanswer(Context context) {
        return prefs(context).getString("securityanswer", null);
    }

    public static void savesecurity(Context context, String question, String answer) {
        // The question and answer go through one editor, so they are committed together rather
        // than one without the other.
        prefs(context).edit().putString("securityquestion", question).putString("securityanswer", answer).apply();
    }
}
