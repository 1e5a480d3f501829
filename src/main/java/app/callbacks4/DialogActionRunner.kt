/*
 * Runs one of five click actions, picked by caseIndex, and casts the receiver and extra arguments
 * to the types that branch expects. Callers build it with a fixed index and pass it around as a
 * plain () -> Unit; ProviderSwitchApprovedDialog does this with index 0 inside its click handler.
 * Nothing runs until invoke is called. Any index other than 0 to 4 falls through to the
 * full-screen image dialog branch. The receiver and extra pair must therefore match the chosen
 * index, or the casts fail.
 */
package app.callbacks4

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.analytics.AnalyticsHelper
import app.journal.ui.SwitchedAction
import app.ui.callbacks.ViewClickHandler
import app.ui.listeners2.DialogImageCallback
import components.dashboard.customremoval.CustomDashboardRemovalState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.customDashboardRemoval.CustomDashboardRemovalActivity
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.network.model.FreeSelfCareAccessResponse
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import providerswitch.model.ProviderSwitchAcceptedState
import tracker.insights.TrackerRevampViewModel

/**
 * receiver and extra are held as Any and only given a type inside each branch; index 3, for
 * example, expects a CoroutineScope and a ScrollState.
 */
internal class DialogActionRunner(
    private val caseIndex: Int,
    private val receiver: Any,
    private val extra: Any,
) : () -> Unit {
    /**
     * No state is kept between calls, so each invocation runs its branch again from the start;
     * calling it twice logs twice or builds two dialogs.
     */
    override fun invoke() {
        when (caseIndex) {
            // Logs the close event for the accepted-switch modal, then calls onCta1Click, so the
            // callback runs only after logEvent returns.
            0 -> {
                val onCta1Click = receiver as () -> Unit
                val model = extra as ProviderSwitchAcceptedState

                AnalyticsHelper.LOG_TAG.run {
                    val params =
                        Bundle().apply {
                            // These keys match the shown event in ProviderSwitchApprovedDialog;
                            // only the event name differs, so change both together.
                            putString("provider_name", model.providerName)
                            putString("provider_uuid", model.providerUUID)
                            putString("platform", "android_app")
                            // A true isB2BUser is sent as "b2b" and a false one as "b2c".
                            putString("user_type", if (model.isB2BUser) "b2b" else "b2c")
                            putString("flow", model.flow)
                            putString("switch_type", "hard")
                            putString("request_mode", "normal_flow")
                        }
                    AnalyticsHelper.logEvent("experts_change_accepted_modal_close", params)
                }
                onCta1Click() }
            1 -> {
                // Opens state.value.link with ACTION_VIEW from the activity; the link is read at
                // click time, so the latest state value is used.
                val context = receiver as CustomDashboardRemovalActivity
                val state = extra as MutableState<CustomDashboardRemovalState>

                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(state.value.link),
                    )

                context.startActivity(intent)
            }
            2 -> {
                val viewModel = receiver as TrackerRevampViewModel
                val state = extra as MutableState<Pair<Int, *>>

                // Destructuring takes only the Pair's first component as the score; the second
                // component, typed *, is ignored.
                val (score) = state.value
                viewModel.onMoodSelected(score, active = false)
            }
            3 -> {
                val scope = receiver as CoroutineScope
                val scrollState = extra as ScrollState

                // What SummaryResourcesClickEffect does, run in the given scope: the scroll is
                // clamped at the maximum, so this reaches the end; logging waits for it.
                scope.launch {
                    scrollState.animateScrollTo(20000)
                    AnalyticsHelper.logEvent("lib_main_summary_resources_click", null)
                }
            }
            4 -> {
                // Reads the session and persistence values at click time and logs them before
                // switchedAction runs.
                val switchedAction = receiver as SwitchedAction
                val screenData = extra as State<FreeSelfCareAccessResponse>

                AnalyticsHelper.LOG_TAG.run {
                    val params =
                        Bundle().apply {
                            putString(
                                "client_id",
                                SessionManager
                                    .getInstance()
                                    .getLongValue("userId")
                                    .toString(),
                            )
                            // Only a stored user type equal to "patient" is reported as "b2c";
                            // every other value is reported as "b2b".
                            putString(
                                "user_type",
                                if (SessionManager.getInstance().getStringValue("userType") == "patient") {
                                    "b2c"
                                } else {
                                    "b2b"
                                },
                            )
                            // A null count is sent as 0, so a null remainingSubscriptionDays
                            // cannot be told apart from a real zero in the event.
                            putInt(
                                "remaining_subscription_days",
                                screenData.value.remainingSubscriptionDays ?: 0,
                            )
                            putBoolean(
                                "first_time_app_user",
                                ApplicationPersistence
                                    .getInstance()
                                    .getBooleanValue("is_first_time_app_user", false),
                            )
                            putInt("completed_session_count", screenData.value.completedSessionsCount ?: 0)
                        }

                    AnalyticsHelper.logEvent("web_to_app_consult_popup_cta_click", params)
                }

                switchedAction()
            }
            else -> {
                // Builds a full-screen dialog and starts an asynchronous Glide bitmap load of
                // imageUrl into it, with a placeholder. It then wires the close view and shows the
                // dialog, so the dialog can appear before the image arrives.
                val fragment = receiver as N16AScreenFragment
                val imageUrl = extra as String

                val requestOptions = RequestOptions().placeholder(R.drawable.n16a_placeholder_emotions)
                val dialog = Dialog(fragment.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                dialog.setContentView(R.layout.n16a_dialog_image)
                Glide
                    .with(fragment.requireContext())
                    .applyDefaultRequestOptions(requestOptions)
                    .asBitmap()
                    .load(imageUrl)
                    .into(DialogImageCallback(dialog))

                // The lookup is nullable, so if the layout has no close view, no listener is set.
                dialog.findViewById<ImageView?>(R.id.n16a_dialog_close)?.setOnClickListener(
                    ViewClickHandler(dialog, 16),
                )
                // Set after setContentView so the content fills the window in both directions.
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.show()
            }
        }
    }
}
