/*
 * Builds the app's single networking stack once, in a static initializer that runs when the class
 * is first used. It creates an OkHttp client with two logging interceptors, then a Retrofit
 * instance that uses Gson and RxJava, then the shared ApiService. toSubscribe runs an Observable
 * on an IO thread and delivers its results on the Android main thread. HttpResultFunc unwraps a
 * BaseHttpResultModel envelope into its payload, or throws ApiException.
 */
package com.selvatro.onetooneteacher.net;

import android.util.Log;

import com.github.simonpercic.oklog.core.LogInterceptor;
import com.github.simonpercic.oklog3.OkLogInterceptor;
import com.selvatro.onetooneteacher.base.BaseHttpResultModel;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetUtils {

    /**
     * These public static fields are assigned once, in the static block below. They are the shared
     * instances every caller uses.
     */
    public static Retrofit retrofit;
    public static ApiService apiService;

    static {
        //拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("NetUtils", "网络请求--" + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkLogInterceptor okLogging =
                OkLogInterceptor.builder().
                        setLogInterceptor(new LogInterceptor() {
                            @Override
                            public boolean onLog(final String message) {
                                Log.d("NetUtils", "点击查看格式化JSON数据--" + message);
                                return true;
                            }
                        })
                        .build();
        // Each of the connect, read and write timeouts is 12 seconds. The pool keeps at most 8
        // idle connections, each for up to 15 seconds. Both interceptors log every call, on top of
        // the retry setting.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)//在调用失败后进行重试
                .connectTimeout(12, TimeUnit.SECONDS)//连接超时
                .readTimeout(12, TimeUnit.SECONDS)// 读取超时
                .writeTimeout(12, TimeUnit.SECONDS)// 写入超时
                .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                .addInterceptor(logging)
                .addInterceptor(okLogging)
                .build();
        // The base URL comes from the system property server.url, with a fixed default when the
        // property is unset. Retrofit requires the base URL to end with '/'.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", "https://api.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        Log.e("HttpResultFunc", "apiService");

    }


    /**
     * Work is subscribed and unsubscribed on the IO scheduler, and the subscriber's callbacks run
     * on the main thread. The subscriber can therefore update views directly.
     */
    public static <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        Log.e("HttpResultFunc", "toSubscribe");
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
        Log.e("HttpResultFunc", "toSubscribe22232323");
    }

    public static class HttpResultFunc<T> implements Func1<BaseHttpResultModel<T>, T> {

        @Override
        public T call(BaseHttpResultModel<T> httpResult) {
            Log.d("HttpResultFunc", "" + httpResult.getCode());
            Log.e("HttpResultFunc", "" + httpResult.getCode());
            // Any code other than exactly 200 counts as a failure, including other 2xx codes. Used
            // as an Rx map function, the thrown ApiException reaches the subscriber's onError with
            // the server's message.
            if (httpResult.getCode() != 200) {
                throw new ApiException(httpResult.getMsg());
            }
            Log.d("HttpResultFunc", "" + httpResult.getResult());
            return httpResult.getResult();
        }
    }

}
