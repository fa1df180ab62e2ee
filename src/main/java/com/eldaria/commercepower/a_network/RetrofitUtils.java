/*
 * Process-wide holder of one Retrofit instance. Its OkHttp client uses 60-second connect, read and
 * write timeouts and runs every call through RetrofitLogInterceptor. Service interfaces become
 * call objects through create, which delegates to that shared Retrofit.
 */
package com.eldaria.commercepower.a_network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class RetrofitUtils {

    public static volatile RetrofitUtils mInstance;
    public static final int TIMEOUT = 60;
    public Retrofit mRetrofit;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the lock ensures just one is built.
     */
    public static RetrofitUtils getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitUtils.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitUtils();
                }
            }
        }
        return mInstance;
    }

    private RetrofitUtils() {
        initRetrofit();
    }

    private void initRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.addInterceptor(new RetrofitLogInterceptor());
        OkHttpClient client = builder.build();
        // The base URL ends in a slash, as Retrofit requires. A relative path such as
        // "api/index.html" resolves under /index/, while a path starting with "/", such as
        // "/claims/preclaims", resolves from the host root.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://www.shop-portal.example/index/")
                .addConverterFactory(ResponseConvert.create())
                .client(client)
                .build();
    }

    private void setUrl() {
        mRetrofit.baseUrl();
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * Enqueues a single call whose callbacks are empty, so its result or error is dropped.
     */
    public static void main(String[] args) {

        getInstance().create(RequestTest.class).getRotateImageList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    public interface RequestTest {


        @GET("api/index.html")
        Call<ResponseBody> getRotateImageList();

    }
    public interface IServiceApi{
        @POST("/claims/preclaims")
        Call<ResponseBody> postClaimPreclaims(@Header("Authorization") String header,@Body RequestBody jsonStr);

    }
}
