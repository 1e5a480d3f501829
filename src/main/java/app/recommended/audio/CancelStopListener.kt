package app.recommended.audio

import android.content.DialogInterface

/** The stop dialog's negative button: the timer keeps running and the dialog closes. */
class CancelStopListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
