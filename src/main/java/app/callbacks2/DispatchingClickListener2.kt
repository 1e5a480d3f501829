// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks2

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.callbacks6.JournalLearnMoreFragment
import app.debugger.MessageType
import app.library.listeners.CollectionsFragment
import app.tracker.view.QuaneRioFragment
import app.tracker.view.TrackerLogFragment
import app.ui.binding2.FreeTrialBinding
import app.ui.binding2.MainScreenBinding
import app.ui.binding2.RootLayoutBinding
import app.ui.callbacks.CourseFragment
import app.ui.listeners.JournalFilterFragment
import app.ui.listeners2.AccountFragment
import app.ui.listeners2.ActHolderFragment
import app.ui.listeners2.ActivityHolderFragment
import app.recommended.audio.AudioFragment
import app.ui.listeners2.BackPressFragment2
import app.ui.listeners2.CountdownFragment
import app.ui.listeners2.CountdownTimerImpl
import app.ui.listeners2.CustomActivityFragment
import app.ui.listeners2.CustomFragment
import app.ui.listeners2.NextStepAction
import com.facebook.FacebookButtonBase
import com.google.android.material.chip.ChipGroup
import com.moengage.sdk.debugger.MoEDebuggerActivity
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.AllMiniCoursesActivity
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.activity.TempVersionMigrationActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentVideoActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.multiTracker.activity.MultiQuaneRioActivity
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.getAnalyticsBundle
import components.dashboard.utils.OnboardingIntentFactory
import freefeature.FreeFeatureFragment
import com.dorrino.b2b.widgets.CustomActivity
import monetization.MonetizationPrefs
import routing.EntryRouter
import sdk.debugger2.StoreSessionRunnable
import com.google.android.material.textfield.PasswordToggleEndIconDelegate

/**
 * Both properties are fixed at construction, so one instance always performs the same action; the
 * cast of target happens anew on every click rather than once up front.
 */
class DispatchingClickListener2(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * The clicked view is never read; every branch acts only on target, so the same listener can
     * be attached to any view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as PaywallFragment2).selectPlan("annual")
            1 -> {
                val b = target as FreeTrialBinding
                // The loading view is shown and the content is set to GONE rather than INVISIBLE,
                // so the content also stops taking layout space.
                b.loadingView.visibility = View.VISIBLE
                b.contentLayout.visibility = View.GONE
            }
            2 -> {
                val f = target as JournalFilterFragment
                // The filters are read before anything is cleared, so the event records what was
                // selected when clear-all was pressed; an empty selection logs is_filter_applied
                // as false.
                val filters = f.selectedFilters()
                AnalyticsHelper.logEvent(
                    "journal_filter_clear_all",
                    Bundle().apply {
                        putStringArray("filter_value", filters)
                        putBoolean("is_filter_applied", filters.isNotEmpty())
                    }
                )
                // The binding may be null once the view is gone; the safe calls then skip the chip
                // and icon updates, while the view-model reset, refresh and paging reset below
                // still run.
                f.binding?.let { (it.filterChipGroup as ChipGroup).clearCheck() }
                f.binding?.chipGroup?.clearCheck()
                f.viewModel().selectedTypes.value = listOf()
                f.viewModel().searchQuery.value = ""
                f.refreshResults()
                f.resetPaging()
                f.binding?.iconThree?.visibility = View.GONE
            }
            3 -> (target as CourseFragment).reloadCourse()
            4 -> {
                val act = target as TempVersionMigrationActivity
                // The version is read once and attached to whichever analytics event this branch
                // logs.
                val version = act.userVersion
                // 0 restarts, 1 and 2 open the website, 3 skips straight into the app
                when (act.flow.ordinal) {
                    0 -> {
                        act.restart()
                        AnalyticsHelper.logEvent(
                            "user_migrate_restart",
                            bundleOf("user_version" to version)
                        )
                    }
                    1, 2 -> {
                        // ACTION_VIEW with a web Uri leaves the choice of app to the system,
                        // normally a browser.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://www.app.example/auth/log-in")
                        act.startActivity(intent)
                        AnalyticsHelper.logEvent(
                            "user_migrate_go_to_website",
                            bundleOf("user_version" to version)
                        )
                    }
                    3 -> {
                        // The chosen flow is stored, together with the existing-user and
                        // intro-skip flags, before any navigation starts.
                        val user = ApplicationPersistence.getInstance()
                        user.setStringValue("user_version_flow", version)

                        // The coupon is written only when subscriptions are disabled and the
                        // version is supported; a null viewModel makes the == true test false, so
                        // it counts as unsupported.
                        if (!SubscriptionPersistence.subscriptionEnabled) {
                            if (act.viewModel?.isVersionSupported == true) {
                                user.setStringValue("ip_pr_coupon_code", "FREEYEAR")
                            }
                        }
                        user.setBooleanValue("existing_user", true)
                        user.setBooleanValue("a3_intro_skip", true)
                        AnalyticsHelper.logEvent(
                            "user_migrate_success",
                            bundleOf("user_version" to version)
                        )

                        // The supported path finishes this activity after starting the resolved
                        // entry screen. The other path copies this activity's extras into the
                        // onboarding intent and leaves this activity in place.
                        if (act.viewModel?.isVersionSupported == true) {
                            val intent = EntryRouter.resolveStartIntent(act)
                            intent.putExtra("login_flag", true)
                            intent.putExtra("source", "onboarding")
                            act.startActivity(intent)
                            act.finish()
                        } else {
                            val intent = OnboardingIntentFactory().buildIntent(act, false)
                            intent.putExtras(act.intent)
                            act.startActivity(intent)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            5 -> {
                val f = target as JournalLearnMoreFragment
                // Nothing happens, not even logging, while canGoNext is false.
                if (f.canGoNext) {
                    AnalyticsHelper.logEvent("journal_learn_more_next_step", f.analyticsBundle())
                    // The index is clamped to the last step. For example, with four steps,
                    // position 1 becomes 2, and position 3 stays 3, so pressing next on the final
                    // step only re-scrolls and refreshes.
                    val position =
                        if (f.currentPosition < f.steps.size - 1) f.currentPosition + 1 else f.currentPosition
                    f.currentPosition = position
                    f.binding?.stepsPager?.smoothScrollToPosition(position)
                    // The UI update runs after currentPosition is stored, so it sees the new step.
                    f.updateStepUi()
                }
            }
            6 -> (target as RaldaNixExperimentVideoActivity).finish()
            7 -> {
                val activity = target as MoEDebuggerActivity
                // The session is stored on the SDK's executor, off the calling thread. The
                // confirmation toast below is shown right after submit returns, not after the
                // runnable has finished.
                activity.viewModel.sdkInstance.executor.submit(
                    StoreSessionRunnable(
                        activity.viewModel,
                        activity.p
                    )
                )
                activity.S(activity.resources.getString(R.string.string_session_saved_confirmation), MessageType.TOAST)
            }
            8 -> {
                (target as QuaneRioFragment).let { (it.activity as MultiQuaneRioActivity).addFragment(
                    TrackerLogFragment()
                ).also {
                    AnalyticsHelper.logEvent("new_tracker_logs_open", Bundle().apply {
                        putString("source", "insights")
                        putString("course", FirebaseSingleton.user?.currentCourseName)
                    })
                }}
            }
            9 -> {
                val vdan = target as V3DashboardActivityNew
                (vdan.binding?.navigationView?.menu?.findItem(
                    R.id.dashboard_customer_support
                )?.actionView)?.let {
                    // A dropdown arrow at rotation 0 turns to 180 and shows the section. Any other
                    // rotation, including null when the arrow isn't found, turns it to 0 and hides
                    // the section.
                    val newRotation =
                        if (it.findViewById<AppCompatImageView?>(R.id.dashboard_customer_support_dropdown)?.rotation == 0F) 180F else 0F
                    var stateValue = "expand"
                    if (newRotation == 180F) {
                        stateValue = "collapse"
                        it.findViewById<AppCompatImageView?>(R.id.dashboard_customer_support_dropdown)?.rotation =
                            newRotation
                        it.findViewById<ConstraintLayout?>(R.id.constrCustomerSupport)?.visibility =
                            View.VISIBLE
                    } else {
                        it.findViewById<AppCompatImageView?>(R.id.dashboard_customer_support_dropdown)?.rotation =
                            newRotation
                        it.findViewById<ConstraintLayout?>(R.id.constrCustomerSupport)?.visibility =
                            View.GONE
                    }
                    // is_international is logged as the inverse of the stored isIndianUser flag.
                    AnalyticsHelper.logEvent("dashboard_customer_support_click",
                        bundleOf("state" to stateValue).also { bundle ->  bundle.putBoolean("is_international", !LocationPersistence.isIndianUser) })
                }
            }
            10 -> {
                with(target as MoodTrackerAddActivityFragmentNew) {
                    val vm = viewModel
                    // Order matters here: the names are replaced by the current list before that
                    // list is emptied. Reversing these two steps would leave the names empty.
                    vm.selectedActivityNames.clear()
                    vm.selectedActivityNames.addAll(vm.selectedActivityList)
                    vm.selectedActivityList.clear()
                    vm.activitySelectionLiveData.value = vm.activitySelection
                    // Back is routed through the dispatcher, so any registered back callbacks run
                    // before the default behaviour.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            11 -> {
                val holder = target as PasswordToggleEndIconDelegate
                val editText = holder.editText
                if (editText != null) {
                    // The cursor position is captured before the transformation is swapped and put
                    // back afterwards. A value of -1, meaning no selection, skips the restore.
                    val selectionEnd = editText.selectionEnd
                    // If the text is currently masked, the transformation is removed to show plain
                    // text; otherwise masking is applied again.
                    if (holder.editText?.transformationMethod is PasswordTransformationMethod) {
                        holder.editText?.transformationMethod = null
                    } else {
                        holder.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        holder.editText?.setSelection(selectionEnd)
                    }
                    // The end icon is refreshed after the toggle so it matches the new masking
                    // state.
                    holder.refreshIconState()
                }
            }
            12 -> (target as RootLayoutBinding).seekBar.setProgress(10)
            13 -> {
                val fragment = target as CollectionsFragment
                AnalyticsHelper.logEvent(
                    "lib_top_pick_see_all_click",
                    Bundle().apply {
                        putString("top_pick_chip", fragment.topPick)
                    }
                )
                // The click is logged whether or not the device is online; the list is opened and
                // tracked only when connectivity is confirmed.
                if (Utils.checkConnectivity(fragment.requireActivity())) {
                    fragment.viewModel().openList(null, "top_picks")
                    fragment.analytics?.trackEvent("top_picks")
                }
            }
            // The click is forwarded by calling the button's own callOnClick, which runs the
            // listener set on that button.
            14 -> (target as FacebookButtonBase).callOnClick()
            15 -> {
                val f = target as FreeFeatureFragment
                // The event bundle comes from the top-level getAnalyticsBundle, not from the
                // fragment. If the fragment is detached, activity is null and nothing is finished.
                AnalyticsHelper.logEvent("free_feature_cta_click", getAnalyticsBundle())
                f.activity?.finish()
            }
            16 -> {
                val activity = target as AllMiniCoursesActivity
                val intent =
                    if (MonetizationPrefs.prefs.getBoolean("campaign_active", false))
                        Intent(activity, MonetizationActivity::class.java)
                    else
                        Intent(activity, MonetizationActivity::class.java)
                // The intent is launched through the activity's result launcher, so the result is
                // delivered back to that activity; source records where the purchase screen was
                // opened from.
                intent.putExtra("source", "gpa_all_mini_courses")
                activity.activityResultLauncher.launch(intent)
                AnalyticsHelper.logEvent("gpa_click_torlelor_list", bundleOf("user_version" to FirebaseSingleton.user?.version))
            }
            17 -> (target as MainScreenBinding).seekBar.setProgress(8)
            18 -> (target as TorleLorActivity).onBackPressedDispatcher.onBackPressed()
            19 -> (target as N14AScreenFragment).openScreen("screen")
            20 -> {
                val frag = target as N19ScreenFragment
                frag.selectDay("tuesday", frag.binding?.tuesday)
            }
            21 -> (target as DatePickerDialog).show()
            22 -> {
                (target as ActHolderFragment).let {
                    (it.activity as TemplateActivity).backEnabled = false; (it.activity as TemplateActivity).fromTemplate = true
                    (it.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed() }
            }
            23 -> (target as AccountFragment).act.onBackPressedDispatcher.onBackPressed()
            24 -> (target as ActivityHolderFragment).act.onBackPressedDispatcher.onBackPressed()
            25 -> {
                val binding = target as NextStepAction
                // A missing log_back entry yields null, which is treated like false.
                if(binding.act.flags["log_back"]==true)
                    binding.act.fragmentManager!!.popBackStack()
                else {
                    // The extra's presence is checked on one intent reference and its value on
                    // another; only a source of "goals" returns to goals, and every other case
                    // disables back and dispatches it.
                    if ((binding.activity as TemplateActivity).intent.hasExtra("source") && binding.act.intent.getStringExtra("source") == "goals") {
                        (binding.activity as TemplateActivity).returnToGoals()
                    }
                    else {
                        (binding.activity as TemplateActivity).backEnabled = false;
                        (binding.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
            26 -> {
                (target as BackPressFragment2).handleBack()
            }
            27 -> (target as CustomActivityFragment).run { (activity as CustomActivity).addFragment(CustomFragment()) }
            28 -> {
                val frag = target as CountdownFragment
                // The running flag is flipped first, so both the timer and icon branches below act
                // on the new state.
                frag.isRunning = !frag.isRunning
                try {
                    if (frag.binding != null) {
                        val playPauseIcon = frag.binding!!.playPauseIcon as AppCompatImageView
                        if (frag.isRunning) {
                            // Each resume builds a new timer from remainingMillis instead of
                            // restarting an earlier one.
                            frag.timer = CountdownTimerImpl(frag, frag.remainingMillis)
                            frag.timer!!.start()
                            playPauseIcon.setImageResource(R.drawable.ic_pause_anim)
                        } else {
                            // Pausing cancels the current timer but keeps the object; the next
                            // resume replaces it.
                            frag.timer!!.cancel()
                            playPauseIcon.setImageResource(R.drawable.ic_play_anim)
                        }
                        // Animated drawables only play once start is called, so the icon change
                        // animates only when the new drawable is Animatable.
                        if (playPauseIcon.drawable is Animatable) {
                            (playPauseIcon.drawable as Animatable).start()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in the toggle is logged with the fragment's tag and otherwise
                    // swallowed.
                    LogHelper.e(frag.logTag, "exception in change count down state", e)
                }
            }
            else -> {
                // Every kind not matched above lands here, so target must be an AudioFragment for
                // those values.
                val binding = target as AudioFragment
                // A download starts only when the device is connected and none is in progress.
                // When offline, a toast is shown instead. When connected but already downloading,
                // the click does nothing.
                if (ConnectionStatusReceiver.isConnected() && !binding.isDownloadInProgress) {
                    // Download progress states are forwarded to a CallbackDispatcher4 built for
                    // this fragment. The download is skipped when audioUrl is null.
                    val callback = CallbackDispatcher4(binding, 20)
                    binding.audioUrl?.let { url ->
                        binding.audioHelper.downloadAudioFile(
                            url,
                            binding.viewLifecycleOwner,
                        ) { state -> callback(state) }
                    }
                    AnalyticsHelper.logEvent("activity_audio_download_start", getAnalyticsBundle().apply { putString("url", binding.audioUrl!!) })
                } else if (!ConnectionStatusReceiver.isConnected()) {
                    Utils.showCustomToast(
                        binding.requireActivity(),
                        binding.getString(R.string.connect_to_network)
                    )
                }
            }
        }
    }
}
