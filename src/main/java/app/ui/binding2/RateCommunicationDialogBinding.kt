package app.ui.binding2

import android.view.View
import android.widget.SeekBar
import androidx.viewbinding.ViewBinding

/**
 * Binding of the rate-communication dialog: its rating seek bar, which the dialog's score taps
 * move (ClickRouter kind 23 sets 7).
 */
class RateCommunicationDialogBinding(
    private val rootView: View,
    @JvmField val seekBar: SeekBar,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
