/*
 * Inflates a monetization onboarding screen, checks that six required child views exist, and keeps
 * a FrameTextBinding over them in binding. An activity-result launcher is registered when the
 * fragment is constructed. Once the view exists, the host activity is cached as a
 * MiniMonetizationActivity in monetizationActivity. binding stays null until onCreateView has
 * found every required child.
 */
package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.adapters.ResultCallbackRouter
import androidx.viewbinding.ViewBindings
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.binding2.FrameTextBinding
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

class BasicMonetizationOnboardingMiniFragment : Fragment() {
    var monetizationActivity: MiniMonetizationActivity? = null
    val logTag = LogHelper.makeLogTag("BasicMonetizationOnboardingMiniFragment")
    /**
     * This is a property initializer, so registration happens during construction; AndroidX
     * requires registerForActivityResult to be called before the fragment reaches STARTED.
     */
    val activityLauncher = registerForActivityResult(StartActivityForResult(), ResultCallbackRouter(this, 1))

    var binding: FrameTextBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is inflated with no parent, then cast to ConstraintLayout; a layout with any
        // other root type throws ClassCastException here.
        val view = layoutInflater.inflate(2131558889, null, false)
        val layout = view as ConstraintLayout
        // Required children are looked up in turn; the first missing one aborts with its id.
        var missingId = 2131364815
        val image = ViewBindings.findChildViewById(view, 2131364815) as AppCompatImageView?
        if (image != null) {
            missingId = 2131364816
            val title = ViewBindings.findChildViewById(view, 2131364816) as QuicksandTextView?
            if (title != null) {
                missingId = 2131364817
                val subtitle = ViewBindings.findChildViewById(view, 2131364817) as QuicksandTextView?
                if (subtitle != null) {
                    missingId = 2131364818
                    // This child and the last one checked are required to exist, but neither is
                    // passed into FrameTextBinding.
                    if ((ViewBindings.findChildViewById(view, 2131364818) as AppCompatImageView?) != null) {
                        missingId = 2131364819
                        val button = ViewBindings.findChildViewById(view, 2131364819) as QuicksandButton?
                        if (button != null) {
                            missingId = 2131364820
                            if ((ViewBindings.findChildViewById(view, 2131364820) as QuicksandTextView?) != null) {
                                // The root layout fills two of the binding's arguments. binding is
                                // assigned only when all six lookups succeed, so on any failure it
                                // keeps its previous value.
                                binding = FrameTextBinding(layout, layout, image, title, subtitle, button, 0)
                                return layout
                            }
                        }
                    }
                }
            }
        }
        // For example, if the title lookup fails, missingId still holds 2131364816, and that id's
        // resource name goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The field is filled only when it is still null. A host that is not a
        // MiniMonetizationActivity makes the cast throw inside logError's block.
        logError(logTag) {
            if (monetizationActivity == null) {
                monetizationActivity = (activity as MiniMonetizationActivity)
            }
        }
    }
}
