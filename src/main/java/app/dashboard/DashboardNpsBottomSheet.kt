/*
 * Shows a bottom sheet as tall as the screen that asks for a 0–10 score on a SeekBar, and whose
 * animation callbacks later hide the header layout and reveal the footer layout. onCreateDialog
 * sizes and expands the sheet once it is shown, onCreateView inflates the binding that the other
 * methods read, and onViewCreated wires every view. Each seek bar change writes the score into an
 * IntRef, which the primary button listener and the alpha animation's end callback read later.
 * Each change also swaps the mood icon and calls updateConstraintReferences to pin iconFour over
 * that score's label. Any dismissal reports true to dismissedCallback.
 */
package app.dashboard

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsHelper
import app.callbacks2.ClickActionHandler
import app.callbacks2.ClickDispatcher2
import app.callbacks2.ClickDispatcher3
import app.callbacks2.ClickDispatcher4
import app.callbacks2.ClickDispatcher5
import app.callbacks2.ClickDispatcher6
import app.callbacks2.ClickDispatcher8
import app.callbacks2.ClickDispatcher9
import app.callbacks2.DispatchingClickListener2
import app.callbacks2.SwitchClickListener
import app.callbacks2.TaggedClickListener
import androidx.core.content.ContextCompat
import app.dashboard.callbacks.MultiActionClickListener
import app.dashboard2.V3ParentViewModel
import app.listeners.ClickDispatcher
import app.ui.binding2.RootLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref

/**
 * dismissedCallback defaults to a no-op, so the sheet can be built without any listener.
 */
class DashboardNpsBottomSheet(
    private val dismissedCallback: (actionTaken: Boolean) -> Unit = {}
) : BottomSheetDialogFragment() {

    /**
     * The dismissal callback as a class the dashboard's popup handler builds; it gets true when
     * the sheet was dismissed (actionTaken for the NPS sheet).
     */
    class SetNowEventListener(private val onEvent: (Boolean) -> Unit) : (Boolean) -> Unit {
        /**
         * Forwards each value to onEvent unchanged; because the class implements (Boolean) ->
         * Unit, an instance can be passed directly as dismissedCallback.
         */
        override fun invoke(value: Boolean) = onEvent(value)
    }

    /** The log tag under the name the sheet's show listener uses. */
    val logTag: String get() = log

    private val log = LogHelper.makeLogTag("DashboardNPSBottomSheet")
    // Null until onCreateView runs; onViewCreated and updateConstraintReferences both do nothing
    // without it.
    private var binding: RootLayoutBinding? = null
    // Scoped to the hosting activity, so the same V3ParentViewModel instance is shared with other
    // fragments of that activity.
    internal val viewModel: V3ParentViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment builds a BottomSheetDialog, which is why this cast holds and
        // the sheet container can be looked up below.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's FrameLayout only exists once the dialog is shown, so sizing happens here; if
        // it is not found, the listener leaves the dialog as it is.
        dialog.setOnShowListener { dialog ->
            val infeBottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            val infeBottomSheetParent = infeBottomSheet.parent as View

            infeBottomSheet.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                // Uses the physical display height from the system resources, so on a 2340 px tall
                // display the sheet becomes 2340 px tall.
                this.height = Resources.getSystem().displayMetrics.heightPixels
            }

            infeBottomSheetParent.alpha = 0f
            BottomSheetBehavior.from(infeBottomSheet).apply {
                // Opens straight to the expanded state instead of the behavior's collapsed peek
                // height.
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and without attaching, which is what the InflateParams
        // suppression covers; the fragment attaches the returned root itself.
        binding = RootLayoutBinding.inflate(layoutInflater, null, false)
        return binding?.root!!
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports true on every dismissal, whether or not a score was chosen, and does so before
        // the fragment's own dismiss handling.
        dismissedCallback.invoke(true)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        val edittextListener = KeyboardHideListener(this, binding as RootLayoutBinding)
        binding?.inputField?.setOnEditorActionListener(edittextListener)

        // Shared with the listeners so they always read the latest selected score
        val score = Ref.IntRef()
        // -1 marks "no score chosen yet"; the first seek bar change overwrites it with the
        // progress value.
        score.element = -1
        // The dark_red thumb and greySoft icon tint are the untouched look; the first progress
        // change switches the thumb to primary_color and clears the icon tint.
        val states = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.dark_red))
        binding?.seekBar?.thumbTintList = states
        binding?.iconThree?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.greySoft))

        binding?.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                p0?.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.primary_color))
                binding?.iconThree?.imageTintList = null
                // Written into the shared holder so the primary button listener sees the newest
                // score rather than the one from when it was set.
                score.element = progress
                binding?.labelOne?.visibility = View.GONE
                binding?.primaryButton?.visibility = View.VISIBLE
                updateConstraintReferences(score.element)
                binding?.iconFour?.visibility = View.VISIBLE
                // Buckets the score into a face: for example 2 gives sad, 5 neutral, 8 smile and
                // 10 happy; a value outside 0–10 matches no branch and keeps the current image.
                if (progress in 0..3) {
                    binding?.iconThree?.setImageResource(R.drawable.ic_self_care_nps_sad)
                } else if (progress in 4..6) {
                    binding?.iconThree?.setImageResource(R.drawable.ic_self_care_nps_neutral)
                } else if (progress in 7..9) {
                    binding?.iconThree?.setImageResource(R.drawable.ic_self_care_nps_smile)
                } else if (progress == 10) {
                    binding?.iconThree?.setImageResource(R.drawable.ic_self_care_nps_happy)
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }
        })

        // When this animation ends, the header becomes invisible and the footer slides out, and
        // NpsAnimationEndListener then swaps the two layouts' visibility.
        val multiButtonClickAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.alpha_animation)
        multiButtonClickAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                binding?.headerLayout?.visibility = View.INVISIBLE
                // Copies the score at animation end, so later seek bar moves do not change the
                // value given to the secondary button listener.
                val buttonHighlightScore = score.element
                this@DashboardNpsBottomSheet.binding?.let { binding ->
                    val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up_out)
                    animation.setAnimationListener(NpsAnimationEndListener(binding))
                    binding.footerLayout.startAnimation(animation)
                    // This is the MultiActionClickListener from app.library.adapter, a different
                    // class from the imported app.dashboard.callbacks one used for the primary
                    // button.
                    binding.secondaryButton.setOnClickListener(app.library.adapter.MultiActionClickListener(this@DashboardNpsBottomSheet, buttonHighlightScore, binding))
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        // Receives the IntRef itself rather than its value, so it reads the score as it is at
        // click time.
        binding?.primaryButton?.setOnClickListener(
            MultiActionClickListener(
                score,
                binding as RootLayoutBinding,
                multiButtonClickAnim,
                1
            )
        )

        // One listener instance serves both icons.
        val defaultListener = ClickDispatcher(this, 7)
        binding?.iconTwo?.setOnClickListener(defaultListener)
        binding?.iconOne?.setOnClickListener(defaultListener)

        // These eleven label and value views are the same ones updateConstraintReferences anchors
        // iconFour to for scores 0 through 10.
        val labelFourListener = SwitchClickListener(binding as RootLayoutBinding, 8)
        binding?.labelFour?.setOnClickListener(labelFourListener)

        val labelFiveListener = ClickDispatcher2(binding as RootLayoutBinding, 11)
        binding?.labelFive?.setOnClickListener(labelFiveListener)

        val labelSevenListener = ClickDispatcher8(binding as RootLayoutBinding, 10)
        binding?.labelSeven?.setOnClickListener(labelSevenListener)

        val labelEightListener = ClickDispatcher9(binding as RootLayoutBinding, 9)
        binding?.labelEight?.setOnClickListener(labelEightListener)

        val valueOneListener = ClickActionHandler(binding as RootLayoutBinding, 8)
        binding?.valueOne?.setOnClickListener(valueOneListener)

        val valueTwoListener = ClickDispatcher3(binding as RootLayoutBinding, 7)
        binding?.valueTwo?.setOnClickListener(valueTwoListener)

        val valueThreeListener = ClickDispatcher4(binding as RootLayoutBinding, 7)
        binding?.valueThree?.setOnClickListener(valueThreeListener)

        val valueFourListener = TaggedClickListener(binding as RootLayoutBinding, 6)
        binding?.valueFour?.setOnClickListener(valueFourListener)

        val valueFiveListener = ClickDispatcher5(binding as RootLayoutBinding, 8)
        binding?.valueFive?.setOnClickListener(valueFiveListener)

        val valueSixListener = ClickDispatcher6(binding as RootLayoutBinding, 8)
        binding?.valueSix?.setOnClickListener(valueSixListener)

        val labelSixListener = DispatchingClickListener2(binding as RootLayoutBinding, 12)
        binding?.labelSix?.setOnClickListener(labelSixListener)

        // Logged on every view creation; the course string is null when no user is stored, and
        // Bundle accepts that.
        AnalyticsHelper.logEvent(
            "self_care_nps_display",
            Bundle().apply {
                putString("course", FirebaseSingleton.user?.currentCourseName)
                putString("type", "overall")
            }
        )
    }

    // Moves the score indicator onto the label of the selected score
    private fun updateConstraintReferences(score: Int) {
        binding?.let { binding ->
            val (referenceId, marginDp) = when (score) {
                0 -> Pair(R.id.labelFour, 0)
                1 -> Pair(R.id.labelFive, 0)
                2 -> Pair(R.id.labelSeven, 0)
                3 -> Pair(R.id.labelEight, R.dimen.nps_icon_margin_3)
                4 -> Pair(R.id.valueOne, R.dimen.nps_icon_margin_4)
                5 -> Pair(R.id.valueTwo, R.dimen.nps_icon_margin_5)
                6 -> Pair(R.id.valueThree, R.dimen.nps_icon_margin_5)
                7 -> Pair(R.id.valueFour, R.dimen.nps_icon_margin_6)
                8 -> Pair(R.id.valueFive, R.dimen.nps_icon_margin_6)
                9 -> Pair(R.id.valueSix, R.dimen.nps_icon_margin_7)
                else -> Pair(R.id.labelSix, 0)
            }

            // Clones the header's current constraints so all others are kept, ties all four sides
            // of iconFour to the anchor to center it there, and then applies the result back to
            // the header.
            ConstraintSet().run {
                clone(binding.headerLayout)
                connect(R.id.iconFour, ConstraintSet.TOP, referenceId, ConstraintSet.TOP)
                connect(R.id.iconFour, ConstraintSet.END, referenceId, ConstraintSet.END)
                connect(R.id.iconFour, ConstraintSet.START, referenceId, ConstraintSet.START)
                connect(R.id.iconFour, ConstraintSet.BOTTOM, referenceId, ConstraintSet.BOTTOM)
                applyTo(binding.headerLayout)
            }

            // The dimen id is turned into pixels only when it is non-zero; otherwise translationX
            // is reset to 0, so a shift from an earlier score does not carry over.
            binding.iconFour.translationX = if (marginDp == 0) 0f else resources.getDimensionPixelSize(marginDp).toFloat()
        }
    }

}
