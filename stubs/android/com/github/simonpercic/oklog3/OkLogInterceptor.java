// Stand-in for OkLog's oklog3.OkLogInterceptor: an OkHttp interceptor that logs each response.
package com.github.simonpercic.oklog3;

import android.util.Log;

import com.github.simonpercic.oklog.core.LogInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For every call, one line "METHOD url -> code (ms)" plus the response body (read through
 * peekBody, so the caller still gets the whole body) goes to the LogInterceptor; when there is
 * none or it returns false, the line goes to Logcat.
 */
public class OkLogInterceptor implements Interceptor {

    private static final long MAX_BODY = 1024 * 1024;

    private final LogInterceptor logInterceptor;

    private OkLogInterceptor(LogInterceptor logInterceptor) {
        this.logInterceptor = logInterceptor;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000;
        String body;
        try {
            body = response.peekBody(MAX_BODY).string();
        } catch (IOException e) {
            body = "(body unreadable: " + e.getMessage() + ")";
        }
        String line = request.method() + " " + request.url() + " -> " + response.code() + " (" + ms + "ms)\n" + body;
        if (logInterceptor == null || !logInterceptor.onLog(line)) {
            Log.d("OkLog", line);
        }
        return response;
    }

    public static class Builder {
        private LogInterceptor logInterceptor;

        public Builder setLogInterceptor(LogInterceptor logInterceptor) {
            this.logInterceptor = logInterceptor;
            return this;
        }

        public OkLogInterceptor build() {
            return new OkLogInterceptor(logInterceptor);
        }
    }
}
