// Stands in for MoEngage's DatePickerFragment (com.moengage.pushbase.internal.fragments, not served
// by the registry): the date picker a notification's "remind me later" action opens. The app reaches
// only the helper that gives the text of the SDK's log line about it (as TimePickerFragment.l0).
package com.moengage.pushbase.internal.fragments

import androidx.fragment.app.DialogFragment

class DatePickerFragment : DialogFragment() {
    companion object {
        private const val TAG = "PushBase_DatePickerFragment"

        /** The log line written when a reminder date was picked. */
        @JvmStatic
        fun m0(): String = "$TAG onDateSet() : "
    }
}
