/*
 * Edit text for onboarding forms that validates its own length and switches itself to the shared
 * error background when a check fails.
 */
package com.quarera.onboarding.ui.widget

import android.content.Context
import android.util.AttributeSet
import app.sdk.onboarding.Backgrounds

open class OnboardingEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ErrorHighlightEditText(context, attrs) {

    fun hasText(): Boolean = hasMinLength(1)

    /**
     * Fails when the text is shorter than minLength and shows the error: minLength 3 with "ab"
     * returns false. Passing does not clear an error already shown.
     */
    fun hasMinLength(minLength: Int): Boolean {
        if (nonNullText.length < minLength) {
            showError()
            return false
        }
        return true
    }

    override fun getErrorBgResId(): Int = Backgrounds.errorBg

    override fun getMainBgResId(): Int = Backgrounds.mainBg
}
