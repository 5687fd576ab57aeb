/*
 * Screen callbacks for upload results with a status, hiding progress, error dialogs, cancel and
 * retry.
 */
package j.c.f.r.base

import com.afollestad.materialdialogs.MaterialDialog

import app.booking.model.PictureState

interface AuthView {
    fun onCancel()

    fun onRetry()

    fun onUploadResult(str: String, uploadState: PictureState.PictureStatus)

    fun hideProgress()

    fun showError(message: String, listener: MaterialDialog.SingleButtonCallback)
}
