/*
 * Routes several unrelated callback interfaces (listener events, activity results, deferred
 * provider availability and popup menu clicks) into one class. The int type picks the branch, and
 * list holds the object that branch works on. Each branch casts list to the type it needs, so the
 * two constructor values must match: type 2 needs a CropResultHandler, and a mismatch fails with
 * ClassCastException only when the callback fires. handle ignores type and treats list as a
 * RolloutsRegistry. Activity results use types 1 to 4 and send every other type to goal handling;
 * menu clicks use 6 and 7 and send every other type to the confirm fragment.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.net.Uri
import android.os.Build
import android.view.MenuItem

import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager

import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Player
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.SelectAmahaGoalsFragment
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.model.User
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.widgets.QuicksandEditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui.listeners.JournalCardFragment
import app.models.ResultCallback
import app.library.viewmodel.showFeedbackPopupAction
import app.dashboard.callbacks.DashboardShortcutFragment
import crop.CropResultHandler
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import feedback.FeedbackType
import feedback.DeliveryMode
import kotlinx.coroutines.launch
import androidx.appcompat.widget.PopupMenu
import rollouts.RolloutsRegistry
import rollouts.api.RolloutsProvider
import app.ui.listeners2.SimpleContentFragment
import app.ui.listeners2.ConfirmFragment
import app.ui.listeners2.JournalTemplateFragment
import app.ui.listeners2.TemplateFragment6
import app.monetization.SubscriptionFragment
import app.ui.listeners2.ContentFragment
import com.google.android.exoplayer2.util.ListenerSet

/**
 * Nothing checks list at construction; each callback casts it only when it fires.
 */
class ListenerAdapter(@JvmField val list: Any?, @JvmField val type: Int) :
    ListenerSet.Event<Any>,
    ActivityResultCallback<Any?>,
    Deferred.DeferredHandler<Any?>,
    PopupMenu.OnMenuItemClickListener {

    /**
     * Keeps the list in list and fixes type to 0; the event time is dropped.
     */
    constructor(eventTime: AnalyticsListener.EventTime, list: List<*>) : this(list, 0)

    override fun handle(provider: Provider<Any?>) {
        val registry = list as RolloutsRegistry
        // Locking the registry makes setting the provider, notifying and registering the
        // subscriber one step for any other code that synchronizes on the same registry.
        synchronized(registry) {
            // The provider has to be assigned before the next two calls, since register goes
            // through registry.rolloutsProvider.
            registry.rolloutsProvider = provider.get() as RolloutsProvider
            registry.notifyProviderAvailable()
            registry.rolloutsProvider.register(registry.subscriber)
        }
    }

    override fun invoke(p: Any) {
        // Any type other than 0 treats list as a DeviceInfo and forwards it to the listener's
        // onDeviceInfoChanged.
        when (type) {
            0 -> p as AnalyticsListener
            else -> (p as Player.Listener).onDeviceInfoChanged(list as DeviceInfo)
        }
    }

    override fun onActivityResult(obj: Any?) {

        // The cast runs for every type, including those that never read the result. A
        // non-ActivityResult argument therefore throws ClassCastException before any branch runs.
        val activityResult = obj as ActivityResult
        when (type) {
            1 -> {
                (list as JournalCardFragment).refreshJournalCard()
            }
            2 -> { //cropActivity Result
                val cropHandler = this.list as CropResultHandler
                val resultCode = activityResult.resultCode
                // The activity is reached through the handler's callback payload, which must be a
                // ResultCallback holding a CropImageActivity.
                val cropImageActivity = (cropHandler.callback as ResultCallback).payload as CropImageActivity

                // -1 is Activity.RESULT_OK. Any other code, including a cancel, ends the crop with
                // setResultCancel.
                if (resultCode == -1) {
                    // The returned intent's data URI takes priority, and the handler's outputUri
                    // is the fallback. The crop is cancelled only when both are null.
                    var uri: Uri? = activityResult.data?.data
                    if (uri == null) uri = cropHandler.outputUri as Uri?
                    if (uri == null) {
                        cropImageActivity.setResultCancel()
                    } else {
                        // The URI is stored on the activity before loading starts, and loading is
                        // skipped when there is no crop view.
                        cropImageActivity.cropImageUri = uri
                        val cropImageView: CropImageView? = cropImageActivity.cropImageView
                        cropImageView?.setImageUriAsync(uri)
                    }
                } else {
                    cropImageActivity.setResultCancel()
                }

            }
            3 -> { // feedback LH
                val libraryFragment = this.list as LibraryParentFragment
                val libraryComposeViewModel = libraryFragment.libraryViewModel
                val user: User? = FirebaseSingleton.user
                val infoArray = user?.postsRead
                // Only a user whose postsRead has exactly six entries triggers the popup; five or
                // seven do nothing. A null user or list gives a null size, which fails the
                // comparison.
                if (infoArray?.size == 6) {
                    val feedbackType = FeedbackType.LEARNING_HUB_SIXTH_RESOURCE_COMPLETED
                    // Launching in viewModelScope ties the popup request to the view model's
                    // lifetime, so it is cancelled if the view model is cleared.
                    libraryComposeViewModel.viewModelScope.launch {
                        libraryComposeViewModel.showFeedbackPopupAction(feedbackType, DeliveryMode.IMMEDIATE)
                    }
                }
            }

            4 -> {
                (this.list as DashboardShortcutFragment).viewModelJournal.getJournalCardData()
            }

            else -> {
                // addGoalsActivityResult from SelectAmahaGoalsFragment
                val selectAmahaGoalsFragment = this.list as SelectAmahaGoalsFragment
                val intent = activityResult.data
                try {
                    // A missing intent or a false wasGoalAddedInCurrentSession flag skips ahead to
                    // the goalCompletedId check below.
                    if (intent != null && intent.getBooleanExtra("wasGoalAddedInCurrentSession", false)) {
                        val goalId = intent.getStringExtra("trackedGoalId")
                        val wasMarkedComplete = intent.getBooleanExtra("markGoalComplete", false)
                        // A goal counts as added when it was marked complete or a non-empty goal
                        // id came back. For example, markGoalComplete false with goalId g1 gives
                        // true, and both missing gives false.
                        val wasGoalAdded = wasMarkedComplete || !(goalId.isNullOrEmpty())
                        val trackedGoal: FirestoreGoal? =
                            if (intent.hasExtra("trackedGoal")) {
                                val result: FirestoreGoal? =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        intent.getSerializableExtra("trackedGoal", FirestoreGoal::class.java)
                                    } else {
                                        intent.getSerializableExtra("trackedGoal") as? FirestoreGoal
                                    }
                                result

                            } else { null }

                        // trackedGoal can be null even when a goal was added, if the trackedGoal
                        // extra is absent.
                        selectAmahaGoalsFragment.viewModel.onGoalResult(
                            wasGoalAdded,
                            trackedGoal
                        )
                    } else if (intent?.getStringExtra("goalCompletedId") != null) {
                        // Checked non-null just above.
                        val goalCompletedId = intent.getStringExtra("goalCompletedId")!!
                        // postValue hands the event to LiveData for main-thread delivery, so this
                        // call works from any thread.
                        selectAmahaGoalsFragment.viewModel.messageEvent.postValue(
                            SingleUseEvent(
                                goalCompletedId
                            )
                        )
                    }
                } catch (th: Exception) {
                    // Any exception from reading extras or updating the view model is logged under
                    // the fragment's tag and not rethrown, so the result callback returns
                    // normally.
                    LogHelper.e(selectAmahaGoalsFragment.logTag, th);
                }
            }
        }
    }

    override fun onMenuItemClick(menuItem : MenuItem) : Boolean{
        // Every branch returns true only for the done_template_journal item and false for any
        // other item, leaving those to other handlers.
        when(type){
            6->{
                //journal template fragment
                var handled = false
                val containerFragment6 : JournalTemplateFragment = this.list as JournalTemplateFragment

                if(menuItem.itemId == R.id.done_template_journal) {
                    val mContext = containerFragment6.activity
                    val activity = mContext as TemplateActivity
                    // Replaces the screen with a new SimpleContentFragment through the hosting
                    // TemplateActivity; the cast fails if the fragment is hosted by another
                    // activity.
                    activity.showFragment(SimpleContentFragment())
                    handled = true
                }
                return handled
            }
            7->{
                //content fragment
                var handled = false
                val containerFragment6 : ContentFragment = this.list as ContentFragment

                if (menuItem.itemId == R.id.done_template_journal) {

                    // With no binding the caption is not saved, but the navigation below still
                    // runs.
                    if(containerFragment6.binding != null){
                        val content: QuicksandEditText = containerFragment6.binding!!.caption as QuicksandEditText
                        containerFragment6.screenResult.text = content.text.toString()
                        // The date is stored in seconds, so a calendar time of 12345678 ms becomes
                        // 12345.
                        containerFragment6.screenResult.date = containerFragment6.calendar.timeInMillis / 1000
                        // s38_time mirrors screenResult.date, and the same caption text goes to
                        // both s38_text and s39_text.
                        containerFragment6.templateModel().resultMap.put("s38_time", containerFragment6.screenResult.date)
                        containerFragment6.templateModel().resultMap.put("s38_text", content.text.toString())
                        containerFragment6.templateModel().resultMap.put("s39_text", content.text.toString())
                    }

                    // The keyboard is hidden only while the caption still has focus.
                    if(containerFragment6.binding != null && (containerFragment6.binding!!.caption as QuicksandEditText).hasFocus()){
                        containerFragment6.activity as TemplateActivity
                        val context = containerFragment6.requireContext()
                        TemplateActivity.hideKeyboard(context, containerFragment6.binding?.caption as QuicksandEditText)
                    }
                    // Paging is reset to the first page, both in currentPage and on the ViewPager,
                    // before the fragment switch.
                    containerFragment6.currentPage = 0
                    if(containerFragment6.binding != null)
                        (containerFragment6.binding!!.loadingView as ViewPager).setCurrentItem(0)
                    val activity = containerFragment6.activity as TemplateActivity
                    // Navigation happens last, after the result and page state have been saved.
                    activity.showFragment(TemplateFragment6())
                    handled = true
                }
                return handled
            }
            else->{
                var handled = false
                // Every type other than 6 and 7 lands here, so list must be a ConfirmFragment.
                val confirmFragment : ConfirmFragment = this.list as ConfirmFragment

                if(menuItem.itemId == R.id.done_template_journal) {
                    val mContext = confirmFragment.activity
                    val activity = mContext as TemplateActivity
                    // Opens SubscriptionFragment once the confirm item is chosen.
                    activity.showFragment(SubscriptionFragment())
                    handled = true
                }
                return handled
            }
        }
    }

}
