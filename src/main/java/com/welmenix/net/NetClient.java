/*
 * Builds one Retrofit instance lazily on the first getInstance call and caches one proxy per
 * service interface; setBaseUrl drops both, so the next call rebuilds against the new URL. All
 * methods share this static state under the class lock. Every request passes through an
 * interceptor that adds a "token" header while UserInfoManager reports a login.
 */
package com.welmenix.net;

import com.welmenix.user.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services for the API server. The base URL (the host root) is a setting: the system
 * property "weiquan.baseUrl", or setBaseUrl().
 */
public class NetClient {
    private static String sBaseUrl = System.getProperty("weiquan.baseUrl", "http://localhost:8080/");
    private static Retrofit sRetrofit;
    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    /**
     * Proxies handed out earlier keep the old Retrofit and base URL, so callers must fetch
     * services again after a change.
     */
    public static synchronized void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
        sRetrofit = null;
        sServices.clear();
    }

    public static synchronized <T> T getInstance(Class<T> service) {
        Object instance = sServices.get(service);
        if (instance == null) {
            if (sRetrofit == null) {
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // Checked per request rather than when the client is built, so login and
                    // logout take effect without a rebuild.
                    if (UserInfoManager.getInstance().isLogin()) {
                        builder.header("token", UserInfoManager.getInstance().getToken());
                    }
                    return chain.proceed(builder.build());
                }).build();
                sRetrofit = new Retrofit.Builder()
                        .baseUrl(sBaseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
            instance = sRetrofit.create(service);
            sServices.put(service, instance);
        }
        return service.cast(instance);
    }
}
