// Stand-in for OkLog's core.LogInterceptor: receives each log line; true = handled.
package com.github.simonpercic.oklog.core;

public interface LogInterceptor {
    boolean onLog(String message);
}
