/*
 * Routes one-argument callbacks from fragments, view models and views to the matching handler, so
 * one function type can serve many unrelated listeners. Each instance pairs a target object with
 * an integer kind. invoke switches on kind and calls one handler. That handler casts the target
 * and the argument to the types it expects, then updates views, view-model state or navigation.
 * Kinds 0 to 23 each pick one handler, and any other kind goes to the last one. All handlers
 * return Unit except onNpsInitialised, which returns what NpsPersistence.handleInitResult returns.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import app.analytics.AnalyticsHelper
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import app.carousel.CommunityCardHolder
import app.carousel.SwitchCallback
import app.dashboard.VideoBookingDropOffBottomSheet
import app.dashboard.callbacks.FragmentDismissListener
import app.dashboard.callbacks.MultiActionClickListener
import dialogs.DialogHolder
import app.dashboard.listeners.DialogDismissListener
import app.bririria.viewmodel.ScreenStateHolder
import app.goals.FragmentClickListener
import app.goals.GoalsCalendarFragment
import app.evlezo.viewmodel.DashboardCardController
import app.journal.viewmodel.JournalEntryViewModel
import app.library.adapter.LibraryShortCoursesAdapter
import app.library.adapter.ShortCourseAdapter
import app.library.viewmodel.LibraryComposeViewModel
import app.library.viewmodel.shortCoursesChipSelected
import app.notification.push.ComponentHolder
import app.onboarding.flow.OnboardingFlowViewModel
import profile.revamp.navigation.ProfileRevampValueHandler
import app.recycler.N18AScreenListAdapter
import app.dashboard.callbacks.DashboardActionHandler
import app.subscription.hold.SubscriptionHoldFragment
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.binding2.CardGridBinding
import app.ui.binding2.CoursesRowBinding
import app.ui.binding2.ShortCoursesRowBinding
import app.ui.listeners2.ActHolderFragment
import app.recommended.audio.AudioFragment
import app.ui.listeners2.DownloadFragment
import app.ui.listeners2.GoalsFragment
import app.ui.listeners2.NextStepAction
import app.ui2.ProfileFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.data.N18AListModel
import com.dorrino.b2b.components.bririRia.fragments.N10DScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N18AScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.fragment.SelectGoalsFragment
import com.dorrino.b2b.components.goals.revamp.model.PresetGoal
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.libPackage.circularProgressBar.CircularProgressBar
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.persistence.NpsPersistence
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.QuicksandTextView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A callable whose behaviour is fixed at construction: target is the object the handler acts on
 * and kind picks the handler in invoke. Nothing checks that the two agree, so target must already
 * be the type that kind's handler casts it to, or the first call throws ClassCastException.
 */
class CallbackDispatcher4(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * A null list leaves the fragment untouched. Otherwise the list replaces items before
     * refreshList runs, so the refresh sees the new data.
     */
    fun onListLoaded(p1: Any?): Any? {
        p1 as List<PresetGoal>?
        val consumer = target as SelectGoalsFragment
        if (p1 != null) {
            consumer.items = p1
            consumer.refreshList()
        }
        return Unit
    }

    /**
     * p1 must be a Context. The card layout is inflated off the main thread with the cards
     * RecyclerView as parent, which only supplies layout parameters. The inflated view is handed
     * to SwitchCallback rather than attached here. requireView throws if the fragment has no view
     * yet, so this must run after the view is created.
     */
    fun inflateCards(p1: Any?): Any? {
        val context = p1 as Context
        val consumer = target as CommunityCardHolder
        val asyncInflater = AsyncLayoutInflater(context)
        val binding = consumer.requireView().findViewById<ViewGroup>(R.id.cardsRecyclerView)
        asyncInflater.inflate(
            R.layout.item_empowerment_card,
            binding,
            SwitchCallback(consumer, 0)
        )
        return Unit
    }

    /**
     * false does nothing. On true the host activity is asked to finish, and the analytics event is
     * still logged afterwards because finish does not stop this method.
     */
    fun onFeedbackSubmitted(p1: Any?): Any? {
        p1 as Boolean
        val actions = target as SubscriptionHoldFragment
        if (p1) {
            actions.requireActivity().finish()
            AnalyticsHelper.logEvent("hold_message_screen_feedback_submit", null)
        }
        return Unit
    }

    /**
     * Replaces the whole TextFieldValue, which carries the text plus its selection and composition
     * range, so the state follows the field exactly rather than only its text.
     */
    fun onTextValueChanged(p1: Any?): Any? {
        p1 as TextFieldValue
        val holder = target as JournalEntryViewModel
        holder.thoughtFieldState.value = p1
        return Unit
    }

    /**
     * The event's content is never read or consumed. Every emission, including null or an already
     * handled event, triggers updateGreeting again.
     */
    fun onProfileEvent(p1: Any?): Any? {
        p1 as SingleUseEvent<*>?
        val fragment = target as ProfileFragment
        fragment.updateGreeting()
        return Unit
    }

    /**
     * getContentIfNotHandled consumes the event, so the dialog appears once per event even if the
     * observer sees it again. Only a content of true shows it; false or null does nothing.
     */
    fun onResearchDialogEvent(p1: Any?): Any? {
        p1 as SingleUseEvent<Boolean?>
        val activity = target as V3DashboardActivityNew
        val view = p1.getContentIfNotHandled()
        if (view != null && view == true) {
            val dialog = UiUtils.getStyledDialog(R.layout.dialog_research, activity, R.style.WideDialog)
            // The window is configured before show so the dialog opens with its final size, flags
            // and background. If the window is null, the dialog is shown with its style defaults.
            var window = dialog.window
            if (window != null) {
                window.setLayout(-1, -1)
                window.clearFlags(2)
                window.setBackgroundDrawable(ColorDrawable(0))
            }
            // Tapping the research root view dismisses the dialog through DialogDismissListener.
            val root = dialog.findViewById<ConstraintLayout>(R.id.research)
            root.setOnClickListener(
                DialogDismissListener(dialog, 0)
            )
            dialog.show()
        }
        return Unit
    }

    /**
     * Forwards the clicked model unchanged; the fragment decides how to open it.
     */
    fun onRaldaNixClicked(p1: Any?): Any? {
        p1 as RaldaNixModel
        val fragment = target as LibraryParentFragment
        fragment.openRaldaNixArticle(p1)
        return Unit
    }

    /**
     * The Boolean argument is ignored. The dialog is read from the shared ObjectRef at call time,
     * so the reference may be filled after this callback was created. A still-empty reference does
     * nothing.
     */
    fun onDismissNotificationDialog(p1: Any?): Any? {
        p1 as Boolean
        val holder = target as Ref.ObjectRef<*>
        val dialog = holder.element as BottomSheetDialog?
        if (dialog != null) {
            dialog.dismiss()
        }
        return Unit
    }

    /**
     * The event is consumed once. A null content is skipped, and a non-null content that is not an
     * ArrayList makes the cast throw.
     */
    fun onDataEvent(p1: Any?): Any? {
        p1 as SingleUseEvent<*>
        val viewModel = target as OnboardingFlowViewModel
        val data = p1.getContentIfNotHandled() as ArrayList<*>?
        if (data != null) {
            viewModel.submitData(data)
        }
        return Unit
    }

    /**
     * Consumes the event and takes the provider details from the pair's second value. The path
     * depends on two checks. If the video popup event currently holds true, the video fragment is
     * dismissed and the cards refreshed, and nothing new opens. Otherwise a non-blank videoLink
     * opens the video dialog, while a null, empty or all-space link such as "  " opens the
     * drop-off bottom sheet. Any exception on these paths is caught and logged under the
     * fragment's logTag.
     */
    fun onProviderDetailEvent(p1: Any?): Any? {
        p1 as SingleUseEvent<Pair<*, *>?>?
        val fragment = target as V3DashboardFragment
        if (p1 != null) {
            val data = p1.getContentIfNotHandled()
            if (data != null) {
                val providerDetail = data.second as ProviderDetailHolderModel?
                if (providerDetail != null) {
                    try {
                        // peekContent reads the popup event without consuming it, so its other
                        // observers still receive it.
                        val videoEvent = fragment.v3ViewModel.videoPopupEvent.value
                        if (videoEvent != null && videoEvent.peekContent() == true) {
                            fragment.dismissVideoFragment()
                            // popupViewModel may be null or not a DashboardCardController; then
                            // the refresh is skipped and only the dismiss takes effect.
                            val popVm = (fragment.popupViewModel as DashboardCardController?)
                            popVm?.refreshCards()
                        } else {
                            val selectedLink = providerDetail.videoLink
                            if (!selectedLink.isNullOrBlank()) {
                                // The dialog is built from the same provider details that reach
                                // the request button's listener.
                                val holder = (fragment.lazyTimeHelper.value as DialogHolder)
                                val dialog = holder.buildVideoDialog(providerDetail)
                                // The request button is looked up with a safe call; if the layout
                                // lacks it, the dialog still shows without that listener.
                                val dialogBtn = dialog.findViewById<View>(R.id.requestBtn)
                                dialogBtn?.setOnClickListener(
                                    MultiActionClickListener(fragment, dialog, providerDetail, 0)
                                )
                                // Dismissing the dialog notifies the fragment through
                                // FragmentDismissListener.
                                dialog.setOnDismissListener(FragmentDismissListener(fragment))
                                dialog.show()
                            } else {
                                // Every (provider, position) pair from the sheet goes to a new
                                // DashboardActionHandler built with kind 0 and this fragment.
                                val dropOffBottomSheet = VideoBookingDropOffBottomSheet(providerDetail) { provider, position -> DashboardActionHandler(0, fragment).invoke(provider, position) }
                                val fragmentManager = fragment.requireActivity().supportFragmentManager
                                val fragmentTransaction = fragmentManager.beginTransaction()
                                // The sheet is added under the tag "video" with no container.
                                // commitAllowingStateLoss avoids an exception when the activity
                                // state is already saved, but then the sheet is not restored with
                                // that state.
                                fragmentTransaction.setReorderingAllowed(true)
                                fragmentTransaction.add(dropOffBottomSheet, "video")
                                fragmentTransaction.commitAllowingStateLoss()
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.e(fragment.logTag, e)
                    }
                }
            }
        }
        return Unit
    }

    /**
     * The work runs on the Default dispatcher inside viewModelScope, so it is cancelled when the
     * ViewModel is cleared. The chip text and false are passed on as they are.
     */
    fun onChipSelected(p1: Any?): Any? {
        p1 as String
        val viewModel = target as LibraryComposeViewModel
        viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.shortCoursesChipSelected(p1, false) }
        return Unit
    }

    /**
     * The argument is ignored. Both lists are reset on every call, and each `as?` cast means a
     * missing or different adapter is skipped without error.
     */
    fun onCoursesRefresh(p1: Any?): Any? {
        p1 as Boolean?
        val binding = target as CardGridBinding
        val recyclerView = (binding.shortCoursesLayout as ShortCoursesRowBinding).recyclerView
        val adapter = (recyclerView as RecyclerView).adapter as? LibraryShortCoursesAdapter
        adapter?.resetItems()
        val coursesAdapter = (binding.coursesLayout as CoursesRowBinding).recyclerView
        val coursesAdapter2 = (coursesAdapter as RecyclerView).adapter as? ShortCourseAdapter
        coursesAdapter2?.resetItems()
        return Unit
    }

    /**
     * Here target is itself a function. It is passed, together with p1 cast to Void? (so only null
     * is expected), to handleInitResult, and that call's result is returned instead of Unit.
     */
    fun onNpsInitialised(p1: Any?): Any? {
        val block = target as (Any?) -> Any?
        val it = p1 as Void?
        return NpsPersistence.handleInitResult(block, it)
    }

    /**
     * Any non-null content, true or false, disables the CTA and sets eventHandled. The flag is set
     * even when presenter is null and the CTA call is skipped.
     */
    fun onN10DEvent(p1: Any?): Any? {
        p1 as SingleUseEvent<Boolean?>?
        val consumer = target as N10DScreenFragment
        val data = p1?.getContentIfNotHandled()
        if (data != null) {
            val handler = consumer.presenter
            handler?.enableCta(false)
            consumer.eventHandled = true
        }
        return Unit
    }

    /**
     * The title is written only while the binding exists; a state arriving without a view is
     * dropped, not queued.
     */
    fun onN14AState(p1: Any?): Any? {
        p1 as ScreenStateHolder.UiState
        val handler = target as N14AScreenFragment
        val title = p1.title
        val binding = handler.binding
        if (binding != null) {
            binding.titleText.text = title
        }
        return Unit
    }

    /**
     * Consumes the upload event and moves the screen to the matching state. Cancelled, Pending and
     * UploadingStarted are matched by equality; Failure, Success and Uploading are matched by
     * type. A response matching none of them changes nothing. Each branch sets isUploading, stores
     * the new status on the first attached image only (an empty list is skipped), toggles the
     * upload view groups and sets the CTA type and text from templateData.
     */
    fun onImageUploadEvent(p1: Any?): Any? {
        p1 as SingleUseEvent<ImageResponse?>?
        val consumer = target as N16AScreenFragment
        val data = p1?.getContentIfNotHandled()
        if (data != null) {
            val attachList = consumer.attachedImages
            // Cancelled undoes the attachment: besides the error UI shared with Failure, it also
            // toggles addImageLayout and ivAttachedImage.
            if (data == ImageResponse.Cancelled) {
                consumer.isUploading = false
                if (attachList.isNotEmpty()) {
                    attachList[0].imageUploadStatus = ImageResponse.Cancelled
                }
                val binding = consumer.binding
                if (binding != null) {
                    Extensions.visible(binding.addImageLayout)
                }
                val binding2 = consumer.binding
                if (binding2 != null) {
                    Extensions.gone(binding2.uploadProgressGroup)
                }
                val binding3 = consumer.binding
                if (binding3 != null) {
                    Extensions.visible(binding3.uploadActionGroup)
                }
                val binding4 = consumer.binding
                if (binding4 != null) {
                    Extensions.gone(binding4.ivAttachedImage)
                }
                // A missing or non-String "upload_failure_toast" gives a toast with empty text. A
                // missing "cta1" passes null to updateCta.
                Toast.makeText(consumer.requireContext(), consumer.templateData?.get("upload_failure_toast") as? String ?: "", 0).show()
                consumer.presenter?.setCtaType("cta_type_1")
                consumer.presenter?.updateCta(consumer.templateData?.get("cta1") as? String)
            } else if (data is ImageResponse.Failure) {
                consumer.isUploading = false
                if (attachList.isNotEmpty()) {
                    attachList[0].imageUploadStatus = ImageResponse.Failure(data.message)
                }
                val binding5 = consumer.binding
                if (binding5 != null) {
                    Extensions.gone(binding5.uploadProgressGroup)
                }
                val binding6 = consumer.binding
                if (binding6 != null) {
                    Extensions.visible(binding6.uploadActionGroup)
                }
                Toast.makeText(consumer.requireContext(), consumer.templateData?.get("upload_failure_toast") as? String ?: "", 0).show()
                consumer.presenter?.setCtaType("cta_type_1")
                consumer.presenter?.updateCta(consumer.templateData?.get("cta1") as? String)
            } else if (data == ImageResponse.Pending) {
                consumer.isUploading = true
                if (attachList.isNotEmpty()) {
                    attachList[0].imageUploadStatus = ImageResponse.Pending
                }
                val binding7 = consumer.binding
                if (binding7 != null) {
                    Extensions.gone(binding7.uploadProgressGroup)
                }
                val binding8 = consumer.binding
                if (binding8 != null) {
                    Extensions.gone(binding8.uploadActionGroup)
                }
                consumer.presenter?.setCtaType("cta_type_5")
                // CTA type 5 is used for every in-progress state; its two text arguments are empty
                // and the label comes from "upload_progress".
                consumer.presenter?.updateCta("", "", progressText = consumer.templateData?.get("upload_progress") as? String)
            } else if (data is ImageResponse.Success) {
                consumer.isUploading = false
                if (attachList.isNotEmpty()) {
                    attachList[0].imageUploadStatus = ImageResponse.Success(data.imageUrl)
                    attachList[0].imageUploadedURL = data.imageUrl
                }
                val binding9 = consumer.binding
                if (binding9 != null) {
                    Extensions.gone(binding9.uploadProgressGroup)
                }
                val binding10 = consumer.binding
                if (binding10 != null) {
                    Extensions.gone(binding10.uploadActionGroup)
                }
                val binding11 = consumer.binding
                if (binding11 != null) {
                    Extensions.visible(binding11.ivUploadDone)
                }
                consumer.presenter?.setCtaType("cta_type_1")
                consumer.presenter?.updateCta(consumer.templateData?.get("cta1") as? String)
            } else if (data is ImageResponse.Uploading) {
                consumer.isUploading = true
                if (attachList.isNotEmpty()) {
                    attachList[0].imageUploadStatus = ImageResponse.Uploading(data.progress)
                }
                val binding12 = consumer.binding
                if (binding12 != null) {
                    Extensions.visible(binding12.uploadProgressGroup)
                }
                val binding13 = consumer.binding
                if (binding13 != null) {
                    Extensions.gone(binding13.uploadActionGroup)
                }
                // The integer progress is converted for the circular bar, so 42 becomes 42.0f.
                val f = (data.progress).toFloat()
                val binding14 = consumer.binding
                if (binding14 != null) {
                    (binding14.uploadProgressBar as CircularProgressBar).setProgress(f)
                }
                consumer.presenter?.setCtaType("cta_type_5")
                consumer.presenter?.updateCta("", "", progressText = consumer.templateData?.get("upload_progress") as? String)
            } else if (data == ImageResponse.UploadingStarted) {
                consumer.isUploading = true
                val binding15 = consumer.binding
                if (binding15 != null) {
                    Extensions.visible(binding15.uploadProgressGroup)
                }
                val binding16 = consumer.binding
                if (binding16 != null) {
                    Extensions.gone(binding16.uploadActionGroup)
                }
                if (attachList.isNotEmpty()) {
                    attachList[0].imageUploadStatus = ImageResponse.UploadingStarted
                }
                consumer.presenter?.setCtaType("cta_type_5")
                consumer.presenter?.updateCta("", "", progressText = consumer.templateData?.get("upload_progress") as? String)
            }
        }
        return Unit
    }

    /**
     * Stores the selection on the fragment, then hands the same model to the list adapter and
     * redraws every row so the selected marking moves. The non-null adapter cast throws if the
     * binding or adapter is missing, so this must run while the list exists.
     */
    fun onN18AModelSelected(p1: Any?): Any? {
        p1 as N18AListModel
        val item = target as N18AScreenFragment
        val model = p1
        item.selectedModel = model
        val b = item.binding
        val adapter = (b?.recyclerView as RecyclerView?)?.adapter as N18AScreenListAdapter
        // This reads back the model assigned just above, so the `!!` cannot fail here.
        adapter.model = item.selectedModel!!
        adapter.notifyDataSetChanged()
        return Unit
    }

    /**
     * A null step result does nothing. Otherwise loading stops and navigation follows the launch
     * intent. With a "source" extra that hasIntentExtra matches to "goals", the flow finishes;
     * with any other source, or with no source extra, the next screen opens. The step number then
     * goes to TemplateActivity.updateProgress when the host is a TemplateActivity.
     */
    fun onActStepResult(p1: Any?): Any? {
        p1 as Int?
        val host = target as ActHolderFragment
        val binding = p1
        if (binding != null) {
            host.act.setLoading(false)
            if (host.act.intent.hasExtra("source")) {
                if (host.act.hasIntentExtra("source", "goals")) {
                    host.act.finishFlow()
                } else {
                    host.act.goToNextScreen()
                }
            } else {
                host.act.goToNextScreen()
            }
            val act = host.requireActivity()
            if (act is TemplateActivity) {
                (act as TemplateActivity).updateProgress(binding)
            }
        }
        return Unit
    }

    /**
     * For a non-null step, progress is updated on a TemplateActivity host first and
     * onStepCompleted runs afterwards.
     */
    fun onGoalsStepResult(p1: Any?): Any? {
        p1 as Int?
        val fragment = target as GoalsFragment
        val position = p1
        if (position != null) {
            val act = fragment.requireActivity()
            if (act is TemplateActivity) {
                (act as TemplateActivity).updateProgress(position)
            }
            fragment.onStepCompleted()
        }
        return Unit
    }

    /**
     * Same inputs as onGoalsStepResult, but onStepCompleted runs before the progress update.
     */
    fun onNextStepResult(p1: Any?): Any? {
        p1 as Int?
        val fragment = target as NextStepAction
        val position = p1
        if (position != null) {
            fragment.onStepCompleted()
            val act = fragment.requireActivity()
            if (act is TemplateActivity) {
                (act as TemplateActivity).updateProgress(position)
            }
        }
        return Unit
    }

    /**
     * WorkManager state changes only touch the screen while the fragment is added. isDownloading
     * is true only for RUNNING. Every WorkInfo.State value has a branch. ENQUEUED and SUCCEEDED
     * both decide by whether the audio file already exists, not by the state itself.
     */
    fun onDownloadStateChanged(p1: Any?): Any? {
        val state = p1 as WorkInfo.State
        val consumer = target as AudioFragment
        if (consumer.isAdded) {
            consumer.isDownloading = state == WorkInfo.State.RUNNING
            when (state) {
                WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED -> {
                    if (consumer.isAdded) {
                        // audioFileName must be non-null here or `!!` throws. A found file counts
                        // as a finished download; a missing file counts as a download just
                        // starting.
                        if (Utils.getAudioFilePath(consumer.audioFileName!!, consumer.requireContext()) != null) {
                            Utils.showCustomToast(consumer.context, "Download Completed")
                            val audioDownloadChild = consumer.binding
                            if (audioDownloadChild != null) {
                                val imgDownloadVector = audioDownloadChild.ivDownloadAudio
                                (imgDownloadVector as AppCompatImageView?)?.setImageResource(R.drawable.ic_download_finish)
                            }
                            // The click listener is removed so the finished icon can no longer
                            // start another download.
                            val downloadBinding = consumer.binding
                            if (downloadBinding != null) {
                                val ivDownloadAudio = downloadBinding.ivDownloadAudio
                                (ivDownloadAudio as View?)?.setOnClickListener(null)
                            }
                            val downloadBinding2 = consumer.binding
                            if (downloadBinding2 != null) {
                                val downloadIcon = downloadBinding2.ivDownloadAudio
                                (downloadIcon as View?)?.visibility = 0
                            }
                            val downloadBinding3 = consumer.binding
                            if (downloadBinding3 != null) {
                                val imgShowDownloadProgress = downloadBinding3.imgShowDownloadProgress
                                (imgShowDownloadProgress as View?)?.visibility = 8
                            }
                            val downloadBinding4 = consumer.binding
                            if (downloadBinding4 != null) {
                                val progressBar = downloadBinding4.downloadProgressBar
                                (progressBar as View?)?.visibility = 8
                            }
                            // isDownloaded is set before updateDownloadUi(true), so that call sees
                            // the finished state.
                            consumer.isDownloaded = true
                            consumer.updateDownloadUi(true)
                        } else {
                            // File not found yet: the progress bar is reset to 0 and toggled
                            // against the download icon, ready for progress updates.
                            val downloadBinding5 = consumer.binding
                            if (downloadBinding5 != null) {
                                val linProgressLayout = downloadBinding5.downloadProgressBar
                                (linProgressLayout as View?)?.visibility = 0
                            }
                            val downloadBinding6 = consumer.binding
                            if (downloadBinding6 != null) {
                                val progressBar2 = downloadBinding6.downloadProgressBar
                                (progressBar2 as ProgressBar?)?.progress = 0
                            }
                            val downloadBinding7 = consumer.binding
                            if (downloadBinding7 != null) {
                                val downloadIcon = downloadBinding7.ivDownloadAudio
                                (downloadIcon as View?)?.visibility = 8
                            }
                        }
                    }
                }
                WorkInfo.State.RUNNING -> {
                    if (consumer.isAdded) {
                        Utils.showCustomToast(consumer.context, "Download Started")
                    }
                }
                WorkInfo.State.CANCELLED -> {
                    if (consumer.isAdded) {
                        Utils.showCustomToast(consumer.context, "Download Cancelled")
                    }
                }
                WorkInfo.State.BLOCKED -> {
                    if (consumer.isAdded) {
                        Utils.showCustomToast(consumer.context, "Download Failed")
                    }
                }
                // FAILED is the only state besides a found file that changes views: it resets the
                // bar to 0, toggles the bar and icon back and clears isDownloading again.
                WorkInfo.State.FAILED -> {
                    if (consumer.isAdded) {
                        Utils.showCustomToast(consumer.context, "Download failed. Please check your internet connection.")
                    }
                    val downloadBinding = consumer.binding
                    if (downloadBinding != null) {
                        val progressBar = downloadBinding.downloadProgressBar
                        (progressBar as ProgressBar?)?.progress = 0
                    }
                    val downloadBinding2 = consumer.binding
                    if (downloadBinding2 != null) {
                        val linProgressLayout = downloadBinding2.downloadProgressBar
                        (linProgressLayout as View?)?.visibility = 8
                    }
                    val downloadBinding3 = consumer.binding
                    if (downloadBinding3 != null) {
                        val downloadIcon = downloadBinding3.ivDownloadAudio
                        (downloadIcon as View?)?.visibility = 0
                    }
                    consumer.isDownloading = false
                }
            }
        }
        return Unit
    }

    /**
     * p1 is cast to a non-null Int, so a null progress throws. Nothing happens unless the fragment
     * is added.
     */
    fun onDownloadProgress(p1: Any?): Any? {
        p1 as Int?
        val consumer = target as DownloadFragment
        val downloadProgressValue = p1 as Int
        if (consumer.isAdded) {
            // The first positive value while the bar still reads 0 swaps the download icon for the
            // bar. Later values skip this because the bar is no longer 0. A value of 0 only sets
            // the bar to 0.
            if (downloadProgressValue > 0) {
                val holder0 = consumer.binding
                if (holder0 != null && holder0.downloadProgress.progress == 0) {
                    val holder1 = consumer.binding
                    if (holder1 != null) {
                        holder1.downloadProgress.visibility = 0
                    }
                    val holder2 = consumer.binding
                    if (holder2 != null) {
                        holder2.ivDownload.visibility = 8
                    }
                }
            }
            val holder3 = consumer.binding
            if (holder3 != null) {
                holder3.downloadProgress.progress = downloadProgressValue
            }
            // Any value of 100 or more counts as finished: for example 5 swaps the views and sets
            // 5, 60 sets 60, and 100 runs these completion steps. Each such call repeats them,
            // including the analytics event.
            if (downloadProgressValue >= 100) {
                val holder4 = consumer.binding
                if (holder4 != null) {
                    val downloadIcon = holder4.ivDownload
                    downloadIcon.setImageResource(R.drawable.ic_download_finish)
                }
                val holder5 = consumer.binding
                if (holder5 != null) {
                    val downloadIcon = holder5.ivDownload
                    downloadIcon.setOnClickListener(null)
                }
                val holder6 = consumer.binding
                if (holder6 != null) {
                    val downloadIcon = holder6.ivDownload
                    downloadIcon.visibility = 0
                }
                val holder7 = consumer.binding
                if (holder7 != null) {
                    val imgStartDownload = holder7.downloadStatusView
                    imgStartDownload.visibility = 8
                }
                val holder8 = consumer.binding
                if (holder8 != null) {
                    val progressBar = holder8.downloadProgress
                    progressBar.visibility = 8
                }
                consumer.isDownloaded = true
                val player = consumer.player
                // wasPlaying is recorded before onAudioDownloaded runs, so that call can tell
                // whether playback was active when the download finished.
                if (player != null && player.isPlaying()) {
                    consumer.wasPlaying = true
                }
                consumer.onAudioDownloaded(true)
                val bundle = getAnalyticsBundle()
                // audioUrl must be non-null at completion or `!!` throws before the event is
                // logged.
                bundle.putString("url", consumer.audioUrl!!)
                AnalyticsHelper.logEvent("activity_audio_download_finish", bundle)
            }
        }
        return Unit
    }

    /**
     * The second cast requires a non-null Int, so a null value throws before the handler is
     * reached.
     */
    fun onProfileValue(p1: Any?): Any? {
        p1 as Int?
        p1 as Int
        val handler = target as ProfileRevampValueHandler
        handler.invoke(p1)
        return Unit
    }

    /**
     * Consumes the goal event and binds it into the detail screen. The goal is stored on the
     * fragment, the calendar fragment gets a screen-load event if present, and the loader makes
     * way for the content. Notes, intention and suggested actions are filled in, and the buttons
     * are wired. Any exception is logged, and the views changed before it stay as they are.
     */
    fun bindGoalDetail(p1: Any?): Any {
        p1 as SingleUseEvent<FirestoreGoal>
        val fragment = target as GoalsRevampGoalDetailFragment
        val data = p1.getContentIfNotHandled()
        if (data != null) {
            val zoneOffset = fragment.zoneOffset
            try {
                val binding = fragment.binding
                if (binding != null) {
                    val clSelectedGoalDetails = binding.clSelectedGoalDetails
                    val clGoalDetailSuggestedAction = binding.clGoalDetailSuggestedAction
                    val intentionGroup = binding.intentionGroup
                    val notesGroup = binding.notesGroup
                    val suggestedActionGroup = binding.suggestedActionGroup
                    fragment.goal = data
                    // Analytics fire only when a fragment tagged "goal_detail_calendar" exists in
                    // the activity's manager and is a GoalsCalendarFragment; otherwise binding
                    // continues without them.
                    val calendarFrag = fragment.requireActivity().supportFragmentManager.findFragmentByTag("goal_detail_calendar") as? GoalsCalendarFragment
                    if (calendarFrag != null) {
                        val bundle = Bundle()
                        val coreValue = if (data.isCoreValue == true) {
                            fragment.viewModel.getCoreValueName(data.coreValueId)
                        } else {
                            "Brightleaf Activities"
                        }
                        bundle.putString("core_value", coreValue)
                        // A goal whose isCoreValue is true or null reports "custom" when it has no
                        // preset id, otherwise its name; a false flag always reports the name. For
                        // example, isCoreValue null with presetGoalId "" reports the fixed label
                        // as core_value and "custom" as the goal item.
                        val goalItem = if (data.isCoreValue != false) {
                            if (data.presetGoalId.isNullOrBlank()) "custom" else data.goalName
                        } else {
                            data.goalName
                        }
                        bundle.putString("core_value_goal_item", goalItem)
                        // These flags use isNullOrBlank while the groups below use isNullOrEmpty,
                        // so a note of only spaces is shown on screen but reported as not added.
                        bundle.putBoolean("is_intention_statement_added", !data.intentionStatement.isNullOrBlank())
                        bundle.putBoolean("is_note_added", !data.additionalNotes.isNullOrBlank())
                        // The selected date in milliseconds is divided by 1000 to whole seconds
                        // with zero nanoseconds, so the ".SSS" part always prints ".000". The
                        // offset comes from the fragment's zoneOffset and the text is formatted
                        // with an English locale.
                        bundle.putString(
                            "date",
                            LocalDateTime.ofEpochSecond(fragment.viewModel.selectedDate.time / 1000, 0, zoneOffset)
                                .atOffset(zoneOffset)
                                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH))
                        )
                        calendarFrag.trackScreenLoad(bundle)
                    }
                    binding.goalDetailLoader.visibility = 8
                    binding.goalDetailContent.visibility = 0
                    if (!data.additionalNotes.isNullOrEmpty()) {
                        notesGroup.visibility = 0
                        binding.tvNotes.text = data.additionalNotes
                    } else {
                        notesGroup.visibility = 8
                    }
                    if (!data.intentionStatement.isNullOrEmpty()) {
                        intentionGroup.visibility = 0
                        binding.tvIntentionStatement.text = data.intentionStatement
                    } else {
                        intentionGroup.visibility = 8
                    }
                    // Suggested actions need a preset id, non-null core value and preset ids, a
                    // preset goal found by the view model and at least one tip. Any missing piece
                    // sets the group's visibility to the same value as an empty group.
                    var selectedGoal: PresetGoal?
                    if (!data.presetGoalId.isNullOrBlank()) {
                        val coreValueId = data.coreValueId
                        val presetGoalId = data.presetGoalId
                        if (coreValueId != null && presetGoalId != null) {
                            selectedGoal = fragment.viewModel.getPresetGoal(coreValueId, presetGoalId)
                        } else {
                            selectedGoal = null
                        }
                        val size: Int
                        val tips = selectedGoal?.tips
                        if (selectedGoal != null && tips != null) {
                            size = tips.size
                        } else {
                            size = 0
                        }
                        if (size > 0) {
                            suggestedActionGroup.visibility = 0
                            // The container is emptied before the rows are added, so binding the
                            // same goal again does not duplicate tips; one inflated row is added
                            // per tip, in list order.
                            clGoalDetailSuggestedAction.removeAllViews()
                            val suggestedAction = selectedGoal?.tips
                            if (suggestedAction != null) {
                                for (item in suggestedAction) {
                                    val suggestedActionView = ComponentHolder.inflate(fragment.layoutInflater, null)
                                    val tvSueggestedAction = suggestedActionView.textView
                                    (tvSueggestedAction as QuicksandTextView).text = item
                                    clGoalDetailSuggestedAction.addView(suggestedActionView.rootLayout as ConstraintLayout)
                                }
                            }
                        } else {
                            suggestedActionGroup.visibility = 8
                        }
                    } else {
                        suggestedActionGroup.visibility = 8
                    }
                    // The outer details card takes the value 8 only when all three groups above
                    // were set to 8; if any one of them got 0, the card gets 0.
                    if (notesGroup.visibility == 8 && suggestedActionGroup.visibility == 8 && intentionGroup.visibility == 8) {
                        clSelectedGoalDetails.visibility = 8
                    } else {
                        clSelectedGoalDetails.visibility = 0
                    }
                    // The buttons are wired on every bind. The options listener receives the goal
                    // bound in this call.
                    binding.editButton.setOnClickListener(
                        FragmentClickListener(fragment, 0)
                    )
                    binding.optionsButton.setOnClickListener(
                        ActionClickListener(13, fragment, data)
                    )
                }
            } catch (e: Exception) {
                LogHelper.e(fragment.logTag, e)
                return Unit
            }
        }
        return Unit
    }

    /**
     * A consumed, non-null activity model starts the playback activity with "model" and "source" =
     * "goals" extras. The result comes back to the fragment's playbackLauncher callback, not here.
     */
    fun onRecommendedActivitySelected(p1: Any?): Any? {
        p1 as SingleUseEvent<RecommendedActivityModel?>?
        val consumer = target as GoalsRevampListingFragment
        val data = p1?.getContentIfNotHandled()
        if (data != null) {
            val intent = Intent(consumer.requireContext(), ZendeNorPlaybackActivity::class.java).putExtra("model", data).putExtra("source", "goals")
            consumer.playbackLauncher.launch(intent)
        }
        return Unit
    }

    /**
     * kind is fixed at construction, so each instance always calls the same handler. Any kind
     * outside 0 to 23, for example 24 or -1, reaches the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        val f = kind
        return when (f) {
            0 -> onListLoaded(p1)
            1 -> inflateCards(p1)
            2 -> onFeedbackSubmitted(p1)
            3 -> onTextValueChanged(p1)
            4 -> onProfileEvent(p1)
            5 -> onResearchDialogEvent(p1)
            6 -> onRaldaNixClicked(p1)
            7 -> onDismissNotificationDialog(p1)
            8 -> onDataEvent(p1)
            9 -> onProviderDetailEvent(p1)
            10 -> onChipSelected(p1)
            11 -> onCoursesRefresh(p1)
            12 -> onNpsInitialised(p1)
            13 -> onN10DEvent(p1)
            14 -> onN14AState(p1)
            15 -> onImageUploadEvent(p1)
            16 -> onN18AModelSelected(p1)
            17 -> onActStepResult(p1)
            18 -> onGoalsStepResult(p1)
            19 -> onNextStepResult(p1)
            20 -> onDownloadStateChanged(p1)
            21 -> onDownloadProgress(p1)
            22 -> onProfileValue(p1)
            23 -> bindGoalDetail(p1)
            else -> onRecommendedActivitySelected(p1)
        }
    }
}
