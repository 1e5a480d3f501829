/*
 * Inflates a layout, checks that four required child views are present and wraps them in a
 * VideoNudgeBinding, then fills that binding from the hosting TemplateActivity's screenData.
 * onViewCreated depends on the binding that onCreateView stores, so a failed child lookup throws
 * during inflation rather than returning a partial view.
 */
package app.ui.listeners2

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.fromHtml
import com.dorrino.b2b.widgets.QuicksandTextView
import inapp.nudge.display.VideoNudgeBinding
import app.callbacks2.TaggedClickListener
import androidx.viewbinding.ViewBindings

class DescriptionFragment  : BaseFragment() {
    val logTag = LogHelper.makeLogTag(DescriptionFragment ::class.java)
    var binding: VideoNudgeBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is inflated with no parent and not attached, so it is returned as-is for the
        // fragment to place.
        val view = layoutInflater.inflate(2131559167, null, false)
        // id of the required child that was not found, reported in the error below
        var missingId = 2131362302
        val button = ViewBindings.findChildViewById(view, 2131362302) as Button?
        if (button != null) {
            // missingId is advanced before each nested lookup, so on failure it holds the id of
            // the first child that was not found.
            missingId = 2131362358
            if (ViewBindings.findChildViewById(view, 2131362358) as CardView? != null) {
                missingId = 2131363013
                val descriptionText = ViewBindings.findChildViewById(view, 2131363013) as QuicksandTextView?
                if (descriptionText != null) {
                    missingId = 2131363405
                    if (ViewBindings.findChildViewById(view, 2131363405) as TextView? != null) {
                        // If the root is not a ConstraintLayout, this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        binding = VideoNudgeBinding(layout, button, descriptionText, 2)
                        return layout
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            // A host that is not a TemplateActivity, or a description entry that is absent or not
            // a String, throws here and is only logged, so the views stay unfilled.
            val map = (activity as TemplateActivity).screenData

            (binding?.playIcon as QuicksandTextView?)?.text = (map["description"] as String).fromHtml()

            (binding?.pauseIcon as View?)?.setOnClickListener(TaggedClickListener(this, 25))
        }catch (e : Exception){
            LogHelper.e(logTag, "exceptioin in on view created", e)
        }


    }

}
