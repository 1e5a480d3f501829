package fragmentui

import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.journal.ui.ScreenActionLambda2
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A zero-argument view setup of a fragment; [kind] picks which. Kind 14 lays out the number slider
 * of an N8B screen once its values were read.
 */
class FragmentUiFunction0(
    val fragment: Fragment,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        if (kind == 14) setUpSlider(fragment as N8BScreenFragment)
    }

    /**
     * One label per value from minValue to maxValue under the seek bar (each label's id is its
     * value, as the label animation expects; its text the matching range_list entry when there is
     * one), and a seek bar whose steps pick those values.
     */
    private fun setUpSlider(fragment: N8BScreenFragment) {
        val binding = fragment.binding
        val numbers = binding.llN8BSeekBarNumbers
        numbers.removeAllViews()
        val min = fragment.minValue
        val max = fragment.maxValue
        for (value in min..max) {
            val label = QuicksandTextView(fragment.requireContext())
            label.id = value
            label.text = fragment.rangeList.getOrNull(value - min)?.toString() ?: value.toString()
            label.gravity = Gravity.CENTER
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            numbers.addView(label, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        binding.progress.max = (max - min).coerceAtLeast(0)
        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                fragment.sliderProgress = progress
                fragment.questionNumber = min + progress
                fragment.currentValue = fragment.rangeList.getOrNull(progress)?.toString() ?: (min + progress).toString()
                // Highlights the label of the picked value.
                ScreenActionLambda2(fragment, 8).invoke()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }
}
