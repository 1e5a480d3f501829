/*
 * Routes one View click to one of four behaviours picked by kind, casting the untyped owner,
 * argument and target to whatever that branch expects. Kind 0 runs a two-step list entry on a
 * ListInputFragment and hands both answers to the TemplateActivity, kind 1 opens a fragment chosen
 * by a tag, and kind 2 toggles an item in ResetProgrammeActivity's resetItems and restyles its
 * image. Any other kind saves a journal draft, then either reports the draft position or closes
 * the activity. A mismatched cast throws at click time unless it happens inside kind 1's try
 * block.
 */
package app.ui.listeners2

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.callbacks5.MultiTypeHolder
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.resetprogram.activity.ResetProgrammeActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlinx.coroutines.launch

/** Click listener shared by several screens; [kind] selects which screen's action runs. */
class DispatchingClickListener(private val owner: Any?, private val argument: Any?, private val target: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every kind other than 0, 1 and 2, negative values included, falls through to the journal
        // branch.
        when (kind) {
            0 -> {
                val params = argument as HashMap<String, Any?>
                val templateActivity = target as TemplateActivity
                with(owner as ListInputFragment) {
                    // The step counter only moves from 0 to 1, so each later click repeats the
                    // step 1 save and calls proceed again.
                    if (step == 0) {
                        // A null input shows the toast and leaves only the with block, so step
                        // stays unchanged.
                        if (firstInput == null) {
                            Utils.showCustomToast(activity, getString(R.string.empty_field_error))
                            return@with
                        }
                        step += 1
                        // Slot 0 is overwritten when items already has an entry; otherwise items
                        // is replaced by a one-element list.
                        if (items.size > 0) {
                            items[0] = (firstInput!!.textView as QuicksandTextView).text.toString()
                        } else items = arrayListOf((firstInput!!.textView as QuicksandTextView).text.toString())
                        (heading?.headingText as QuicksandTextView?)?.text = params["s10_donts_heading"].paramsMapToString()
                        updateItems(firstSlot, secondSlot)
                    } else if (step == 1) {
                        if (secondInput == null) {
                            Utils.showCustomToast(activity, getString(R.string.empty_field_error))
                            return@with
                        }
                        // With fewer than two entries, items is rebuilt from both inputs, so ["a"]
                        // becomes ["a", "b"] and index 1 always ends up set.
                        if (items.size > 1) {
                            items[1] = (secondInput!!.textView as QuicksandTextView).text.toString()
                        } else items = arrayListOf((firstInput!!.textView as QuicksandTextView).text.toString(), (secondInput!!.textView as QuicksandTextView).text.toString())
                        // Both answers are stored before proceed: "list" keeps the raw
                        // CharSequence texts, while "s10_user_list" keeps the String items.
                        templateActivity.answers["list"] = arrayListOf<CharSequence>((firstInput!!.textView as QuicksandTextView).text, (secondInput!!.textView as QuicksandTextView).text)
                        templateActivity.answers["s10_user_list"] = items
                        templateActivity.proceed()
                    }
                }
            }
            1 -> {
                val fragment = argument as NavigationFragment
                try {
                    // Tags other than the two below do nothing; cast or openFragment failures
                    // inside this block are logged rather than crashing.
                    when (owner as String /* tag */) {
                        "s124" -> (fragment.activity as CustomActivity).openFragment(ResultFragment())
                        "s118-b" -> {
                            (target as TemplateActivity).answers["prefix"] = "s86b"
                            (fragment.activity as CustomActivity).openFragment(PrefixScreenFragment())
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.TAG, "exception", e)
                }
            }
            2 -> {
                val holder = target as MultiTypeHolder
                with(owner as ResetProgrammeActivity) {
                    // The argument string is the item key: when it is already present it is
                    // removed and the image is cleared to the plain background, otherwise it is
                    // added and shown with the tinted icon.
                    if (resetItems.contains(argument as String)) {
                        resetItems.remove(argument)
                        (holder.binding as AppCompatImageView).setImageResource(0)
                        (holder.binding as AppCompatImageView).setBackgroundResource(R.drawable.radius_circle_shallow)
                    } else {
                        resetItems.add(argument)
                        (holder.binding as AppCompatImageView).setImageResource(R.drawable.ic_baseball_inverted)
                        (holder.binding as AppCompatImageView).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.expressive_gradient_start)))
                        (holder.binding as AppCompatImageView).setBackgroundResource(R.drawable.radius_circle)
                    }
                }
            }
            else -> with(owner as JournalParentActivity) {
                val dialog = target as Dialog
                // saveDraft is launched asynchronously in viewModelScope, so it may still be
                // running when the code below dismisses the dialog or finishes the activity.
                dateFormatUtil?.let { viewModel ->
                    viewModel.viewModelScope.launch { viewModel.saveDraft() }
                }
                // A non-null position keeps the activity open and passes it to onDraftSaved; null
                // closes it with RESULT_CANCELED plus the draft-condition flag.
                val draftPosition = argument as Int?
                if (draftPosition != null) {
                    onDraftSaved(draftPosition)
                } else {
                    val data = Intent()
                    data.putExtra("draftEntrySavedInCurrSession", isSaveDraftConditionSatisfied)
                    setResult(Activity.RESULT_CANCELED, data)
                    finish()
                }
                // The dismiss runs on both paths, including after finish.
                dialog.dismiss()
            }
        }
    }
}
