/*
 * Routes a click on any view to one of many screen-specific actions, chosen by the integer kind
 * given at construction, with target cast to the host type that branch expects. Each branch runs
 * on its own and shares no state with the others: most log an analytics event, then navigate back,
 * finish the activity, open a popup menu, a filter dialog or a share chooser, or toggle part of
 * the layout. Several branches pass the same host to another listener class with its own kind
 * number to handle the follow-up clicks. Kinds outside 0 to 28 fall through to a ClickCallback
 * target invoked with no arguments. An extension property at the end resolves the hosting template
 * activity for kind 20.
 */
package app.listeners

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHelper
import app.callbacks.ClickCallback
import app.callbacks5.CallbackDispatcher
import app.callbacks6.AssessmentFragment
import app.callbacks6.JournalLearnMoreFragment
import app.carousel.SwitchCallback
import collections.ListUtils
import app.dashboard.DashboardNpsBottomSheet
import app.listeners4.ActionClickListener3
import app.ui.callbacks2.ActionClickListener
import app.callbacks2.ClickRouter
import app.library.adapter.FilterAdapter
import app.library.listeners.CollectionsFragment
import app.library.listeners.MultiActionClickListener
import app.tracker.view.QuaneRioFragment
import app.ui.binding2.MainScreenBinding
import app.ui.binding2.FilterSheetBinding
import app.ui.listeners2.BackHandlerFragment
import app.ui.listeners2.CustomBackFragment
import app.ui.listeners2.GoalResultFragment
import app.ui.listeners2.SelectedItemsFragment
import app.ui.listeners2.TemplateNavigationFragment
import app.ui.listeners2.TimedSubmitFragment
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.AllMiniCoursesActivity
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N3ScreenFragment
import com.dorrino.b2b.components.brabeRix.activity.ExpertResourceActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewAddOption2Fragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAllGoalListingFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampLogDetailFragment
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryCollectionDetailFragment
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorExperimentActivity
import com.dorrino.b2b.components.teleEntryPoint.activity.ProviderVideoActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.DebouncedOnClickListener
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SupportRoutingUtil
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

// One listener class shared by many screens; kind selects the click action for target.
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * The pairing of kind and target type is a precondition: each branch casts target with as, so
     * a target of another type throws ClassCastException when the click happens, not when the
     * listener is built. The view argument is never read, so a null view is accepted.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // In the provider flow the exit event names the provider under therapist keys or
            // psychiatrist keys depending on isTherapyFlow; outside that flow, a quit event may be
            // logged before the common steps below.
            0 -> with(target as ProviderVideoActivity) {
                if (isProviderFlow) {
                    if (isTherapyFlow) {
                        AnalyticsHelper.logEvent(
                            "therapy_psychiatry_video_exit",
                            bundleOf(
                                "source" to "app_expert_care",
                                "flow" to "therapy",
                                "therapist_name" to providerName,
                                "therapist_uuid" to providerUuid,
                                "platform" to "android_app",
                            )
                        )
                    } else {
                        AnalyticsHelper.logEvent(
                            "therapy_psychiatry_video_exit",
                            bundleOf(
                                "source" to "app_expert_care",
                                "flow" to "psychiatry",
                                "psychiatrist_name" to providerName,
                                "psychiatrist_uuid" to providerUuid,
                                "platform" to "android_app",
                            )
                        )
                    }
                } else {
                    // An exit after the video has completed logs nothing here; only an early exit
                    // is reported as a regular quit.
                    if (!hasCompletedVideo) {
                        AnalyticsHelper.logEvent(
                            "pro_assessment_video_quit",
                            Bundle().apply { putString("source", "regular_quit") })
                    }
                }
                // This runs on every path through the branch and before finish, so the flag is
                // stored even when no event was logged.
                ApplicationPersistence.getInstance().setBooleanValue("pro_show_video", true)
                finish()
            }

            // Logs with the fragment's own analyticsBundle, then goes back through the activity's
            // back dispatcher so registered back callbacks run as they would for a system back
            // press.
            1 -> with(target as JournalLearnMoreFragment) {
                AnalyticsHelper.logEvent("journal_learn_more_back", analyticsBundle())
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            2 -> with(target as AssessmentFragment) {
                AnalyticsHelper.logEvent(
                    "journal_thinking_style_select",
                    Bundle().apply {
                        // Only entries whose title key is non-null reach the list; for example,
                        // three selected items with one missing title give a two-element
                        // thinking_style array.
                        putStringArrayList(
                            "thinking_style",
                            ArrayList(selectedItems().mapNotNull { it["title"] })
                        )
                    })
                // The selection is finished before the parent moves on, and requireActivity is
                // cast to JournalParentActivity, so the fragment must be hosted there.
                finishSelection()
                (requireActivity() as JournalParentActivity).openNextScreen()
            }

            // Returns RESULT_OK with launch_library set to true to whichever screen started this
            // activity for a result, then closes it; the caller decides what to open.
            3 -> with(target as NewDashboardSavedItemsActivity) {
                val intent = Intent().apply { putExtra("launch_library", true) }
                setResult(android.app.Activity.RESULT_OK, intent)
                finish()
            }

            4 -> with(target as QuaneRioFragment) {
                try {
                    // GONE is the collapsed state: the first click shows the layout, sets the
                    // footer text and loads details for the start day, and the next click hides it
                    // again. With a null binding the check yields null, so control goes to the
                    // else branch, whose null-safe calls do nothing.
                    if (binding?.bottomLayout?.visibility == View.GONE) {
                        binding?.bottomLayout?.isVisible = true
                        binding?.footerText?.text = getString(2132018341)
                        // startTimeMillis is divided by 1000 to get epoch seconds, then formatted
                        // as the full English weekday and cut to three letters; a start on a
                        // Monday gives Mon.
                        val selectedDay = LocalDateTime.ofEpochSecond(startTimeMillis / 1000, 0, zoneOffset)
                            .format(
                                DateTimeFormatter
                                    .ofPattern("EEEE")
                                    .withLocale(java.util.Locale.ENGLISH)
                            ).substring(0, 3)
                        updateDayDetails(selectedDay)
                        // The empty-state text gets a ClickRouter of kind 8 each time the layout
                        // opens, replacing any earlier listener on that view.
                        binding?.emptyText?.setOnClickListener(ClickRouter(this, 8))
                    } else {
                        binding?.footerText?.text = getString(2132018342)
                        binding?.bottomLayout?.isVisible = false
                    }
                } catch (e: Exception) {
                    // Any exception in the toggle, including a DateTimeException from an
                    // out-of-range time, is logged and swallowed, leaving the layout in whatever
                    // state it had reached.
                    LogHelper.e(logTag, e)
                }
            }

            5 -> with(target as V3DashboardActivityNew) {
                // Routes to voice support first, then logs the call channel with is_international
                // set to the negation of the Indian-user check, and closes the side navigation
                // only if the view model is present.
                supportRoutingUtil.value.routeToVoiceCallSupport(this@with)
                AnalyticsHelper.logEvent(
                    "customer_support_select",
                    bundle = bundleOf(
                        "support_channel_selected" to "call",
                        "is_international" to !LocationPersistence.isIndianUser()
                    )
                )
                mainViewModel?.toggleSideNav(false)
            }

            6 -> with(target as V3DashboardFragment) {
                updateCardVisibility()
            }

            7 -> with(target as DashboardNpsBottomSheet) {
                // The sheet is dismissed before logging; the course name comes from the user
                // singleton and is put as null when there is no user.
                dismiss()
                AnalyticsHelper.logEvent(
                    "self_care_nps_cancel",
                    Bundle().apply {
                        putString("course", FirebaseSingleton.user?.currentCourseName)
                        putString("type", "overall")
                    })
            }

            8 -> with(target as LibraryAllResourcesFragment) {
                // The filter icon click is logged even when offline; the dialog is built only when
                // checkConnectivity returns true.
                AnalyticsHelper.logEvent(
                    "lib_resource_filter_icon_click",
                    Bundle().apply { putString("resource_chip", resourceChip) })
                if (Utils.checkConnectivity(requireActivity())) {
                    try {
                        val dialogBinding =
                            FilterSheetBinding.inflate(layoutInflater)
                        val dialog = UiUtils.getStyledDialog(
                            dialogBinding.root,
                            requireActivity(),
                            2132083593
                        )
                        // The window is sized to fill the screen after the dialog is created and
                        // before it is shown.
                        dialog.window?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        dialogBinding.recyclerView.layoutManager =
                            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

                        // The adapter and both option listeners work on this fresh copy, so edits
                        // made in the sheet touch only the copy and not the list that
                        // getSelectedFilters returned.
                        val selectedFiltersCopy = ArrayList<String>()
                        selectedFiltersCopy.addAll(getSelectedFilters())

                        // Assigned to the fragment's filterAdapter field, replacing any adapter
                        // from an earlier opening of the sheet.
                        filterAdapter = FilterAdapter(
                            predefinedPostTypeFilters,
                            selectedFiltersCopy,
                            requireActivity()
                        )
                        dialogBinding.recyclerView.adapter = filterAdapter

                        // Every button in the sheet is wrapped by DebouncedOnClickListener; the
                        // close icon gets the dialog and fragment, option1 gets the copy and
                        // fragment, and option2 gets the fragment, copy and dialog.
                        dialogBinding.closeIcon.setOnClickListener(
                            DebouncedOnClickListener.wrap(ActionClickListener3(4, dialog, this))
                        )

                        dialogBinding.option1.setOnClickListener(
                            DebouncedOnClickListener.wrap(ActionClickListener(2, selectedFiltersCopy, this))
                        )

                        dialogBinding.option2.setOnClickListener(
                            DebouncedOnClickListener.wrap(
                                MultiActionClickListener(this, selectedFiltersCopy, dialog, 0)
                            )
                        )

                        dialog.show()
                    } catch (e: Exception) {
                        // A failure while building the sheet is logged; if it happens before show,
                        // no dialog appears.
                        LogHelper.e(logTag, e)
                    }
                }
            }

            9 -> with(target as LibraryCollectionDetailFragment) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            10 -> with(target as CollectionsFragment) {
                // The see-all event is logged regardless of connectivity; the collection is opened
                // with a null first argument and the resources label only when online.
                AnalyticsHelper.logEvent(
                    "lib_resource_see_all_click",
                    Bundle().apply {
                        putString("resource_chip", selectedChip)
                    })
                if (Utils.checkConnectivity(requireActivity())) {
                    collectionsViewModel.openCollection(null, "resources")
                }
            }

            11 -> with(target as AllMiniCoursesActivity) {
                finish()
            }

            12 -> with(target as MainScreenBinding) {
                // Here target is a view binding rather than a screen, and the click sets the seek
                // bar's progress to 10; a ProgressBar clamps this to its maximum if that is lower.
                seekBar.progress = 10
            }

            13 -> with(target as TorleLorActivity) {
                // The popup is anchored to icon6, so with no binding or no icon6 nothing is shown.
                val popupMenu: PopupMenu? = binding?.icon6?.let {
                    PopupMenu(
                        this,
                        it
                    )
                }
                popupMenu?.apply {
                    menuInflater.inflate(2131689477, menu)
                    // The reset item's title is replaced from a string resource before showing,
                    // and item clicks go to a CallbackDispatcher of kind 6 with this activity.
                    menu.findItem(R.id.reset).title = getString(2132019553)
                    setOnMenuItemClickListener(
                        CallbackDispatcher(
                            this@with,
                            6
                        )
                    )
                    show()
                }
            }

            14 -> with(target as N14AScreenFragment) {
                // Does nothing unless navigation is enabled; the navigation callback is re-enabled
                // before moving forward.
                if (isNavigationEnabled) {
                    navigationCallback.isEnabled = true
                    openScreen("forward")
                }
            }

            15 -> with(target as N19ScreenFragment) {
                // Passes thursday together with the day view, which is null when the binding is
                // absent.
                selectDay("thursday", binding?.dayView)
            }

            16 -> with(target as N3ScreenFragment) {
                onContinue()
            }

            17 -> with(target as BackHandlerFragment) {
                // Uses activity? so a detached fragment ignores the click instead of throwing.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            18 -> with(target as GoalResultFragment) {
                // Works only with a live binding: the menu is anchored to cueMap in the included
                // layout and item clicks go to a SwitchCallback of kind 8; kind 22 does the same
                // with kind 10.
                binding?.let {
                    val context = requireContext()
                    val popupMenu = PopupMenu(context, it.includedLayout.cueMap)
                    popupMenu.menuInflater.inflate(2131689474, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener(
                        SwitchCallback(
                            this@with,
                            8
                        )
                    )
                    popupMenu.show()
                }
            }

            19 -> with(target as TemplateNavigationFragment) {
                // Back navigation is prepared before the content is replaced by a new
                // BackHandlerFragment, the type that kind 17 expects.
                prepareBackNavigation()
                act.openFragment(BackHandlerFragment())
            }

            20 -> with(target as CustomBackFragment) {
                // Returns to goals only when the launching intent's source extra equals goals;
                // otherwise the CustomActivity handles back. Both paths cast the activity, to
                // TemplateActivity through hostActivity and to CustomActivity directly.
                if (hostActivity.intent.hasExtra("source") && hostActivity.intent.getStringExtra("source") == "goals") {
                    hostActivity.returnToGoals()
                } else {
                    (activity as CustomActivity).onBackRequested()
                }
            }

            21 -> with(target as TimedSubmitFragment) {
                act.refreshUi()
            }

            22 -> with(target as SelectedItemsFragment) {
                val context = requireContext()
                binding?.let {
                    val popupMenu = PopupMenu(context, it.includedLayout.cueMap)
                    popupMenu.menuInflater.inflate(2131689474, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener(
                        SwitchCallback(
                            this@with,
                            10
                        )
                    )
                    popupMenu.show()
                }
            }

            23 -> with(target as ExpertResourceActivity) {
                try {
                    // The !! throws when external storage is unavailable; that exception, like any
                    // other in this branch, ends in the catch below and nothing is shared.
                    val picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
                    if (!picturesDir.exists()) {
                        picturesDir.mkdirs()
                    }
                    // The file name uses the current local time in the dd-MM-yyyy_HH-mm-ss
                    // pattern, to the second.
                    val randomNumber: String = SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(Date())
                    val imageFile = File(picturesDir, "share_image_$randomNumber.jpg")
                    val outputStream = FileOutputStream(imageFile)
                    // Only the avatar view is captured, as JPEG at quality 85; with no share card
                    // binding the file stays empty but is still shared.
                    shareCardBinding?.let {
                        captureView(it.avatarView).compress(
                            Bitmap.CompressFormat.JPEG,
                            85,
                            outputStream
                        )
                    }
                    // The stream is flushed and closed before the URI is handed out, so the
                    // receiving app reads a complete file.
                    outputStream.flush()
                    outputStream.close()
                    // FileProvider turns the file into a content URI under the
                    // com.dorrino.b2b.provider authority; if the provider's path configuration
                    // does not cover this directory, getUriForFile throws.
                    val imageFileUri = FileProvider.getUriForFile(
                        this,
                        "com.dorrino.b2b.provider",
                        imageFile
                    )
                    val share = Intent(Intent.ACTION_SEND).apply {
                        // Read permission is granted for the URI carried in both the clip data and
                        // EXTRA_STREAM, so the chosen app can open the image.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        clipData = ClipData.newRawUri("", imageFileUri)
                        putExtra(Intent.EXTRA_STREAM, imageFileUri)

                        // The text uses articleInfo().id when a share link exists, otherwise the
                        // resource detail id, and is left out when both the link and the detail
                        // are null.
                        if (shareLink != null) {
                            putExtra(
                                Intent.EXTRA_TEXT,
                                getString(
                                    2132019568,
                                    articleInfo().id
                                )
                            )
                        } else {
                            if (resourceDetail != null) {
                                putExtra(Intent.EXTRA_TEXT,
                                    getString(2132019568, resourceDetail?.id))
                            }
                        }

                        type = "image/jpg"
                    }
                    startActivity(
                        Intent.createChooser(
                            share,
                            "Share using"
                        )
                    )
                    // Expert-care screens log a therapy or psychiatry flow with the article slug.
                    // Other screens log only when the launching intent carries share_bundle.
                    if (isBrabeRix) {
                        AnalyticsHelper.logEvent(
                            "resources_article_share_cta",
                            Bundle().apply {
                                putString("source", "app_expert_care")
                                putString("flow", if (isTherapy) "therapy" else "psychiatry")
                                putString("slug", articleInfo().slug)
                            })
                    } else {
                        intent?.let { i ->
                            if (i.hasExtra("share_bundle")) {
                                AnalyticsHelper.logEvent(
                                    "resources_article_share_cta",
                                    Bundle().apply {
                                        // The incoming bundle is copied first, so the keys put
                                        // after it override any of its keys with the same names.
                                        intent?.getBundleExtra("share_bundle")?.let { putAll(it) }
                                        putString("course", FirebaseSingleton.user?.currentCourseName)
                                        // domain takes the same value as course.
                                        putString("domain", FirebaseSingleton.user?.currentCourseName)
                                        putString("post_id", resourceDetail?.id)
                                        putString("post_type", resourceDetail?.entityType)
                                        putString("post_name", resourceDetail?.title)
                                        putString("post_course", resourceDetail?.primaryCategory?.name)
                                    })
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(logTag, "exception", e)
                }
            }

            24 -> with(target as GoalMotivationalInterviewAddOption2Fragment) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            25 -> with(target as GoalsRevampAddReflectionFragment) {
                // Taps are ignored while saving; otherwise the first attachment's uploaded URL, if
                // there is one, opens in a preview run through logError with logTag.
                if (!isSaving) {
                    ListUtils.firstOrNull(attachments)?.imageUploadedURL?.let {
                        logError(logTag) { showImagePreview(it) }
                    }
                }
            }

            26 -> with(target as GoalsRevampAllGoalListingFragment) {
                val bundle = Bundle().apply {
                    putString("source", "goals_core_value_list")
                    // goal_onboarding_completed reports whether the revamp intro screen has been
                    // shown, and is false when the flag was never stored.
                    putBoolean(
                        "goal_onboarding_completed",
                        ApplicationPersistence.getInstance().getBooleanValue(
                            "is_goals_revamp_intro_screen_shown",
                            false
                        )
                    )
                }
                AnalyticsHelper.logEvent("goals_back_cta", bundle)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            27 -> with(target as GoalsRevampLogDetailFragment) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            28 -> with(target as ZendeNorExperimentActivity) {
                // The activity's own dispatcher is used, so registered back callbacks run before
                // the default back behavior.
                onBackPressedDispatcher.onBackPressed()
            }

            else -> (target as ClickCallback).invoke()
        }
    }
}

/** The template screen hosting the fragment (kind 20 returns to goals through it). */
private val CustomBackFragment.hostActivity: TemplateActivity
    get() = requireActivity() as TemplateActivity
