/*
 * Retrofit declaration of the single config request: GET /raw/{pathServer} on the base URL, parsed
 * by Gson into ApiPOJO.
 */
package com.syvenia.etpa.mtet.ate.api;

import com.syvenia.etpa.mtet.ate.api.pojo.ApiPOJO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ApiService {

    @GET("/raw/{pathServer}")
    @Headers({"Content-Type: application/json"})
    Call<ApiPOJO> getConfig(@Path("pathServer") String pathServer);

}
