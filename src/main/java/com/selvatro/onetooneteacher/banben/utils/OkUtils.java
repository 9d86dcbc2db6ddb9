/*
 * Downloads a file in two steps. downFile fetches the URL on OkHttp's threads, reads the whole
 * body into memory and posts an in-memory copy of the response to the main thread. The caller
 * passes that copy to updataProgress2, which writes it to a file and reports the path to the
 * listener set with myCallBackFinish. A failure in downFile only shows a toast and never reaches
 * the callback.
 */
package com.selvatro.onetooneteacher.banben.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selvatro.onetooneteacher.banben.callback.CallBackForT;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：OkHttp 在后台把整个文件取回，回调都在主线程。
 * downFile 交回已读完的 Response，updataProgress2 把它存进本应用的下载目录
 * （外部 files/Download，没有外部存储时用 files/download），文件名取自 url 的最后一段，保留扩展名。
 */
public class OkUtils {

    /**
     * One client is shared by every instance, so all downloads reuse the same connection pool and
     * dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;
    /**
     * Only fileName reads this url; downFile fetches the url passed to it, which may differ.
     */
    private final String url;
    /**
     * Bound to the main looper because OkHttp calls onFailure and onResponse on its own threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallBackFinish callBackFinish;

    public OkUtils(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * 后台下载 url；成功后在主线程调用 callBack.finish，失败时提示“下载失败”。
     */
    public void downFile(String url, final CallBackForT<Response> callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            // url 为空或不是 http(s) 地址
            fail();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        fail();
                        return;
                    }
                    // 在后台读完，主线程上只写文件
                    ResponseBody body = response.body();
                    byte[] bytes = body.bytes();
                    // The copy keeps the original status and headers but carries an in-memory
                    // body, so it stays readable after the original is closed below.
                    final Response done = response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), bytes)).build();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.finish(done);
                        }
                    });
                } catch (IOException e) {
                    fail();
                } finally {
                    // Response.close throws when the response has no body, hence the check.
                    if (response.body() != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * 把 response 的内容写入下载目录，写完通过 CallBackFinish 交回文件的完整路径。
     */
    public void updataProgress2(Response response) throws IOException {
        // getExternalFilesDir returns null when external storage is unavailable, which is what
        // triggers the internal-storage fallback.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        File file = new File(dir, fileName(response));
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        // The path is reported only after both streams are closed, so the listener sees a complete
        // file.
        if (callBackFinish != null) {
            callBackFinish.listen(file.getAbsolutePath());
        }
    }

    public void myCallBackFinish(CallBackFinish callBackFinish) {
        this.callBackFinish = callBackFinish;
    }

    /**
     * 文件保存完成，fileName 为完整路径。
     */
    public interface CallBackFinish {
        void listen(String fileName);
    }

    /** url 的最后一段（已解码），取不到时用 “download” */
    private String fileName(Response response) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            httpUrl = response.request().url();
        }
        List<String> segments = httpUrl.pathSegments();
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        // A decoded segment can hold a slash or backslash from %2F or %5C; replacing them with _
        // keeps the name from adding a directory level.
        name = name.replace('/', '_').replace('\\', '_');
        return name.isEmpty() ? "download" : name;
    }

    private void fail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
