/*
 * Callback interface with one no-argument method, onBottom.
 */
package com.selvatro.onetooneteacher.view;

public interface OnBottomListener {
    void onBottom();
}
