/*
 * Fragment that inflates its layout, checks each required child view and wraps the found views in
 * a binding. In onViewCreated it fetches the activity-scoped dashboard view model, sets the
 * greeting and hosts the profile card composable. The view model and binding are nullable fields
 * shared by these callbacks. onCreateView must set the binding before the greeting text and
 * compose content can be applied. The view model must be set before updateGreeting, or the guest
 * greeting is shown. The calendar listener comes from the host context or, failing that, the
 * parent fragment.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.dashboard.course.CalendarListener
import app.dashboard.viewmodel.DashboardCommonViewModel
import app.ui.binding2.ProfileHomeBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.widgets.QuicksandTextView

class ProfileFragment : BaseFragment() {

    /**
     * Stays null when neither the context nor the parent fragment implements CalendarListener.
     */
    var listener: CalendarListener? = null

    /**
     * Obtained from ViewModelProvider(requireActivity()), so it is the activity's shared instance;
     * ProfileCardContent reads it from this field.
     */
    var viewModel: DashboardCommonViewModel? = null
    /**
     * Set only when onCreateView finds every required view; the let blocks below skip their work
     * while it is null.
     */
    var binding: ProfileHomeBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CalendarListener) {
            listener = context
        }
        // The host activity takes priority; the parent fragment is tried only when the context
        // does not implement the interface.
        if (listener == null) {
            listener = parentFragment as? CalendarListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null root and attachToRoot false, so the view is returned unattached for
        // the fragment manager to add.
        val rootView = layoutInflater.inflate(R.layout.fragment_store_locale, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.ivPlaceholderCover
        // Each found view advances missingId to the next lookup, so the first view not found names
        // the exception. For example, if the first four views exist, toolbarTitle is the id
        // reported.
        val composeView = ViewBindings.findChildViewById(rootView, R.id.ivPlaceholderCover) as ComposeView?
        if (composeView != null) {
            missingId = R.id.tabIcon
            val backButton = ViewBindings.findChildViewById(rootView, R.id.tabIcon) as AppCompatImageView?
            if (backButton != null) {
                missingId = R.id.ivOverflowMenu
                // The overflow menu and mood layout are only checked for presence; neither is kept
                // in the binding.
                if ((ViewBindings.findChildViewById(rootView, R.id.ivOverflowMenu) as AppCompatImageView?) != null) {
                    missingId = R.id.moodLayout
                    if ((ViewBindings.findChildViewById(rootView, R.id.moodLayout) as LinearLayout?) != null) {
                        missingId = R.id.toolbarTitle
                        val toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbarTitle) as QuicksandTextView?
                        if (toolbarTitle != null) {
                            missingId = R.id.viewPager
                            val viewPager = ViewBindings.findChildViewById<View>(rootView, R.id.viewPager)
                            if (viewPager != null) {
                                missingId = R.id.tabLayout
                                val tabLayout = ViewBindings.findChildViewById<View>(rootView, R.id.tabLayout)
                                if (tabLayout != null) {
                                    // A root that is not a ConstraintLayout throws
                                    // ClassCastException here.
                                    val layout = rootView as ConstraintLayout
                                    binding = ProfileHomeBinding(
                                        layout,
                                        composeView,
                                        backButton,
                                        toolbarTitle,
                                        viewPager,
                                        tabLayout
                                    )
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(DashboardCommonViewModel::class.java)
            .apply {
                // Observed with viewLifecycleOwner, so the observation ends when the fragment's
                // view is destroyed.
                errorEvent.observe(viewLifecycleOwner) { message ->
                }
            }
        // Runs after the view model is assigned, so the stored first name is used instead of the
        // guest greeting.
        updateGreeting()
        binding?.let { safeBinding ->
            safeBinding.layoutTopBar.setOnClickListener {
            }
        }
        binding?.let { safeBinding ->
            val safeBinding2 = safeBinding
            (safeBinding2.dailyCheckInContainer as ComposeView).apply {
                // Disposes the composition when the view leaves the window, which also ends the
                // profile state observation.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                setContent {
                    // Passes the fragment itself, and the composable reads viewModel from it after
                    // the assignment above.
                    ProfileCardContent(this@ProfileFragment)
                }
            }
        }
    }

    /**
     * Greets the user by the trimmed first name from the session. A null view model or a blank
     * name, such as "   " trimmed to empty, shows the guest text.
     */
    fun updateGreeting() {
        val firstName = if (viewModel == null) {
            ""
        } else {
            // The view model serves only as a readiness check; the name itself comes from
            // SessionManager.
            SessionManager.getInstance().getStringValue("firstName").trim()
        }
        binding?.let { safeBinding ->
            safeBinding.lblMentalScoreValue.text =
                if (firstName.isBlank()) {
                    getString(R.string.welcome_guest)
                } else {
                    // The trimmed first name fills the format argument of welcome_user_format.
                    getString(R.string.welcome_user_format, firstName)
                }
        }
    }
}
