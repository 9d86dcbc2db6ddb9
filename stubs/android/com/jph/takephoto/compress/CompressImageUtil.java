// Stand-in for TakePhoto's compress.CompressImageUtil: shrinks an image file into a new JPEG file.
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scales the image so its longest side is at most maxPixel, re-encodes it as JPEG lowering the
 * quality until it fits maxSize, and writes it to a new file in the cache dir. Works on a
 * background thread, one image after another; the listener is called on the main thread.
 */
public class CompressImageUtil {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Context context;
    private final CompressConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CompressImageUtil(Context context, CompressConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public void compress(final String imagePath, final CompressListener listener) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                String error;
                String out = null;
                try {
                    out = compressNow(imagePath);
                    error = out == null ? "图片无法读取" : null;
                } catch (IOException | RuntimeException | OutOfMemoryError e) {
                    error = "压缩失败：" + e.getMessage();
                }
                final String result = out;
                final String msg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) listener.onCompressSuccess(result);
                        else listener.onCompressFailed(imagePath, msg);
                    }
                });
            }
        });
    }

    /** Path of the new file, or null when the image can't be decoded. */
    private String compressNow(String imagePath) throws IOException {
        if (imagePath == null || !new File(imagePath).isFile()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int w = options.outWidth, h = options.outHeight;
        if (w <= 0 || h <= 0) return null;
        int maxPixel = config.getMaxPixel() > 0 ? config.getMaxPixel() : Math.max(w, h);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(w, h) / (options.inSampleSize * 2) >= maxPixel) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) return null;
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxPixel) {
            float scale = maxPixel / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (config.getMaxSize() > 0 && bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "compress");
        dir.mkdirs();
        String name = new File(imagePath).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, System.currentTimeMillis() + "_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
        return out.getAbsolutePath();
    }

    public interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String msg);
    }
}
