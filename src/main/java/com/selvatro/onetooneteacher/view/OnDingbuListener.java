/*
 * Callback interface with one no-argument method, dingbu.
 */
package com.selvatro.onetooneteacher.view;

public interface OnDingbuListener {
    void dingbu();
}
