/*
 * Routes clicks from dialogs and screens to one of seven actions chosen by type: opening
 * subscription management, sending a badge popup's navigation, starting a log reset from two
 * fragment kinds, continuing or leaving a goals flow, toggling an exclusive option, and deleting a
 * goal's motivational interview entry. The payload fields are untyped and each branch casts them,
 * so the argument order for each type must match its branch. Branch 0, branch 1 and the last
 * branch dismiss the Dialog held in viewHolder.
 */
package monetization

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampLogDetailFragment
import com.dorrino.b2b.model.GamificationBadgesModel
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.widgets.QuicksandTextView
import app.ui.listeners2.ActivityNavFragment
import app.ui.listeners2.OptionFragment
import app.ui.listeners2.ItemSelectionFragment
import app.ui.listeners2.BackFragment2
import app.ui.listeners2.FeedbackFragment3
import app.analytics.AnalyticsHelper
import app.ui.binding2.RelativeRowBinding
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import app.uimodel.DashboardEventType
import app.listeners5.TeleRedirectType
import app.goals.firestore.ReplaceAllLogsCoroutine
import goals.revamp.coroutines.UpdateTrackJob
import app.callbacks.DispatchCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class DialogActionListener(
    val viewHolder: Any,
    val extra: Any?,
    val data: Any?,
    val type: Int
) : View.OnClickListener {

    /**
     * Secondary constructor that stores the dialog as viewHolder and the fragment as extra, which
     * is the layout branch 1 and the last branch expect.
     */
    constructor(fragment: Fragment, data: Any?, dialog: Dialog, type: Int) :
        this(dialog, fragment, data, type)

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val mViewHolder = viewHolder as Dialog
                val mData = data as Bundle
                val mExtra = extra as FragmentActivity
                // The dialog closes first. The view intent's URL carries the stored subscription
                // type and the activity's package name, and the activity is finished only after
                // the intent starts and the click is logged with the passed Bundle.
                mViewHolder.dismiss()
                val url =
                    "https://play.google.com/store/account/subscriptions?sku=${SubscriptionPersistence.subscriptionType}&package=${mExtra.packageName}"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                mExtra.startActivity(i)
                AnalyticsHelper.logEvent(
                    "grace_hold_dialog_update_click",
                    mData
                )
                mExtra.finish()
            }
            1 -> {
                val mExtra = extra as V3DashboardFragment
                val mData = data as GamificationBadgesModel
                val mViewHolder = viewHolder as Dialog
                // Tele users go to NAV_TELE with a USER_PROFILE redirect in the bundle. Everyone
                // else goes to activity stats with no bundle, and both routes are tagged as a
                // bookmarking and profile launcher event.
                mExtra.homeViewModel?.showFeedbackPopup(
                    if (mExtra.getDashboardViewModel().isTeleUser)
                        NavigationData(
                            NavigationTarget.NAV_TELE,
                            Bundle().apply {
                                putSerializable(
                                    "telecommuncation_redirect",
                                    TeleRedirectType.USER_PROFILE
                                )
                            },
                            DashboardEventType.BOOKMARKING_AND_PROFILE_LAUNCHER
                        )
                    else
                        NavigationData(
                            NavigationTarget.NAV_ACTIVITY_STATS,
                            null,
                            DashboardEventType.BOOKMARKING_AND_PROFILE_LAUNCHER
                        )
                )
                val ctBadgeModel = getAnalyticsBundle()
                ctBadgeModel.putString("gamification_id",mData.id)
                fireAnalytics("dashboard_badge_show", ctBadgeModel)
                // The popup view model is refreshed only after the badge id is logged and the
                // dialog is dismissed.
                mViewHolder.dismiss()
                mExtra.popupViewModel?.refresh()
            }
            2 -> {
                val mViewHolder = viewHolder as BackFragment2
                val mVolunteeredList = extra as List<String>
                val mData = data as String
                // Loading is shown first. The resetState observer is bound to the fragment's view
                // lifecycle and passes each value to a DispatchCallback built with this fragment
                // and 12; branch 3 repeats this flow with its own fragment type and 13.
                mViewHolder.act.showLoading(true)
                with(mViewHolder.viewModel.value) {
                    resetState.observe(
                        mViewHolder.viewLifecycleOwner,
                        Observer<Any?> { DispatchCallback(mViewHolder, 12).invoke(it) }
                    )
                    // The job is created inside the view model's scope with the string list from
                    // extra and the string from data.
                    viewModelScope.launch {
                        ReplaceAllLogsCoroutine(mVolunteeredList, mData)
                    }
                }
            }
            3 -> {
                val mViewHolder = viewHolder as ActivityNavFragment
                val mVolunteeredList = extra as ArrayList<String>
                val mData = data as String
                mViewHolder.act.showLoading(true)
                with(mViewHolder.viewModel.value) {
                    resetState.observe(
                        mViewHolder.viewLifecycleOwner,
                        Observer<Any?> { DispatchCallback(mViewHolder, 13).invoke(it) }
                    )
                    viewModelScope.launch {
                        ReplaceAllLogsCoroutine(mVolunteeredList, mData)
                    }
                }
            }
            4 -> {
                val self = viewHolder as TemplateActivity
                val slug = extra as String
                val mExtra = data as FeedbackFragment3
                // Opened from goals: continue by slug, otherwise just go back
                if (self.intent.hasExtra("source") && self.intent.getStringExtra("source") == "goals"
                ) {
                    // isFromGoals is set on every goals-sourced click, even when the slug matches
                    // neither list and the screen stays as it is.
                    self.isFromGoals = true
                    when {
                        // Each slug is accepted in both spellings, with and without the hyphen.
                        listOf("s12e", "s12-e").contains(slug) -> self.goToNextScreen()
                        listOf("s12c", "s12-c").contains(slug) -> self.replaceFragment(ItemSelectionFragment())
                    }
                } else mExtra.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            5 -> {
                val mViewHolder = viewHolder as RelativeRowBinding
                val mView = mViewHolder.optionLayout
                val mFragment = extra as OptionFragment
                val selectedOptions = data as Ref.ObjectRef<*>
                try {
                    // A null or non-Boolean tag makes this cast throw. The error is logged and the
                    // click changes nothing.
                    val checked = mView.tag as Boolean
                    if (checked) {
                        mView.tag = false
                        mFragment.deselectOption(mViewHolder)
                        // Deselecting returns here, so the clearing below runs only right after an
                        // option is selected.
                        return
                    } else {
                        mView.tag = true
                        mFragment.selectOption(mViewHolder)
                    }
                } catch (e: Exception) {
                    LogHelper.e(mFragment.logTag, "Exception", e)
                    return
                }
                // This option excludes the others, so clear every other selection
                try {
                    // Each view in selectedViews gets this image, the medium font and this text
                    // colour. Then the list and the HashSet inside the ObjectRef are emptied, and
                    // a missing or non-HashSet element throws and is logged.
                    for (holder in mFragment.selectedViews) {
                        holder.findViewById<ImageView>(R.id.optionImageView)
                            .setImageDrawable(ContextCompat.getDrawable(mFragment.requireActivity(), 2131231611))
                        holder.findViewById<QuicksandTextView>(R.id.optionText).setFont("Quicksand-Medium.ttf")
                        holder.findViewById<QuicksandTextView>(R.id.optionText).setTextColor(ContextCompat.getColor(mFragment.requireActivity(), 2131099914))
                    }
                    mFragment.selectedViews.clear()
                    (selectedOptions.element as HashSet<*>).clear()
                } catch (e: Exception) {
                    LogHelper.e(mFragment.logTag, "Exception", e)
                }
            }
            else -> {
                val mExtra = extra as GoalsRevampLogDetailFragment
                val mData = data as Bundle
                val mViewHolder = viewHolder as Dialog
                // getString falls back to an empty string for a missing key, but a null arguments
                // Bundle leaves both ids null, which skips the whole update below.
                val goalId = mExtra.arguments?.getString("goalId", "")
                val trackId = mExtra.arguments?.getString("trackId", "")
                val existingUserEntryList = mExtra.arguments?.getStringArray("existingUserEntryList")
                // This is a mutable copy of the stored entries, or an empty list when the array is
                // missing. The remove below drops only the first match, so [journal,
                // motivational-interview] becomes [journal].
                val userEntryAddedList = ArrayList(existingUserEntryList?.toList() ?: listOf())
                val viewModel = mExtra.viewModel
                // Nothing happens without a signed-in Firebase user, and nothing is logged or
                // dismissed unless goalId and trackId are both non-null.
                FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
                    val data = HashMap<String, Any?>()
                    data["motivationalInterview"] = null
                    userEntryAddedList.remove("motivational-interview")
                    data["userEntryAddedList"] = userEntryAddedList
                    if (goalId != null && trackId != null) {
                        try {
                            // The null motivationalInterview value is kept: it clears the stored interview.
                            @Suppress("UNCHECKED_CAST")
                            val values = data as HashMap<String, Any>
                            viewModel.viewModelScope.launch {
                                // The update runs in the view model's scope, so closing this
                                // dialog right after the launch does not cancel it.
                                UpdateTrackJob(viewModel, trackId, "motivational-interview", goalId, values).execute()
                            }
                        } catch (e: Exception) {
                            LogHelper.e(viewModel.logTag, e)
                        }
                        // is_deleted true is added to the caller's Bundle before logging, and the
                        // loading dots are shown before the dialog closes.
                        mData.putBoolean("is_deleted", true)
                        AnalyticsHelper.logEvent("goals_mi_delete", mData)
                        mExtra.binding?.loadingDots?.visibility = View.VISIBLE

                        mViewHolder.dismiss()

                    }
                }
            }
        }
    }
}
