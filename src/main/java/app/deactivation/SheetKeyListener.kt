package app.deactivation

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Key handler of the pre-deactivation sheet: the back key is consumed, so the sheet stays until
 * one of its own actions closes it; other keys go on as usual.
 */
class SheetKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK
}
