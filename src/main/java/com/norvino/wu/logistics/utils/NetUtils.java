package com.norvino.wu.logistics.utils;

import com.norvino.wu.logistics.BuildConfig;

import retrofit.RestAdapter;

/**
 * Retrofit adapters on the back end's base URL (BuildConfig.IMG_URL_PREFIX); answers are read by
 * Gson and come back as rx Observables.
 */
public class NetUtils {
    public static RestAdapter shipperAdapter = build();
    public static RestAdapter driverAdapter = build();

    private static RestAdapter build() {
        return new RestAdapter.Builder().setEndpoint(BuildConfig.IMG_URL_PREFIX).build();
    }

    public static RestAdapter getRestAdapter() {
        return driverAdapter;
    }
}
