/*
 * WebChromeClient subclass that overrides nothing, so it keeps the default behaviour.
 */
package com.quarera.mpos.qrcode.ui;

import android.webkit.WebChromeClient;

public final class PaymentWebChromeClient extends WebChromeClient {

}
