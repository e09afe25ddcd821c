/*
 * Builds Retrofit services that share one static OkHttp builder, Gson converter and base URL.
 * createService creates a connectivity interceptor from the first context it receives and adds it
 * to the client once. It then rebuilds the client and the Retrofit instance before creating the
 * requested service. The interceptor fails any request up front with NoConnectivityException when
 * the device reports no usable network, so callers get an IOException before anything is sent.
 */
package com.syvenia.etpa.mtet.ate.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceGenerator {

    /**
     * The system property "api.base_url" points runs and tests at another server.
     */
    private static final String BASE_URL = System.getProperty("api.base_url", "https://pastebin.com");

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    /**
     * Lenient parsing accepts slightly malformed JSON in the fetched config, and pretty printing
     * affects only serialization.
     */
    private static Gson gson = new GsonBuilder()
            .setLenient()
            .setPrettyPrinting()
            .create();

    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson));

    /**
     * Built without the interceptor; every createService call replaces this instance.
     */
    private static Retrofit retrofit = builder.build();

    private static NetworkConnectionInterceptor sNetworkConnectionInterceptor;

    public static <S> S createService(Context context, Class<S> serviceClass) {
        // Only the first context passed is kept for the rest of the process, and later contexts
        // are ignored.
        if (sNetworkConnectionInterceptor == null) {
            sNetworkConnectionInterceptor = new NetworkConnectionInterceptor(context);
        }
        // httpClient is static and createService may run many times, so this check stops the same
        // interceptor from being added twice.
        if (!httpClient.interceptors().contains(sNetworkConnectionInterceptor))
            httpClient.addInterceptor(sNetworkConnectionInterceptor);
        builder.client(httpClient.build());
        retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    private static class NetworkConnectionInterceptor implements Interceptor {

        private Context mContext;

        public NetworkConnectionInterceptor(Context context) {
            mContext = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            if (!isConnected()) {
                throw new ApiServiceGenerator.NoConnectivityException("No internet connection");
            }
            return chain.proceed(chain.request());
        }

        private boolean isConnected() {
            final ConnectivityManager connectivityManager = ContextCompat.getSystemService(mContext, ConnectivityManager.class);
            // On API 23 and up, the active network's transports decide. Only cellular, Wi-Fi or
            // Ethernet count, so a network with some other transport, such as Bluetooth, reports
            // no connection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (connectivityManager != null) {
                    NetworkCapabilities capabilities =
                            connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    if (capabilities != null) {
                        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    }
                }
                return false;
            } else {
                // Older versions fall back to the NetworkInfo connected flag, and a null active
                // network counts as offline.
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    return (activeNetworkInfo != null) && (activeNetworkInfo.isConnected());
                }
            }
            return false;
        }

    }

    /**
     * Extending IOException lets the interceptor throw it under OkHttp's Interceptor signature, so
     * it reaches callers as an ordinary request failure.
     */
    public static class NoConnectivityException extends IOException {

        public NoConnectivityException(String message) {
            super(message);
        }

    }

}
