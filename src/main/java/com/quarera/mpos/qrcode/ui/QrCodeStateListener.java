/*
 * Its one callback takes no arguments, so listeners learn that a state changed but not what
 * changed.
 */
package com.quarera.mpos.qrcode.ui;

public interface QrCodeStateListener {

    void onStateChanged();

}
