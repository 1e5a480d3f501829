/*
 * Shows one row per option, each with a title and a chip group of the option's values. It is
 * backed by two lists of (name, values) pairs: optionList for what is shown and selectedOptionList
 * for what is chosen. addChip builds each chip, marks it selected from selectedOptionList and
 * attaches a ChipCheckedListener. That listener edits selectedOptionList in place and calls
 * onChange. Binding reads the same list to pick the arrow style and the open or closed state, and
 * both paths match entries by option name. Holders come from manual view lookups and are marked
 * not recyclable.
 */
package app.recycler

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ViewAndBundleAdapter
import app.ui.binding2.N5ItemBinding
import app.ui.callbacks.DispatchingClickListener
import com.google.android.material.chip.ChipGroup
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.ChipUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import kotlin.Pair
import java.util.HashSet

class N5ScreenListAdapter(val optionList: ArrayList<Pair<String,ArrayList<String>>>
    , val selectedOptionList: ArrayList<Pair<String, ArrayList<String>>>, val activity: FragmentActivity,val chipUtils: ChipUtils, val onChange : () -> Any?) :
    RecyclerView.Adapter<N5ScreenListAdapter.N5ItemViewHolder>() {
    val logTag = LogHelper.makeLogTag("N5ScreenListAdapter")
    /**
     * onBindViewHolder adds every bound position, open or closed; this class never removes an
     * entry.
     */
    val expandedPositions = HashSet<Int>()

    class N5ItemViewHolder(val binding: N5ItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        // The row count follows optionList alone; selectedOptionList may hold fewer pairs.
        return optionList.size
    }

    override fun onBindViewHolder(holder: N5ItemViewHolder, position: Int) {
        val viewHolder = holder.binding
        try {
            val data = optionList[position]
            viewHolder.titleText.text = data.first
            // A row counts as selected when any pair has the same option name, whatever its value
            // list holds.
            val selectedValue = selectedOptionList.find { it.first == data.first}
            val toggle = viewHolder.toggleView
            val chipGroup = viewHolder.chipGroup
            val upDownArrow = viewHolder.upDownArrow
            val motionLayout = viewHolder.motionLayout
            val context = activity
            try {
                // Selected rows rotate the toggle from 0 to 180 degrees and run the motion layout
                // to its end state; other rows rotate from 180 to 360 and go to the start state.
                if (selectedValue != null) {
                    upDownArrow.setBackgroundColor(ContextCompat.getColor(context,R.color.green_60))
                    upDownArrow.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_baseline_keyboard_arrow_up_24))
                    upDownArrow.imageTintList = null
                    toggle.startAnimation(Utils.rotateBy180(0.0f, 180f))
                    motionLayout.transitionToEnd()
                } else {
                    upDownArrow.setBackgroundColor(ContextCompat.getColor(context,R.color.white))
                    upDownArrow.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_baseline_keyboard_arrow_down_24))
                    upDownArrow.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context,2131100684))
                    toggle.startAnimation(Utils.rotateBy180(180f, 360f))
                    motionLayout.transitionToStart()
                }
                expandedPositions.add(position)
                // Each value becomes one chip, and this row's binding is passed along so the
                // chip's listener restyles this row's arrow.
                data.second.forEach { option -> addChip(option,chipGroup,data,viewHolder) }
                // The whole row gets a click listener that is also handed this adapter.
                viewHolder.root.setOnClickListener(DispatchingClickListener(4, viewHolder, this))
            }catch (e : Exception){
                LogHelper.e(logTag,e)
            }
        }catch (e : Exception){
            LogHelper.e(logTag,e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): N5ItemViewHolder {
        // The row layout is inflated without being attached to parent, as RecyclerView requires.
        val view = ViewAndBundleAdapter.inflateLayout(parent, 2131560383, parent, false)
        // Id of the first required view that could not be found
        var missingId = 2131362490
        // Views are looked up one after another, and missingId moves ahead before each lookup, so
        // a failed lookup leaves it on exactly that id.
        val chipGroup = ViewBindings.findChildViewById<View>(view, 2131362490) as ChipGroup?
        if (chipGroup != null) {
            missingId = 2131362754
            // This ConstraintLayout is only checked for presence and is not kept in the binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131362754) as ConstraintLayout?) != null) {
                missingId = 2131363043
                val indicatorView = ViewBindings.findChildViewById<View>(view, 2131363043)
                if (indicatorView != null) {
                    missingId = 2131363850
                    val firstImage = ViewBindings.findChildViewById<View>(view, 2131363850) as AppCompatImageView?
                    if (firstImage != null) {
                        missingId = 2131363851
                        val secondImage = ViewBindings.findChildViewById<View>(view, 2131363851) as AppCompatImageView?
                        if (secondImage != null) {
                            // The inflated root must be a MotionLayout, and it goes into the
                            // binding twice.
                            val root = view as MotionLayout
                            missingId = 2131365882
                            val titleText = ViewBindings.findChildViewById<View>(view, 2131365882) as QuicksandTextView?
                            if (titleText != null) {
                                missingId = 2131366476
                                val bottomView = ViewBindings.findChildViewById<View>(view, 2131366476)
                                if (bottomView != null) {
                                    val vh = N5ItemViewHolder(
                                        N5ItemBinding(root, chipGroup, indicatorView, firstImage, secondImage, root, titleText, bottomView)
                                    )
                                    // A non-recyclable holder is not put in the shared pool for
                                    // reuse at another position.
                                    vh.setIsRecyclable(false)
                                    return vh
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only after some lookup returned null; getResourceName turns
        // missingId into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun addChip(chipText: String, v: View?, item: Pair<String, ArrayList<String>>, binding: N5ItemBinding){
        try {
            var isSelected = false
            // Every option's value list is searched by text alone. For example, with [("Size",
            // ["M"])], a chip "M" is created selected even under another option.
            if(selectedOptionList.isNotEmpty()){
                for(i in selectedOptionList){
                    val option = i.second
                    if(option.contains(chipText)){
                        isSelected = true
                        break
                    }
                }
            }
            // The chip group arrives as a plain View and is cast here. A failed cast or an
            // exception from chip creation is caught and logged. The listener is attached before
            // the chip joins the group.
            chipUtils.getTemplateActivityChipForN5Screen(activity, chipText, v as ChipGroup, isSelected)?.apply {
                setOnCheckedChangeListener(
                    ChipCheckedListener(this@N5ScreenListAdapter,item,binding)
                )
            }.also {
                v.addView(it)
            }
        }catch (e : Exception){
            LogHelper.e(logTag,e)
        }
    }
}
