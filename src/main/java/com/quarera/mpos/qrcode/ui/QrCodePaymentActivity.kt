/*
 * Hosts the QR code payment web page and links it to the payment service reached through the view
 * model. On create it registers the view model with QrCodeServices, starts observing it, and loads
 * the service's session id as the page URL. Back press and the page's cancel both call reset on
 * the service, and a finishing destroy calls finish.
 */
package com.quarera.mpos.qrcode.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.quarera.mpos.qrcode.QrCodeServices
import com.solralio.curb.driver.R
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Shows the QR code payment page. The page gets the transaction through the "QrCodePayment" script
 * interface and answers through it: a result JSON, an error message or a cancel.
 */
class QrCodePaymentActivity : ComponentActivity() {

    internal val viewModel: QrCodePaymentViewModel by viewModels()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_payment)
        // Held weakly so that the shared QrCodeServices holder does not keep the view model alive
        // after the activity is gone.
        QrCodeServices.uiRef = WeakReference(viewModel)
        lifecycleScope.launch { ObserveViewModelCoroutine(this@QrCodePaymentActivity).observe() }

        // The service may be absent or already collected. In that case every later call on it is
        // skipped and no page is loaded.
        val service = viewModel.getService()?.get()
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = PaymentWebChromeClient()
        // The page reads the intent's TRANSACTION_EXTRA through getTransaction, which returns null
        // when the extra is missing.
        webView.addJavascriptInterface(PageBridge(intent.getStringExtra("TRANSACTION_EXTRA")), "QrCodePayment")
        service?.getSessionId()?.let { webView.loadUrl(it) }
        // Releases the service, which waits for the ui to start.
        service?.retry()
    }

    /**
     * Super is not called, so back does not close the activity; resetting the service is all it
     * does.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        viewModel.getService()?.get()?.reset()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real finish, not a configuration change, ends the service.
        if (isFinishing) {
            viewModel.getService()?.get()?.finish()
        }
    }

    private inner class PageBridge(private val transactionJson: String?) {

        @JavascriptInterface
        fun getTransaction(): String? = transactionJson

        @JavascriptInterface
        fun onResult(resultJson: String) {
            // The page's result JSON is passed to setMerchantId unchanged.
            viewModel.getService()?.get()?.setMerchantId(resultJson)
        }

        @JavascriptInterface
        fun onError(message: String) {
            viewModel.reportError(message)
        }

        @JavascriptInterface
        fun onCancel() {
            viewModel.getService()?.get()?.reset()
        }
    }
}
