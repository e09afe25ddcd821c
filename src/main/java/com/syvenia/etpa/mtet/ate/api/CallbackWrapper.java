package com.syvenia.etpa.mtet.ate.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Hands both outcomes of a call to one lambda: e is null for a successful HTTP answer, an
 * HttpException for an unsuccessful one, and the failure with no response when the call fails.
 */
public class CallbackWrapper<T> implements Callback<T> {

    public interface Wrapper<T> {
        void onResult(Throwable e, Response<T> response);
    }

    private final Wrapper<T> mWrapper;

    public CallbackWrapper(Wrapper<T> wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        mWrapper.onResult(response.isSuccessful() ? null : new HttpException(response), response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        mWrapper.onResult(t, null);
    }

}
