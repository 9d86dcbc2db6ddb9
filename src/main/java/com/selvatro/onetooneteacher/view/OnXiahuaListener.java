/*
 * Callback interface with one no-argument method, xiahua.
 */
package com.selvatro.onetooneteacher.view;

public interface OnXiahuaListener {
    void xiahua();
}
