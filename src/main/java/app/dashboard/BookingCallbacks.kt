/*
 * Runs one of seven branches picked by gateId, with refA and refB supplying the objects that
 * branch needs and the argument carrying the event value. Each branch casts these three values to
 * fixed types, so every gateId must be paired with matching refA, refB and argument types or the
 * cast throws. The branches handle a provider booking action, loading completion status for a
 * library collection, a Firestore snapshot, a deep link check result, a goal update, closing the
 * add-goal screen and logging a goal deletion. Only the Firestore branch returns a computed value;
 * the rest return Unit.
 */
package app.dashboard

import app.analytics.AnalyticsHelper
import app.dashboard.VideoBookingDropOffBinding
import app.dashboard.viewmodel.DashboardCommonViewModel
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import app.listeners5.TeleRedirectType
import library.viewmodel.fetchCompletionStatusForActivities
import app.goals.firestore.FirestoreGoalsViewModel
import goals.revamp.coroutines.AddNewGoalsViewModel
import app.ui.listeners2.GoalScreen
import com.dorrino.b2b.widgets.CustomActivity
import app.firestore.FirestoreSnapshot
import library.viewmodel.AllTopPicksViewModel
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.DeepLinkActivationActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.network.model.DeeplinkCodeResponse
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.handleFirestoreResult
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.widgets.QuicksandTextView
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch

// Shared callback whose behaviour is chosen by gateId; refA and refB are the captured values of that case.
class BookingCallbacks(private val gateId: Int, private val refA: Any?, private val refB: Any?) : (Any?) -> Any? {
    /**
     * The branch is fixed by gateId at construction; any gateId outside 0 to 5 falls to the
     * goal-deletion logging branch.
     */
    override fun invoke(it: Any?): Any? {
        when (gateId) {
            0 -> {
                val dialog = refA as VideoBookingDropOffBottomSheet
                val binding = refB as VideoBookingDropOffBinding
                val provider = dialog.providerModel
                // The redirect type is the couples package only for the couplestherapist type and
                // the plain package for every other provider type.
                val action = Bundle().apply {
                    this.putString("uuid", provider.uuid)
                    this.putSerializable(
                        "telecommuncation_redirect",
                        if (provider.providerType == "couplestherapist") TeleRedirectType.PROVIDER_PACKAGE_COUPLES else TeleRedirectType.PROVIDER_PACKAGE
                    )
                    this.putString("type", provider.providerType)
                    this.putBoolean("is_prevent_recording", true)
                }
                // Navigation is silently skipped while the sheet's viewModel is still null, as it
                // is until onViewCreated assigns it.
                dialog.viewModel?.navigate(
                    NavigationData(
                        navigationIntentType = NavigationTarget.NAV_TELE,
                        bundle = action
                    )
                )
                // A missing or non-linear layout manager gives 0, and the library returns -1 when
                // no row is fully visible.
                val itemPosition = (binding.root.findViewById<RecyclerView>(R.id.textView_callwaiting_dialog_available_later).layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
                // The position is sent one-based, so row index 2 becomes 3 and -1 becomes 0.
                // dismiss then runs the sheet's onDismiss, which calls the same callback again
                // with two nulls, so the receiver sees both calls in that order.
                dialog.onDismissCallback.invoke(provider, itemPosition.inc())
                dialog.dismiss()
            }
            1 -> {
                val p0 = it as LibraryCollection
                val viewModel = refA as AllTopPicksViewModel
                val fragmentRef = refB as LibraryAllTopPicksFragment
                val list = p0.itemList.map { item -> item.id }
                try {
                    // The fetch starts only for a signed-in user and runs in the view model's
                    // scope; the catch covers errors raised while starting it, not errors inside
                    // the coroutine.
                    FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
                        viewModel.viewModelScope.launch { viewModel.fetchCompletionStatusForActivities(ArrayList(list), uid) }
                    }
                } catch (e: Exception) {
                    LogHelper.e(viewModel.tag, e)
                }
                fragmentRef.collectionId = p0.id ?: ""
            }
            2 -> {
                val uid = refB as String?
                val p0 = it as FirestoreSnapshot
                @Suppress("UNCHECKED_CAST")
                val callback = refA as (Any?, Any?) -> Unit
                // The snapshot, the uid from refB and the callback from refA go to
                // handleFirestoreResult, and its result is returned to the caller as is.
                return handleFirestoreResult(callback, uid, p0)
            }
            3 -> {
                val deeplinkData = it as SingleUseEvent<*>
                @Suppress("UNCHECKED_CAST")
                val data = deeplinkData.getContentIfNotHandled() as Pair<DeeplinkCodeResponse?, Uri?>?
                val data2 = refB as DeepLinkActivationActivity
                val data4 = refA as Uri
                data?.let { k ->
                    val deeplinkUri = k.second
                    val data1 = k.first
                    // The code is the first path segment cut before any '&', so a first segment of
                    // 'abc&x=1' gives 'abc'; a URI with no path segments gives an empty code.
                    val udid: String? = data4.pathSegments.getOrNull(0)?.substringBefore("&")
                    val bundle = bundleOf("code" to udid.orEmpty())
                    bundle.putString("url", deeplinkUri.toString())
                    // Three outcomes follow: an info page filled from the payload, an error dialog
                    // when showError is true, or otherwise finishing the activity; each sets the
                    // success flag in the analytics bundle.
                    if (data1?.payload?.showInfoPage == true) {
                        data1.payload?.let { payload ->
                            data2.binding?.apply {
                                secondaryText.visibility = View.GONE
                                loadingDots.animator?.let { animator ->
                                    animator.end()
                                    loadingDots.animator = null
                                }
                                loadingDots.visibility = View.GONE
                                iconView.visibility = View.VISIBLE
                                titleText.visibility = View.VISIBLE
                                messageText.visibility = View.VISIBLE
                                primaryText.visibility = View.VISIBLE
                                actionButton.visibility = View.VISIBLE
                                titleText.text = payload.title
                                messageText.text = payload.subtitle
                                primaryText.text = payload.body
                                actionButton.text = payload.cta
                                payload.color?.let { color ->
                                    actionButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
                                }
                                Glide.with(data2).load(payload.bannerImage).into(iconView)
                            }
                        }
                        bundle.putBoolean("success", true)
                        ApplicationPersistence.getInstance().resetSubscriptionPrefs(true)
                        ApplicationPersistence.getInstance().setStringValue("ip_pr_coupon_code", "")
                    } else {
                        if (data1?.payload?.showError == true) {
                            var errorText = data1.payload?.errorText
                            var dialogCta = data1.payload?.cta
                            try {
                                // Dialog creation and setup sit in a try, so a failure there is
                                // only logged and the analytics event below still fires.
                                val dialog1 = UiUtils.getStyledDialog(R.layout.dialog_ip_deeplink_common, data2, R.style.BottomSheetDialog_trans)
                                dialog1.setCancelable(false)
                                // Server text is preferred; the string resources are used only
                                // when the payload leaves the error text or the call-to-action
                                // null.
                                dialog1.findViewById<QuicksandTextView>(R.id.textView_ip_deeplink_common_error_message).text = errorText ?: data2.getString(R.string.default_ip_deeplink_server_error)
                                dialog1.findViewById<QuicksandTextView>(R.id.textView_ip_deeplink_common_cta).text = dialogCta ?: data2.getString(R.string.okay)
                                dialog1.findViewById<QuicksandTextView>(R.id.textView_ip_deeplink_common_cta).setOnClickListener {
                                    dialog1.dismiss()
                                }
                                dialog1.window?.setLayout(-1, -2)
                                dialog1.show()
                            } catch (e: Exception) {
                                LogHelper.e(data2.logTag, e)
                            }
                            bundle.putBoolean("success", false)
                            bundle.putString("errorMessage ", data1.payload?.errorText)
                        }
                        else {
                            bundle.putBoolean("success", false)
                            data2.finish()
                        }
                    }
                    AnalyticsHelper.logEvent("deeplink_check", bundle)
                }
            }

            4 -> {
                val firestoreGoal = it as FirestoreGoal?
                val viewModel = refA as FirestoreGoalsViewModel
                val fragment = refB as GoalScreen
                // A null goal is ignored; otherwise the view model is updated first and the
                // hosting activity notified after. The host must be a CustomActivity or the cast
                // throws.
                firestoreGoal?.let { goal ->
                    viewModel.updateGoal(goal)
                    val customActivity = fragment.activity as CustomActivity
                    customActivity.onGoalUpdated()
                }
            }
            5 -> {
                val isEdit = it as Boolean
                val savedStateViewModel = refA as AddNewGoalsViewModel
                val parentActivity: AddNewGoalParentActivity = refB as AddNewGoalParentActivity
                // Only an edit result closes the screen; a false value leaves the activity open.
                if (isEdit) {
                    val sharedViewModel = parentActivity.sharedViewModel
                    // True for every goal name input other than 'goalsDashboard'; it goes back to
                    // the caller inside the saved-state bundle.
                    val launchGoalsListing = sharedViewModel.goalNameInput != "goalsDashboard"
                    val bundleOf = savedStateViewModel.savedState
                    bundleOf.putBoolean("launchGoalsListing", launchGoalsListing)
                    // The result extras are the view model's saved state plus launchGoalsListing.
                    parentActivity.setResult(Activity.RESULT_OK, Intent().putExtras(bundleOf))
                    parentActivity.finish()
                }
            }
            else -> {
                val firestoreGoal = it as FirestoreGoal
                val fragment = refA as GoalsRevampGoalDetailFragment
                // Only the third element of the Triple is read, as the progress count before
                // deletion; a null there is printed as null.
                val data = refB as Triple<*, *, *>
                val counter = data.third as Long?
                logError(fragment.logTag) {
                    "Goal Deleted successfully. old progress: $counter, new progress: ${firestoreGoal.trackedGoalCount}"
                }
            }
        }
        return Unit
    }
}
