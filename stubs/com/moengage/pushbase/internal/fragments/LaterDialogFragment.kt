// Stands in for MoEngage's LaterDialogFragment (com.moengage.pushbase.internal.fragments, not served
// by the registry): the dialog a notification's "remind me later" action opens. The app reaches
// only the helpers that give the text of the SDK's log lines about this dialog.
package com.moengage.pushbase.internal.fragments

import androidx.fragment.app.DialogFragment

class LaterDialogFragment : DialogFragment() {
    companion object {
        private const val TAG = "PushBase_LaterDialogFragment"

        /** The log line written when the dialog is created. */
        @JvmStatic
        fun k0(): String = "$TAG onCreateDialog() : "

        /** The log line written when a reminder time was picked. */
        @JvmStatic
        fun l0(): String = "$TAG onDateSet() : "
    }
}
