/*
 * Routes one-argument callbacks to screen-specific handlers. Each instance pairs an owner object
 * with an integer kind, and invoke casts the owner and the argument to the types that kind expects
 * before acting on them. The branches consume single-use events, lazy list and grid scopes, upload
 * snapshots, navigation triples and plain values. No state is kept between calls beyond the two
 * constructor values; whatever a branch changes lives on its owner. Any kind outside 0 to 21 falls
 * to the splash-failure branch, so a wrong kind shows up only as a failed cast there.
 */
package app.journal.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.firebase.storage.UploadTask
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityUIData
import com.dorrino.b2b.components.bririRia.fragments.N10DScreenFragment
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorExperimentActivity
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.model.ScreenResult23Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandCheckBox
import com.dorrino.b2b.widgets.QuicksandTextView
import app.analytics.AnalyticsHelper
import app.dispatch3.JournalEditActions
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import app.callbacks4.DispatchActionAlt
import app.dashboard.callbacks.DashboardTeleFragment
import app.dashboard.callbacks.LaterMigrationAction
import app.dashboard.callbacks.SupportAndCouponHandler
import app.deactivation.PreDeactivationBottomSheet
import app.deactivation.DeactivationStatus
import app.bririria.viewmodel.UploadState
import app.insights.ActivityItemContent
import app.lazylist.LambdaReference
import app.library.ui.NullResultLambda
import app.callbacks6.ImageAttachFragment
import app.journal.viewmodel.JournalEntryViewModel
import app.library.JournalTemplates
import app.library.viewmodel.LibraryComposeViewModel
import app.library.viewmodel.ShortCoursesToggle
import app.country.binding.ListItem
import androidx.navigation.NavOptions
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import app.templates.AudioDownloadFragment
import app.ui.listeners2.GoalResultFragment
import app.ui.listeners2.GoalToggleListener
import app.templates.ScreenResultFragment
import app.templates.TemplateEndFragment
import app.templates.TemplateListFragment
import app.templates.TemplateResultFragment
import app.templates.TemplateStepFragment
import app.templates.UploadProgressFragment
import app.ui.callbacks.ActionClickListener
import app.ui.goals.EmptyLambda
import app.ui.goals.GoalsRevampNotificationFragment
import app.ui.goals.GoalListItemContent
import app.ui.goals.IndexedLambda
import app.ui.goals.ItemLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import androidx.compose.foundation.lazy.items

/**
 * Owner is the object a branch acts on and kind picks the branch. Both are fixed at construction
 * and never checked there, so a mismatched pair throws a ClassCastException at the first cast
 * inside invoke rather than when the instance is created.
 */
class ActionDispatcher(
    val owner: Any,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Each branch casts arg itself, so a caller must pass exactly the type that branch expects.
     * Nullable casts such as "as Int?" appear where null is a normal "nothing yet" signal;
     * non-null casts throw on null.
     */
    override fun invoke(arg: Any?) {
        when (kind) {

            // ── journal template select ─────────────────────
            0 -> {
                // The select event is logged only after exitEntry returns, so it follows the
                // template change with reason template_change rather than preceding it.
                val flow = arg as JournalTemplates
                (owner as JournalEntryViewModel).exitEntry(flow, "template_change")
                AnalyticsHelper.logEvent(
                    "journal_template_select",
                    Bundle().apply {
                        putString("source", "inside_entry")
                        putString("template", flow.name)
                    }
                )
            }

            // ── image-retry-click ────────────────────────────
            1 -> {
                // The index is used directly on f.images and on the adapter, so it must be in
                // bounds for the current image list.
                val index = arg as Int
                val f = owner as ImageAttachFragment
                // Without connectivity the tap is dropped silently: the image keeps its status, no
                // upload starts and nothing is logged.
                if (!Utils.checkConnectivity(f.requireActivity())) return
                // a retry waits until no other image is uploading
                if (f.images.count { it.imageUploadStatus is ImageResponse.Uploading || it.imageUploadStatus is ImageResponse.UploadingStarted } > 0) return
                // Status and retryIndex are both set before startImageUpload runs, so that call
                // sees the row already Pending and knows which index it is resending.
                f.images[index].imageUploadStatus = ImageResponse.Pending
                f.retryIndex = index
                f.startImageUpload()
                AnalyticsHelper.logEvent(
                    "journal_image_add_retry_click",
                    Bundle().apply {
                        putString("template", f.viewModel.template.key())
                        // limit_reached is true only at exactly 8 attached images: 8 logs true and
                        // 7 logs false.
                        putBoolean("limit_reached", f.images.size == 8)
                        // The step is reported one-based, so internal step 0 is logged as 1.
                        putInt("step", f.step + 1)
                        // The real id is sent only when editing with a loaded entry; a new entry,
                        // or editing with a null entry, reports fresh_entry.
                        putString(
                            "entry_id",
                            if (f.viewModel.isEditing && f.viewModel.entry != null) f.viewModel.entry?.id else "fresh_entry"
                        )
                    }
                )
                // Only the retried row is rebound, which is enough to show its new Pending status.
                f.adapter.notifyItemChanged(index)
            }

            // ── article loading state ────────────────────────
            2 -> {
                // Null means no loading state has been set yet and leaves both views untouched.
                val isLoading = arg as Boolean?
                val activity = owner as RaldaNixArticleExperimentActivity
                if (isLoading != null) {
                    val binding = activity.binding
                    // A null binding skips the update entirely, so nothing is touched when the
                    // activity has no view binding.
                    if (binding != null) {
                        // The content and the loader are always set to opposite visibilities, so
                        // exactly one shows: true shows the loader, false shows the content.
                        binding.contentScroll.visibility = if (isLoading) View.GONE else View.VISIBLE
                        binding.loadingLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
                    }
                }
            }

            // ── dashboard list update ────────────────────────
            3 -> {
                val list = arg as ArrayList<*>?
                val activity = owner as V3DashboardActivityNew
                // The list is stored on the activity before it is drawn, so the activity keeps the
                // latest items even if drawing fails.
                activity.dashboardItems = list
                activity.showDashboardItems(list!!)
            }

            // ── parent activity grid ─────────────────────────
            4 -> {
                // The grid gets no key and no span, so cells are identified by position.
                // LambdaReference over the same list supplies each index's content type, and
                // ActivityItemContent draws the cell, so count, type and content all index one
                // list.
                val gridScope = arg as LazyGridScope
                // Here the owner is the list itself, not a screen.
                val parentActivityList = owner as List<*>
                gridScope.items(parentActivityList.size, null, null,
                    LambdaReference(
                        4,
                        NullResultLambda.instance,
                        parentActivityList
                    ),
                    composableLambdaInstance(699646206, true,
                        ActivityItemContent(
                            parentActivityList
                        )) as @Composable LazyGridItemScope.(Int) -> Unit)
            }

            // ── list event ───────────────────────────────────
            5 -> {
                val single = arg as SingleUseEvent<*>
                val fragment = owner as DashboardTeleFragment
                // Null content, from an event with no fresh value, leaves the packages unchanged;
                // otherwise the list is passed on with an unchecked element type.
                val list = single.getContentIfNotHandled() as ArrayList<*>?
                if (list != null) fragment.updatePackages(list as ArrayList<ObriTraModel>)
            }

            // ── pre-deactivation bottom sheet ────────────────
            6 -> {
                val single = arg as SingleUseEvent<*>
                val fragment = owner as V3DashboardFragment
                // With null content neither the sheet nor the banner-view event happens, so the
                // event is logged only when the sheet is actually shown.
                val deactStatus = single.getContentIfNotHandled() as DeactivationStatus?
                if (deactStatus != null) {
                    // The sheet is held in a Ref because the callbacks built inside its own apply
                    // block receive the Ref before element is assigned. They can reach the sheet
                    // only once this assignment completes.
                    val bottomSheetRef = Ref.ObjectRef<Any>()
                    bottomSheetRef.element = PreDeactivationBottomSheet().apply {
                        viewModel = JournalEditActions(3, bottomSheetRef, fragment)
                        navigator = ScreenActionLambda2(fragment, 4)
                        analytics = DispatchActionAlt(3, bottomSheetRef, fragment)
                        resultHandler = LaterMigrationAction(fragment, 1)
                        eventSink = SupportAndCouponHandler(fragment, 1)
                        deactivationInfo = deactStatus
                    }
                    (bottomSheetRef.element as PreDeactivationBottomSheet)
                        .show(fragment.requireActivity().supportFragmentManager, "b2b_pre_deactivation")
                    AnalyticsHelper.logEvent(
                        "emp_deboarding_banner_view",
                        Bundle().apply {
                            putString("platform", "android_app")
                            putString("source", "home_screen")
                            // Organization id and name come from the session store at the moment
                            // the banner is shown.
                            putString("org_id", SessionManager.getInstance().getStringValue("organization_id"))
                            putString("org_name", SessionManager.getInstance().getStringValue("organisation_name"))
                        }
                    )
                }
            }

            // ── library view model launch ────────────────────
            7 -> {
                val index = arg as Int
                val libraryViewModel = owner as LibraryComposeViewModel
                // The toggle runs as a coroutine on the main dispatcher in viewModelScope, so it
                // is cancelled when the view model is cleared; the index is simply passed through
                // to ShortCoursesToggle.
                libraryViewModel.viewModelScope.launch(Dispatchers.Main, block = ShortCoursesToggle(index, libraryViewModel, null))
            }

            // ── list items ───────────────────────────────────
            8 -> {
                val listScope = arg as LazyListScope
                val fragment = owner as GoalsRevampNotificationFragment
                // The notification list is read once, and that single reference feeds the count,
                // key lambda, content-type lambda and row content below.
                val list = fragment.getViewModel().notificationModels
                // Item keys come from JournalNavGraphLambda(1) over the same list that supplies the
                // count, so size and content have to come from one snapshot of items.
                listScope.items(list.size,
                    ItemLambda(
                        JournalNavGraphLambda(1),
                        list
                    ) as (Int) -> Any,
                    IndexedLambda(
                        EmptyLambda,
                        list
                    ),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        GoalListItemContent(list, fragment)
                    ))
            }

            // ── dynamic activity ui data ─────────────────────
            9 -> {
                val sv = arg as SingleUseEvent<*>
                val baseAct = owner as NewDynamicParentActivity
                val uiData = sv.getContentIfNotHandled() as NewDynamicActivityUIData?
                if (uiData != null) {
                    with(baseAct) {
                        // Header, CTA texts, slug and info button are applied before the progress
                        // block, so a progress failure caught below still leaves them set.
                        setHeaderText(uiData.headerText)
                        setCtaTexts(
                            uiData.cta1Text,
                            uiData.cta2Text,
                            uiData.ctaHeaderText,
                            uiData.ctaSubHeaderText,
                        )
                        setCtaSlug(uiData.ctaSlug)
                        setInfoButtonVisible(uiData.showInfoButton)
                        val progress = uiData.progress
                        // Any exception from parsing, showProgress or updateProgress is logged and
                        // swallowed, and the method carries on to the CTA check.
                        try {
                            // progress comes as "done/total"
                            if (!progress.isNullOrBlank()) {
                                // For example, "3/7" shows 3 of 7. "3" alone has no second part,
                                // giving 3 of 0. "x/7" gives 0 of 7, because text that is not a
                                // number falls back to 0.
                                val splits = progress.split("/")
                                val done = splits.getOrNull(0)
                                val total = splits.getOrNull(1)
                                showProgress()
                                updateProgress(done?.toIntOrNull() ?: 0, total?.toIntOrNull() ?: 0)
                            } else {
                                hideProgress()
                            }
                        } catch (e: Exception) {
                            LogHelper.e(baseAct.logTag, "exception", e)
                        }
                        // hideCTA is nullable, so only an explicit true hides the CTA; false or
                        // null leaves it as it was, and nothing here shows it again.
                        if (uiData.hideCTA == true) hideCta()
                    }
                }
            }

            // ── upload state ─────────────────────────────────
            10 -> {
                val us = arg as UploadState?
                val fragment = owner as N10DScreenFragment
                // Null and any state not listed, IN_PROGRESS included, reach the empty else and
                // change nothing.
                when (us) {
                    UploadState.SUCCESS -> {
                        // The uploading flag is cleared first, then logs are refetched and
                        // observed through kind 8 of another dispatcher class. That observer is
                        // bound to viewLifecycleOwner, so it stops with the fragment's view.
                        fragment.isUploading = false
                        fragment.viewModel.fetchLogs()
                        fragment.viewModel.logs.observe(fragment.viewLifecycleOwner, Observer { app.callbacks2.ActionDispatcher(fragment, 8).invoke(it) })
                        AnalyticsHelper.logEvent(
                            "activity_affirm_log_upload_success",
                            Bundle().apply {
                                putString("activity_name", fragment.viewModel.activityName)
                                putString("course", FirebaseSingleton.user?.currentCourseName)
                                putBoolean("main_activity", fragment.viewModel.isMainActivity)
                                putBoolean("is_revamped", true)
                            }
                        )
                        // After the success event is logged, the state is reset to IN_PROGRESS
                        // with postValue, which delivers on the main thread later. This handler
                        // treats that state as a no-op.
                        fragment.viewModel.uploadState.postValue(UploadState.IN_PROGRESS)
                    }

                    UploadState.FAILURE -> {
                        fragment.isUploading = false
                        val backendMsg = fragment.screenData?.get("upload_failure_subheader") as? String
                        val failureToast = fragment.screenData?.get("log_save_failure_toast") as? String
                        // The count is incremented before the comparison, so failures one and two
                        // show the retry state and the third and later disable the CTA. For
                        // example, a count of 2 becomes 3, 3 >= 3 holds, the CTA is disabled and
                        // the failure toast shows if screen data has one.
                        if (++fragment.uploadFailureCount >= 3) {
                            fragment.listener?.setCtaEnabled(false)
                            failureToast?.let { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() }
                        } else {
                            // On a retryable failure the CTA switches to slug cta_type_2. Its cta1
                            // and cta2 texts are looked up for this screen id and the slug
                            // argument, using an empty slug when the argument is missing. Either
                            // text may be null.
                            fragment.listener?.setCtaSlug("cta_type_2")
                            fragment.listener?.let { p ->
                                val cta1 = fragment.viewModel.getScreenValue(fragment.screenId, fragment.arguments?.getString("slug") ?: "", "cta1") as? String
                                val cta2 = fragment.viewModel.getScreenValue(fragment.screenId, fragment.arguments?.getString("slug") ?: "", "cta2") as? String
                                p.setCtaTexts(cta1, cta2)
                            }
                            // The header comes from screen data and the subheader from backendMsg;
                            // both are optional strings.
                            fragment.showFailureState(
                                fragment.screenData?.get("upload_failure_header") as? String,
                                backendMsg,
                                true
                            )
                        }
                        AnalyticsHelper.logEvent(
                            "activity_affirm_log_upload_fail",
                            Bundle().apply {
                                putString("activity_name", fragment.viewModel.activityName)
                                putString("course", FirebaseSingleton.user?.currentCourseName)
                                putBoolean("main_activity", fragment.viewModel.isMainActivity)
                                putBoolean("is_revamped", true)
                            }
                        )
                        // uploadFailed is set on every FAILURE, including the ones that disabled
                        // the CTA.
                        fragment.uploadFailed = true
                    }

                    // Unlike FAILURE, this state leaves uploadFailureCount alone, logs no event
                    // and never disables the CTA. It only toasts the subheader if present and
                    // restores the cta_type_2 CTA.
                    UploadState.FAILURE_NO_RETRY -> {
                        val backendMsg = fragment.screenData?.get("upload_failure_subheader") as? String
                        backendMsg?.let { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() }
                        fragment.isUploading = false
                        fragment.listener?.setCtaSlug("cta_type_2")
                        fragment.listener?.let { p ->
                            val cta1 = fragment.viewModel.getScreenValue(fragment.screenId, fragment.arguments?.getString("slug") ?: "", "cta1") as? String
                            val cta2 = fragment.viewModel.getScreenValue(fragment.screenId, fragment.arguments?.getString("slug") ?: "", "cta2") as? String
                            p.setCtaTexts(cta1, cta2)
                        }
                        fragment.uploadFailed = true
                    }

                    else -> {
                    }
                }
            }

            // ── template result ──────────────────────────────
            11 -> {
                // A null result does nothing. Otherwise loading stops and the flow advances before
                // the host handles the resource, and handleResult is skipped when the host is not
                // a TemplateActivity.
                val resource = arg as Int?
                val fragment = owner as TemplateResultFragment
                if (resource != null) {
                    fragment.act.setLoading(false)
                    fragment.act.goToNextScreen()
                    (fragment.requireActivity() as? TemplateActivity)?.handleResult(resource)
                }
            }

            // ── template result, back to goals ───────────────
            12 -> {
                // Unlike the other template branches, this one stops loading and navigates even
                // when the result is null; only handleResult depends on it.
                val resource = arg as Int?
                val fragment = owner as GoalResultFragment
                fragment.act.setLoading(false)
                // The host must be a TemplateActivity here, because this cast is not a safe one.
                val ta = fragment.activity as TemplateActivity
                // The screen returns to goals only when the launching intent carries source equal
                // to goals; a different or missing source advances to the next screen.
                if (ta.intent.hasExtra("source") && fragment.act.intent.getStringExtra("source") == "goals") {
                    (fragment.activity as TemplateActivity).returnToGoals()
                } else {
                    fragment.act.goToNextScreen()
                }
                if (resource != null) (fragment.requireActivity() as? TemplateActivity)?.handleResult(resource)
            }

            // ── template result ──────────────────────────────
            13 -> {
                // A null result does nothing. A non-null one requires the host to be a
                // CustomActivity, since that cast throws otherwise.
                val resource = arg as Int?
                val fragment = owner as TemplateStepFragment
                if (resource != null) {
                    fragment.act.setLoading(false)
                    (fragment.activity as CustomActivity).goToNextScreen()
                    (fragment.requireActivity() as? TemplateActivity)?.handleResult(resource)
                }
            }

            // ── template result ──────────────────────────────
            14 -> {
                // Follows the same order as the step fragment: stop loading, advance through the
                // CustomActivity host, then let a TemplateActivity host handle the resource.
                val resource = arg as Int?
                val fragment = owner as TemplateEndFragment
                if (resource != null) {
                    fragment.act.setLoading(false)
                    (fragment.activity as CustomActivity).goToNextScreen()
                    (fragment.requireActivity() as? TemplateActivity)?.handleResult(resource)
                }
            }

            // ── template result ──────────────────────────────
            15 -> {
                // There is no loading or navigation step here. handleResult runs first and the
                // list screen is refreshed after it, both only for a non-null result.
                val resource = arg as Int?
                val fragment = owner as TemplateListFragment
                if (resource != null) {
                    (fragment.requireActivity() as? TemplateActivity)?.handleResult(resource)
                    fragment.refreshScreen()
                }
            }

            // ── audioDownloadProgress ────────────────────────
            16 -> {
                val pct = arg as Int
                val dlg = owner as AudioDownloadFragment
                // Progress arriving while the fragment is not added is dropped.
                if (dlg.isAdded) {
                    // The first positive value while the bar still reads 0 swaps the download
                    // button for the bar, and later values only move the bar. For example, 0
                    // leaves the button, 5 shows the bar, and 40 just updates it.
                    if (pct > 0 && dlg.binding?.progressBar?.progress == 0) {
                        dlg.binding?.progressBar?.visibility = View.VISIBLE
                        dlg.binding?.downloadButton?.visibility = View.GONE
                    }
                    dlg.binding?.progressBar?.progress = pct
                    // At 100 or more the button returns with a new image and no click handler, and
                    // the bar and loading text hide. The fragment is marked downloaded before the
                    // play button is updated and the finish event is logged.
                    if (pct >= 100) {
                        dlg.binding?.downloadButton?.setImageResource(2131231637)
                        dlg.binding?.downloadButton?.setOnClickListener(null)
                        dlg.binding?.downloadButton?.visibility = View.VISIBLE
                        dlg.binding?.loadingText?.visibility = View.GONE
                        dlg.binding?.progressBar?.visibility = View.GONE
                        dlg.isDownloaded = true
                        dlg.updatePlayButton(true)
                        AnalyticsHelper.logEvent(
                            "activity_audio_download_finish",
                            getAnalyticsBundle().apply { putString("url", dlg.audioUrl!!) }
                        )
                    }
                }
            }

            // ── upload progress ──────────────────────────────
            17 -> {
                val progress = arg as UploadTask.TaskSnapshot
                val fragment = owner as UploadProgressFragment
                // Any exception during the update is logged and that progress tick is skipped, so
                // no error reaches the upload listener.
                try {
                    // A detached fragment gets no dialog update.
                    if (fragment.isAdded) {
                        // Percent as a double; for example, 512 of 2048 bytes gives 25.0.
                        val uploaded = 100.0 * progress.bytesTransferred / progress.totalByteCount
                        LogHelper.i(
                            fragment.logTag,
                            "progress ${100.0 * progress.bytesTransferred / progress.totalByteCount}"
                        )
                        val percent = String.format(
                            Locale.ENGLISH,
                            "%.2f",
                            uploaded
                        ).toDouble()
                        fragment.progressDialog.setMessage("$percent % uploaded")
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }
            }

            // ── screen result tasks ──────────────────────────
            18 -> {
                val sv = arg as SingleUseEvent<*>
                val scr = owner as ScreenResultFragment
                // The pair's first value is a success flag and its second is a map whose list key
                // holds task maps. A null payload or a false flag leaves the screen unchanged.
                val payload = sv.getContentIfNotHandled() as Pair<*, *>?
                if (payload != null && payload.first as Boolean) {
                    // A missing map, a missing or wrongly typed list, or entries that are not maps
                    // give an empty or shorter list instead of an error.
                    val taskList = ((payload.second as HashMap<*, *>?)?.get("list") as? ArrayList<*>)?.filterIsInstance<HashMap<*, *>>() ?: emptyList()
                    // entries missing date, task or state are skipped
                    val models = ArrayList(taskList.mapNotNull {
                        // date and state must be boxed Long values to pass these casts; an Int
                        // value makes the entry be skipped.
                        val date = it["date"] as? Long
                        val task = it["task"] as? String
                        val state = it["state"] as? Long
                        if (date != null && task != null && state != null) ScreenResult23Model(date, task, state) else null
                    })
                    // The parsed models are stored on the fragment before any row is built, and
                    // the same list is handed to every toggle listener.
                    scr.tasks = models
                    models.forEach { model ->
                        val row = ListItem.inflate(scr.layoutInflater, scr.binding?.tasksContainer as LinearLayout?)
                        (row.title as QuicksandTextView).text = model.task
                        val rowView = row.root as ConstraintLayout
                        // Each row's click is handled by kind 5 of ActionClickListener, with the
                        // fragment and that row's binding.
                        rowView.setOnClickListener(ActionClickListener(5, scr, row))
                        val checkBox = row.checkBox as QuicksandCheckBox
                        checkBox.visibility = View.VISIBLE
                        // A row starts checked only when its state equals the fragment's
                        // completedState.
                        checkBox.isChecked = model.state == scr.completedState
                        checkBox.setOnCheckedChangeListener(
                            GoalToggleListener(models, model, scr, 1)
                        )
                        // With a null binding the row is built but never added.
                        scr.binding?.let { (it.tasksContainer as LinearLayout).addView(rowView) }
                    }
                }
            }

            // ── goal navigation ──────────────────────────────
            19 -> {
                // The triple carries, in order, the directions, optional nav options and optional
                // navigator extras; only the first must be non-null.
                val tuple = arg as Triple<*, *, *>
                val addAct = owner as AddNewGoalParentActivity
                addAct.navigateTo(
                    tuple.first as NavDirections,
                    tuple.second as NavOptions?,
                    tuple.third as FragmentNavigator.Extras?
                )
            }

            // ── reset goals list ─────────────────────────────
            20 -> {
                val single = arg as SingleUseEvent<*>?
                val frag = owner as GoalsRevampListingFragment
                if (single != null)
                    // Only a true content clears the list. False, null or an event with no fresh
                    // content leaves it, and nothing happens when the adapter is null.
                    if (single.getContentIfNotHandled() as Boolean? == true)
                        frag.adapter?.let { adapter ->
                            adapter.goals = emptyList()
                            adapter.showEmptyPrompt = true
                            adapter.revealedPositions.clear()
                            adapter.notifyDataSetChanged()
                        }
            }

            // ── recommendedActivityClick ─────────────────────
            21 -> {
                val raModel = arg as RecommendedActivityModel
                val view = owner as ZendeNorExperimentActivity
                AnalyticsHelper.logEvent(
                    "activity_card_click",
                    Bundle().apply {
                        putString("course", FirebaseSingleton.user?.currentCourseName)
                        putString("activity_id", raModel.goalId)
                        putString("activity_name", raModel.title)
                        putString(
                            "type",
                            raModel.templateType.lowercase(Locale.ENGLISH)
                        )
                        putString("source", "view_all_screen")
                    }
                )
                // The model travels as an intent extra, so its type must be one that putExtra
                // accepts. The result comes back through the activity's playbackLauncher.
                view.playbackLauncher.launch(
                    Intent(
                        view,
                        ZendeNorPlaybackActivity::class.java
                    ).putExtra("model", raModel).putExtra("source", "view_all_screen")
                )
            }

            else -> {   // splash failure
                // Every kind not matched above lands here. Only true shows the toast and finishes
                // the splash activity; false or null does nothing.
                val failed = arg as Boolean?
                val activity = owner as SplashScreenActivity
                if (failed == true) {
                    Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
            }
        }
    }
}
