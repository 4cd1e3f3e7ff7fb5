/*
 * Declares two no-argument callbacks, onFinish and onFailed, for a listener to implement.
 */
package com.briterix.app.Utily;

public interface NativeLoaderListener {
    void onFinish();

    void onFailed();
}
