/*
 * Callback interface for code that must react when progress is cancelled.
 */
package com.selvatro.onetooneteacher.net.progress;

/**
 * 进度取消时的回调
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
