/*
 * Shares one click handler across unrelated screens: caseId picks a branch, and that branch casts
 * the three untyped arguments to the types it expects, then acts on them. The branches handle
 * coupon entry, sharing a post with an analytics event, muting a video nudge, setting up an edit
 * text, removing an input row, and toggling a task's in-two-minutes state. Callers must pass the
 * arguments in the order each branch casts them. A mismatched type throws ClassCastException when
 * the view is clicked, not when the listener is built.
 */
package app.callbacks2

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import app.recycler.RecyclerHelper
import listitem.ListItem
import app.ui.binding2.ItemBinding
import app.ui.listeners2.ReminderFragment
import com.dorrino.b2b.components.bririRia.fragments.N17AScreenFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.ArticleImageGlideLoader
import com.dorrino.b2b.components.raldaNix.experiment.activities.ArticleImageSecondGlideLoader
import com.dorrino.b2b.components.raldaNix.experiment.activities.ArticleImageTagGlideLoader
import com.dorrino.b2b.model.RaldaNixFieldModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TaskIn2Min
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandEditText
import inapp.nudge.display.VideoNudgeBuilder
import app.analytics.AnalyticsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MultiClickListener4(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val caseId: Int
) :View.OnClickListener {

    override fun onClick(v: View?) {
        // Any caseId outside 0 to 4 falls to the task-toggle branch, so that branch is also the
        // default.
        when (caseId) {
            0 -> {
                val etCouponCode = arg1 as EditText
                val dialog = arg2 as Dialog
                val listener = arg3 as Callback

                // isNullOrBlank treats an all-whitespace entry as empty, so only text with a
                // visible character gets past this check.
                if (etCouponCode.text.isNullOrBlank()) {
                    Utils.showCustomToast(listener.activity, "Please enter coupon code")
                } else {
                    dialog.dismiss()
                    // setAddCartAfterCoupon runs before applyCoupon, so the flag is already set
                    // when the coupon request is made.
                    listener.getViewModel().setAddCartAfterCoupon(addCartAfterCoupon = true)
                    // The code is trimmed and upper-cased, so " save10 " is sent as "SAVE10"; if
                    // dashboardViewModel is null, nothing is applied even though the dialog has
                    // already closed.
                    listener.dashboardViewModel?.applyCoupon(etCouponCode.text.toString().trim().uppercase())
                }
            }
            1 -> {
                val model = arg1 as RaldaNixModel
                val activityImage = arg2 as RaldaNixArticleExperimentActivity
                // The cast to ArrayList<RaldaNixFieldModel> is unchecked, so element types are
                // only verified when items are read below.
                val values = arg3 as ArrayList<RaldaNixFieldModel>
                // Text posts share a snapshot of the heading, media posts load their image in the background first
                when (model.post_type) {
                    "Quotes" -> {
                        activityImage.apply {
                            shareImage(heading.drawToBitmap())
                        }
                    }
                    "Articles" -> {
                        // If no field is titled cover, or its value is null, the let block is
                        // skipped and nothing is loaded for this post.
                        model.fields.find { it.data_title == "cover" }?.value?.let {
                            // The loader's load() is started on the IO dispatcher, off the main
                            // thread, and this click handler returns without waiting for it.
                            CoroutineScope(Dispatchers.IO).launch { ArticleImageTagGlideLoader(activityImage, it).load() }
                        }
                    }
                    "Videos" -> {
                        model.fields.find { it.data_title == "thumbnail" }?.value?.let {
                            CoroutineScope(Dispatchers.IO).launch { ArticleImageSecondGlideLoader(activityImage, it).load() }
                        }
                    }
                    "Tips" -> {
                        activityImage.apply {
                            shareImage(heading.drawToBitmap())
                        }
                    }
                    "Therapist says" -> {
                        activityImage.apply {
                            shareImage(heading.drawToBitmap())
                        }
                    }

                    "Creatives" ->{
                        activityImage.apply {
                            // getOrNull returns null when pageIndex is outside imageUrls, for
                            // example index 3 in a three-item list, so nothing is loaded.
                            val imageData = imageUrls.getOrNull(pageIndex)
                            imageData?.let {
                                CoroutineScope(Dispatchers.IO).launch { ArticleImageGlideLoader(activityImage, it).load() }
                            }
                        }
                    }
                }
                // The event is logged for every post type, including types the when above does not
                // match.
                val params = Bundle()
                // A null user or course name is stored in the bundle as a null string.
                params.putString("course", FirebaseSingleton.user?.currentCourseName)
                params.putString("post_id", model.id)
                params.putString("post_type", model.post_type)
                // Both title and short_desc write the same post_name key, so whichever comes later
                // in values wins.
                values.forEach {
                    if (it.data_title == "title") params.putString("post_name", it.value as? String ?: "")
                    else if (it.data_title == "short_desc") params.putString("post_name", it.value as? String ?: "")
                }
                params.putString("post_course", model.programme)
                AnalyticsHelper.logEvent("cm_post_share", params)
            }
            2 -> {
                val videoNudgeBuilder = arg1 as VideoNudgeBuilder
                val nudgeUnmuteActualImageView = arg2 as ImageView
                val nudgeUnmuteImageView = arg3 as ImageView
                // Mutes the nudge video, then calls updateVolume2 and passes both unmute image
                // views to setViewsVisible with true.
                videoNudgeBuilder.videoView.setMute(true)
                videoNudgeBuilder.updateVolume2()
                videoNudgeBuilder.setViewsVisible(true, nudgeUnmuteActualImageView, nudgeUnmuteImageView)
            }
            3 ->{
                val recyclerHelper = arg1 as RecyclerHelper
                val binding = arg2 as ItemBinding
                val editTxt = arg3 as QuicksandEditText
                // The edit text is set up with the context of the item binding's root view.
                recyclerHelper.setupEditText(binding.root.context,editTxt)
            }
            4 ->{
                val fragment = arg1 as N17AScreenFragment
                val row = arg2 as ListItem
                val sanitizeText = arg3 as String

                val binding = fragment.binding
                // The row's view and its text are both dropped, and then updateEmptyState runs on
                // the reduced list.
                binding.entriesLayout.removeView(row.root)
                fragment.inputList.remove(sanitizeText)
                fragment.updateEmptyState()
            }
            else -> {
                val tt = arg1 as TaskIn2Min
                val fragment = arg2 as ReminderFragment
                val urgentImportantList = arg3 as ArrayList<TaskIn2Min>

                // Toggles the checkbox icon, font and colour of the task's row
                if (tt.in2Min) {
                    // indexOf assumes the container's children are in the same order as
                    // urgentImportantList; if the task is absent, index is -1, getChildAt returns
                    // null, and only the flag flips.
                    val index = urgentImportantList.indexOf(tt)
                    fragment.binding?.container?.getChildAt(index)?.apply {
                        // The same child view ids are looked up in both branches; only the
                        // drawable, the font file and the colour differ.
                        this.findViewById<ImageView>(2131362600).setImageDrawable(
                            ContextCompat.getDrawable(fragment.requireActivity(), 2131231611))
                        // The typeface is loaded again from the app's assets on every click.
                        val typeface: Typeface = Typeface.createFromAsset(
                            fragment.requireContext().assets,  "fonts/Quicksand-Medium.ttf")
                        this.findViewById<TextView>(2131365686).setTypeface(typeface)
                        this.findViewById<TextView>(2131365686).setTextColor(
                            ContextCompat.getColor(fragment.requireActivity(), 2131099914))
                    }
                    // A true flag gets the Medium style and becomes false; a false one gets the
                    // Bold style below and becomes true, so each click alternates.
                    tt.in2Min = false
                } else {
                    val index = urgentImportantList.indexOf(tt)
                    fragment.binding?.container?.getChildAt(index)?.apply {
                        this.findViewById<ImageView>(2131362600).setImageDrawable(
                            ContextCompat.getDrawable(fragment.requireActivity(), 2131231609))
                        val typeface: Typeface = Typeface.createFromAsset(
                            fragment.requireContext().assets,  "fonts/Quicksand-Bold.ttf")
                        this.findViewById<TextView>(2131365686).setTypeface(typeface)
                        this.findViewById<TextView>(2131365686).setTextColor(
                            ContextCompat.getColor(fragment.requireActivity(), 2131100814))
                    }
                    tt.in2Min = true
                }
            }
        }
    }
}
