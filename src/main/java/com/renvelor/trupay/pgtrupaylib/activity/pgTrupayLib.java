/*
 * Static holder: init stores a Context and its default SharedPreferences. Until init runs,
 * getSharedPrefs returns null, so init must be called first.
 */
package com.renvelor.trupay.pgtrupaylib.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class pgTrupayLib {

    public static Context context;
    private static SharedPreferences sharedPreferences;

    public static void init(Context c) {
        context = c;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getSharedPrefs() {
        return sharedPreferences;
    }

}
