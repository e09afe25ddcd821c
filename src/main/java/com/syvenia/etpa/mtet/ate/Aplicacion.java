/*
 * Opens one private SharedPreferences store when the process starts and hands it out, so the ad
 * code reads and writes the same preferences from any activity.
 */
package com.syvenia.etpa.mtet.ate;

import android.app.Application;
import android.content.SharedPreferences;

public class Aplicacion extends Application {

    private SharedPreferences mSharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity starts, so getSharedPrefs returns this store to every later
        // caller.
        mSharedPreferences = getSharedPreferences("jess", MODE_PRIVATE);
    }

    public SharedPreferences getSharedPrefs() {
        return mSharedPreferences;
    }

}
