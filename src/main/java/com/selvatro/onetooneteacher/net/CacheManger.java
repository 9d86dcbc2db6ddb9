/*
 * Creates an OkHttp response cache capped at 10 MiB, stored in the HTTP cache directory from
 * FileUtils.
 */
package com.selvatro.onetooneteacher.net;

import android.content.Context;

import com.selvatro.onetooneteacher.utils.FileUtils;

import okhttp3.Cache;

public class CacheManger {

    public static Cache getHttpCache(Context mContext) {
        // The size limit 10 * 1024 * 1024 works out to 10,485,760 bytes.
        return new Cache(FileUtils.getCacheFiles(mContext, FileUtils.FileType.HTTP), 10 * 1024 * 1024);
    }
}
