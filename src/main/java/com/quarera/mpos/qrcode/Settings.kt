package com.quarera.mpos.qrcode

/**
 * QR code device settings: the client id sent with each payment and the URL of the QR page.
 */
data class Settings(val paymentSdkClientId: String, val qrCodeUrl: String)
