// Stands in for MoEngage's TimePickerFragment (com.moengage.pushbase.internal.fragments, not served
// by the registry): the time picker a notification's "remind me later" action opens after its
// date. The app reaches only the helper that gives the text of the SDK's log line about it.
package com.moengage.pushbase.internal.fragments

import androidx.fragment.app.DialogFragment

class TimePickerFragment : DialogFragment() {
    companion object {
        private const val TAG = "PushBase_TimePickerFragment"

        /** The log line written when a reminder time was picked. */
        @JvmStatic
        fun l0(): String = "$TAG onTimeSet() : "
    }
}
