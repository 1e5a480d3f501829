/*
 * Handles clicks on several kinds of list rows with one listener, choosing the behaviour by type:
 * 0 opens or closes a FAQ answer and logs it, 1 acts on a suggested activity, 2 toggles a
 * checkable item in a selection set, and any other value passes on a date pick. The viewHolder and
 * data fields are untyped and each branch casts them, so a type that does not match its arguments
 * fails with a ClassCastException on click.
 */
package monetization

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BundleUtils
import app.analytics.AnalyticsHelper
import app.library.adapter.Strings
import app.recycler.DateSelectionHost
import app.ui.binding2.CheckableRowBinding
import app.ui.binding2.IconLabelBinding
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel
import com.dorrino.b2b.utils.LogHelper
import app.suggested.presenter.SuggestedActivityPresenter

class ActionClickListener(
    val viewHolder: Any,
    val position: Int,
    val type: Int,
    val data: Any?
) : View.OnClickListener {

    /**
     * Secondary constructor that takes the adapter first and stores it as viewHolder, so a branch
     * reading viewHolder receives the adapter.
     */
    constructor(position: Int, type: Int, adapter: RecyclerView.Adapter<*>, data: Any?) :
        this(adapter, position, type, data)

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val mViewHolder = viewHolder as IconLabelBinding
                val labelText = mViewHolder.labelText
                var isOpened = false

                // Visibility is toggled before rotateArrow runs because rotateArrow reads the new
                // state: opening makes the text VISIBLE, so the arrow turns from 0 to 180 degrees.
                if (labelText.visibility == View.VISIBLE) {
                    labelText.visibility = View.GONE
                } else {
                    isOpened = true
                    labelText.visibility = View.VISIBLE
                }
                (data as FaqArrowAnimator).rotateArrow(mViewHolder)
                val bundle = BundleUtils.bundleOf("variant", "0", "package", "plus")
                bundle.putString("screen", "plus")
                bundle.putInt("itemNo", position)
                // status reports the state after this click. For example, a hidden answer at
                // position 3 logs itemNo 3 with status open.
                bundle.putString("status", if(isOpened)"open" else "close")
                AnalyticsHelper.logEvent("monetization_faq_item_click", bundle)
            }
            1 -> {
                val finderModel = (data as SuggestedActivityModel)
                val model = (viewHolder as SuggestedActivityPresenter).findByContentId(finderModel.content_id)
                viewHolder.listener.onActionClick(model, position, null, null)
                viewHolder.pendingModel = null
                // Ending the animator before removing its listeners lets those listeners still get
                // the end callback.
                viewHolder.animator?.end()
                viewHolder.animator?.removeAllListeners()
            }
            2 -> {
                val mViewHolder = viewHolder as Strings
                val selected = mViewHolder.selected
                val items = mViewHolder.items
                val binding = data as CheckableRowBinding
                var isContainsPosition = false
                try {
                    // An index outside items throws here. The error is logged and the click
                    // changes neither the set nor the icon.
                    isContainsPosition = selected.contains(items[position])
                } catch (e: Exception) {
                    LogHelper.e(mViewHolder.logTag,e)
                    return
                }
                val symptom = mViewHolder.context
                val tenary = binding.checkIcon
                try {
                    // Membership in selected is toggled and the icon swapped to match. A removed
                    // item also gets a tint, and an added item has its tint cleared.
                    if (isContainsPosition) {
                        selected.remove(items[position])
                        tenary.setImageDrawable(ContextCompat.getDrawable(symptom, 2131231610))
                        tenary.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(symptom, 2131100814))
                    }
                    else {
                        selected.add(items[position])
                        tenary.setImageDrawable(ContextCompat.getDrawable(symptom, 2131231613))
                        tenary.imageTintList = null
                    }
                } catch (e : Exception){
                    LogHelper.e(mViewHolder.logTag,e)
                }
            }
            else -> {
                val mViewHolder = viewHolder as DateSelectionHost
                val mData = data as HashMap<*, *>
                // Anything other than a Long is passed on as no date
                val date = mData["date"] as? Long
                mViewHolder.onDateClick(position, date)
            }
        }
    }
}
