/*
 * Keeps one picture view model for the avatar and one for the check, each built with its document
 * key from EnrollmentSteps, and uploads whichever holds a pending local picture. An upload reads
 * the model's current PictureState and picks a call by its source flag. It wraps the caller's
 * callback so that a successful upload clears those flags. After that, calling upload again with
 * the same state skips the request and reports onSuccess(null) at once. clearData drops both
 * states, and isMissingDocument validates a step against a given model.
 */
package app.booking.flow

import android.text.TextUtils
import app.api.model.DocumentType
import app.enrollment.repository.EnrollmentSteps
import app.booking.model.PictureState
import app.booking.viewmodel.PictureViewModel
import dialog.util.EnrollmentHelpers
import com.solralio.curb.network.core.ResultCallback2

open class DocumentController {

    private val avatarData: PictureViewModel = PictureViewModel(getAvatarKey())
    private val checkData: PictureViewModel = PictureViewModel(getCheckKey())

    private fun isAvatarStep(stepId: Int): Boolean {
        return EnrollmentHelpers.isAvatarStep(stepId)
    }

    private fun isCheckStep(stepId: Int): Boolean {
        return EnrollmentHelpers.isCheckStep(stepId)
    }

    open fun clearData() {
        avatarData.value = null
        checkData.value = null
    }

    fun getAvatarKey(): String {
        return EnrollmentSteps.getDocumentKey(DocumentType.AVATAR)
    }

    fun getAvatarData(): PictureViewModel {
        return avatarData
    }

    fun getCheckKey(): String {
        return EnrollmentSteps.getDocumentKey(DocumentType.CHECK)
    }

    fun getCheckData(): PictureViewModel {
        return checkData
    }

    /**
     * Returns null both for a null type and for any DocumentType other than AVATAR and CHECK.
     */
    open fun getDataFor(type: DocumentType?): PictureViewModel? = when (type) {
        DocumentType.AVATAR -> getAvatarData()
        DocumentType.CHECK -> getCheckData()
        else -> null
    }

    // Only an avatar step can be missing its picture; a check step marks the check as rejected instead.
    fun isMissingDocument(stepId: Int, liveData: PictureViewModel): Boolean {
        if (isAvatarStep(stepId)) {
            val data = liveData.value
            // A state whose path is null or empty counts as missing, just like having no state at
            // all.
            if (data == null || TextUtils.isEmpty(data.path)) return true
            return false
        } else if (isCheckStep(stepId)) {
            liveData.setStatus(PictureState.PictureStatus.REJECTED)
        }
        return false

    }

    fun uploadAvatar(listener: ResultCallback2<Void?>) {
        val data = getAvatarData().value

        // The callback is built before knowing whether a request is sent, so it can receive a null
        // state.
        val apiListener = AvatarUploadCallback(data, listener)

        // Gallery is checked first, so a state with both flags set is uploaded as bytes, not as a
        // file.
        if (data != null && data.isFromGallery) {
            ApiRequests.uploadPictureBytes(data.path, DocumentType.AVATAR, apiListener)
        } else if (data != null && data.isFromCamera) {
            ApiRequests.uploadPictureFile(data.path, DocumentType.AVATAR, apiListener)
        } else {
            // With no state, or with neither flag set, nothing is sent and the caller is told it
            // succeeded.
            listener.onSuccess(null)
        }
    }

    fun uploadCheck(listener: ResultCallback2<Void?>) {
        val data = getCheckData().value
        // Only a camera picture is uploaded for the check; a gallery one falls through to
        // immediate success.
        if (data != null && data.isFromCamera) {
            ApiRequests.uploadPictureFile(
                data.path,
                DocumentType.CHECK,
                CheckUploadCallback(data, listener)
            )
        } else {
            listener.onSuccess(null)
        }
    }

    class AvatarUploadCallback(
        private val data: PictureState?,
        private val listener: ResultCallback2<Void?>,
    ) : ResultCallback2<Void?> {
        override fun onError(errorText: String) {
            listener.onError(errorText)
        }

        override fun onSuccess(result: Void?) {
            // Within uploadAvatar this callback reaches a request only when the state is non-null;
            // clearing both flags marks the picture as sent.
            data!!.isFromGallery = false
            data.isFromCamera = false
            listener.onSuccess(result)
        }
    }

    class CheckUploadCallback(
        private val data: PictureState,
        private val listener: ResultCallback2<Void?>,
    ) : ResultCallback2<Void?> {
        override fun onError(errorText: String) {
            listener.onError(errorText)
        }

        override fun onSuccess(result: Void?) {
            data.isFromCamera = false
            listener.onSuccess(null)
        }
    }
}
