/*
 * Reacts to a seek bar score by recoloring the thumb and storing the value in the shared
 * progressState. It also moves an indicator, swaps the mood icon and shows the follow-up controls.
 * Positioning clones the activity container's constraints and attaches guideline20 on all four
 * sides to a guideline picked for the score. It then reapplies the constraints and shifts icon4 by
 * a per-score dimension.
 */
package app.callbacks7

import android.content.res.ColorStateList
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TorleLorActivity
import kotlin.jvm.internal.Ref
import app.ui.binding2.MainScreenBinding

class TorleLorSeekBarListener(
    val activity: TorleLorActivity,
    val binding: MainScreenBinding,
    val progressState: Ref.IntRef
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val currentActivity = activity
        seekBar?.setThumbTintList(ColorStateList.valueOf(ContextCompat.getColor(currentActivity, R.color.teal_200)))
        // Clears the tint on icon3 so the mood drawable set below shows its own colors.
        binding.icon3.imageTintList = null
        // progressState is a Ref shared with whoever created this listener, so that code can read
        // the latest score.
        progressState.element = progress
        val screenBinding = currentActivity.binding
        if (screenBinding != null) {
            // Guideline the indicator snaps to and the icon's horizontal offset for each score
            val (endGuideline, iconOffset) = when (progress) {
                // Scores 0 to 2 and any value outside 0 to 9 leave icon4 unshifted. For example,
                // progress 4 snaps to guideline14 and shifts icon4 by size_11 in pixels.
                0 -> Pair(R.id.guideline10, 0)
                1 -> Pair(R.id.guideline11, 0)
                2 -> Pair(R.id.guideline12, 0)
                3 -> Pair(R.id.guideline13, R.dimen.font_sieze_five)
                4 -> Pair(R.id.guideline14, R.dimen.size_11)
                5 -> Pair(R.id.guideline15, R.dimen.size_13)
                6 -> Pair(R.id.guideline16, R.dimen.size_13)
                7 -> Pair(R.id.guideline17, R.dimen.size_15)
                8 -> Pair(R.id.guideline18, R.dimen.size_15)
                9 -> Pair(R.id.guideline19, R.dimen.size_17)
                else -> Pair(R.id.guidelineMax, 0)
            }
            val constraintSet = ConstraintSet()
            val constraintLayout = screenBinding.container
            // Cloning first keeps every other constraint of the container, and applyTo replaces
            // them with this copy plus the four new connections.
            constraintSet.clone(constraintLayout)
            constraintSet.connect(R.id.guideline20, ConstraintSet.TOP, endGuideline, ConstraintSet.TOP)
            constraintSet.connect(R.id.guideline20, ConstraintSet.END, endGuideline, ConstraintSet.END)
            constraintSet.connect(R.id.guideline20, ConstraintSet.START, endGuideline, ConstraintSet.START)
            constraintSet.connect(R.id.guideline20, ConstraintSet.BOTTOM, endGuideline, ConstraintSet.BOTTOM)
            constraintSet.applyTo(constraintLayout)
            // An offset of 0 sets the translation to zero, which also undoes a shift left by an
            // earlier, higher score.
            val icon4Translation = if (iconOffset == 0) 0f else currentActivity.resources.getDimensionPixelSize(iconOffset).toFloat()
            screenBinding.icon4.setTranslationX(icon4Translation)
        }
        // These visibility changes run even when the activity's binding is null.
        binding.text8.visibility = View.GONE
        binding.secondaryButton.visibility = View.VISIBLE
        binding.icon4.visibility = View.VISIBLE
        // Values outside 0 to 10 leave icon3 showing its previous image.
        when (progress) {
            in 0..3 -> {
                binding.icon3.setImageResource(R.drawable.ic_mood_sad)
            }
            in 4..6 -> {
                binding.icon3.setImageResource(R.drawable.ic_mood_neutral)
            }
            in 7..9 -> {
                binding.icon3.setImageResource(R.drawable.ic_mood_good)
            }
            10 -> {
                binding.icon3.setImageResource(R.drawable.ic_mood_excellent)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
