/*
 * Callback reporting a success flag with an accompanying extra string.
 */
package com.zennovex.yongswipe.App;

public interface OnBasicListener {
    void result(boolean isok, String extra);
}
