package com.dorrino.b2b.utils

import app.ui.listeners2.CompassionLetterFragment
import com.dorrino.b2b.R
import com.google.android.gms.tasks.OnFailureListener

/**
 * A failed Storage upload of a screen; [kind] names the screen [target] is. Kind 1 (and any
 * other): the compassion letter's photo upload (ClickDispatcher3) - its non-cancellable progress
 * dialog is dismissed, the error logged and the user told, so the letter can be uploaded again.
 */
class UploadFailureListener(private val target: Any, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            else -> {
                val fragment = target as CompassionLetterFragment
                LogHelper.e(fragment.TAG, "letter upload failed", e)
                fragment.progressDialog?.dismiss()
                fragment.activity?.let {
                    Utils.showCustomToast(it, it.getString(R.string.something_went_wrong_please_try_again))
                }
            }
        }
    }
}
