/*
 * Stores one value of type T as Gson JSON in SharedPreferences under a given key, with a companion
 * timestamp entry named key + "_LAST_CACHE_UPDATE_TIME". put writes both entries, get deserialises
 * the stored string, isExpired checks the timestamp against a three-hour window, and evictAll
 * removes both entries.
 */
package com.syvenia.etpa.mtet.ate.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

public class CacheImpl<T> implements Cache<T> {

    /**
     * Expiry window in minutes: 3 × 60 = 180.
     */
    private static final long MINUTES_IN_THREE_HOURS = 3 * 60;
    public static final String LAST_CACHE_UPDATE_TIME = "LAST_CACHE_UPDATE_TIME";

    private final SharedPreferences mSharedPreferences;
    private final Gson mGson;
    private final String key;

    public CacheImpl(SharedPreferences sharedPreferences, Gson gson, String key) {
        mSharedPreferences = sharedPreferences;
        mGson = gson;
        this.key = key;
    }

    @Override
    public T get(Class<T> classOfT) {
        String json = mSharedPreferences.getString(key, "");
        // When nothing is stored, the default "" reaches Gson, which returns null for empty input.
        return mGson.fromJson(json, classOfT);
    }

    @Override
    public void put(T value) {
        mSharedPreferences.edit()
                .putString(key, mGson.toJson(value))
                .commit();
        // The timestamp is written after the value, as a separate commit.
        setLastUpdateTimeMillis();
    }

    @Override
    public boolean isCached() {
        return mSharedPreferences.getString(key, "").length() != 0;
    }

    @Override
    public boolean isExpired() {
        long currentDate = System.currentTimeMillis();
        long lastUpdateDate = getLastUpdateTimeMillis();
        // A missing stamp reads as 0, so a cache that was never written always counts as expired.
        // For example, a value stamped at 10:00 and checked at 13:00 gives 180 minutes, which is
        // expired.
        long differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(currentDate - lastUpdateDate);
        return differenceInMinutes >= MINUTES_IN_THREE_HOURS;
    }

    @Override
    public void evictAll() {
        mSharedPreferences.edit()
                .remove(key)
                .remove(String.format("%s_%s", key, LAST_CACHE_UPDATE_TIME))
                .commit();
    }

    private void setLastUpdateTimeMillis() {
        final long currentMillis = System.currentTimeMillis();
        mSharedPreferences.edit()
                .putLong(String.format("%s_%s", key, LAST_CACHE_UPDATE_TIME), currentMillis)
                .commit();
    }

    private Long getLastUpdateTimeMillis() {
        return mSharedPreferences.getLong(String.format("%s_%s", key, LAST_CACHE_UPDATE_TIME), 0);
    }
}
