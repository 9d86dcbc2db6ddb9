// Stand-in for lzy ImagePicker's file provider: lets the camera app write the photo ImageGridActivity asks for.
package com.lzy.imagepicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the files of {@link #dir} as content://&lt;package&gt;.imagepicker.capture/&lt;name&gt;.
 * Manifest: &lt;provider android:name="com.lzy.imagepicker.CaptureFileProvider"
 * android:authorities="&lt;package&gt;.imagepicker.capture" android:exported="false"
 * android:grantUriPermissions="true"/&gt;. Without it the camera only hands back a small bitmap.
 */
public class CaptureFileProvider extends ContentProvider {

    public static String authority(Context context) {
        return context.getPackageName() + ".imagepicker.capture";
    }

    /** Where photos taken with the camera go. */
    public static File dir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) base = context.getCacheDir();
        return new File(base, "capture");
    }

    /** A uri another app may write the file through, or null when the provider isn't declared. */
    public static Uri uriFor(Context context, File file) {
        if (context.getPackageManager().resolveContentProvider(authority(context), 0) == null) {
            return null;
        }
        return new Uri.Builder().scheme("content").authority(authority(context))
                .appendPath(file.getName()).build();
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String name = uri.getLastPathSegment();
        if (name == null || name.contains("/") || name.startsWith(".")) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return new File(dir(getContext()), name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = fileFor(uri);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
