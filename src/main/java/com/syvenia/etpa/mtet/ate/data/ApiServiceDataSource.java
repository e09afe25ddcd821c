/*
 * Delivers an ApiPOJO configuration to a consumer, reading it from a SharedPreferences-backed
 * cache while it is fresh and otherwise fetching it with Retrofit. A successful non-null response
 * replaces the cached copy and is handed over on the main thread. A failed or empty response hands
 * over whatever the cache holds instead.
 */
package com.syvenia.etpa.mtet.ate.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.syvenia.etpa.mtet.ate.Utils;
import com.syvenia.etpa.mtet.ate.api.ApiService;
import com.syvenia.etpa.mtet.ate.api.ApiServiceGenerator;
import com.syvenia.etpa.mtet.ate.api.CallbackWrapper;
import com.syvenia.etpa.mtet.ate.api.pojo.ApiPOJO;
import com.syvenia.etpa.mtet.ate.cache.Cache;
import com.syvenia.etpa.mtet.ate.cache.CacheImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;

public class ApiServiceDataSource {

    private final Context mContext;
    private final SharedPreferences mSharedPreferences;

    public ApiServiceDataSource(Context context, SharedPreferences sharedPreferences) {
        mContext = context;
        mSharedPreferences = sharedPreferences;
    }

    public void getInfo(
            final Utils.Consumable<ApiPOJO> consumable
    ) {
        // This Gson goes only to the cache below, so its settings shape the stored JSON, not the
        // network parsing.
        Gson gson = new GsonBuilder().setLenient().setPrettyPrinting().create();

        final Cache<ApiPOJO> cache = new CacheImpl<>(mSharedPreferences, gson, "API_CONFIG");

        // Fetch when the cache is empty or its stamp is 180 minutes old or older.
        if (!cache.isCached() || cache.isExpired()) {
            ApiService apiService = ApiServiceGenerator.createService(mContext, ApiService.class);
            Call<ApiPOJO> getConfigCall = apiService.getConfig("CONFIG_ID_PLACEHOLDER");
            getConfigCall.enqueue(new CallbackWrapper<>(
                    (e, response) -> {
                        // Success means only that CallbackWrapper passed no exception; a null body
                        // still falls through to the cache fallback.
                        boolean isSuccessful = e == null;
                        if (isSuccessful) {
                            ApiPOJO config = response.body();
                            if (config != null) {
                                cache.evictAll();
                                cache.put(config);

                                // Network results are posted to the main looper, unlike the
                                // fresh-cache branch below.
                                new Handler(Looper.getMainLooper()).post(() -> consumable.accept(config));

                                return;
                            }
                        }
                        // Fall back to whatever is cached when the request fails or returns nothing
                        new Handler(Looper.getMainLooper()).post(() -> consumable.accept(cache.get(ApiPOJO.class)));
                    }
                    )
            );
        } else {
            // With a fresh cache, the consumer runs synchronously on the caller's thread before
            // getInfo returns.
            consumable.accept(cache.get(ApiPOJO.class));
        }
    }
}
