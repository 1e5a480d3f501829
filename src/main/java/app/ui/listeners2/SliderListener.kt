/*
 * Connects a seek bar to an N14AScreenFragment: each progress change is shown and stored on the
 * fragment, and the final value goes to its view model when a drag ends.
 */
package app.ui.listeners2

import android.widget.SeekBar
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment

class SliderListener(val fragment: N14AScreenFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        N14AScreenFragment.showProgress(fragment, progress)
        fragment.selectedProgress = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The Int progress is widened to Long, and a null seekBar sends null.
        fragment.viewModel().updateProgress(seekBar?.progress?.toLong())
        if (seekBar != null) {
            N14AScreenFragment.showProgress(fragment, seekBar.progress)
        }
    }
}
