/*
 * Routes click events from several unrelated screens through one View.OnClickListener, choosing
 * the behaviour by the integer kind given at construction. The three constructor values owner,
 * extra and data are untyped, and each branch casts them to the types that branch expects, so a
 * caller must pass values whose types match the chosen kind. The secondary constructor builds the
 * logout-confirm variant with its arguments placed in the right slots.
 */
package app.callbacks2

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.analytics.AnalyticsHelper
import app.dashboard.listeners.DashboardEventHandler
import app.dashboard.listeners.ObservedResultHandler
import androidx.lifecycle.Observer
import app.experiment.ui.DispatchingCallback
import inapp.nudge.display.VideoNudgeBuilder
import app.ui.binding2.ItemRowBinding
import app.ui.binding2.ViewPagerScreenBinding
import app.ui.listeners2.AdvisorFragment
import app.ui.listeners2.BackHandlerFragment
import app.ui.listeners2.GoalsRevampFragment2
import app.ui.listeners2.OptionsMenuFragment
import app.ui.listeners2.ScreenResult17Fragment
import app.ui.listeners2.ScreenResultEventHandler
import app.ui.listeners2.ResultObserver
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.model.ScreenResult14Model
import com.dorrino.b2b.model.ScreenResult17Model
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Holds no state beyond its four constructor values. A mismatched value for a kind is only
 * detected when the click arrives, as a ClassCastException thrown from onClick.
 */
class DispatchingClickListener(
    val owner: Any,
    val extra: Any,
    val data: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Maps the activity to owner, the dialog to extra and the checkbox holder to data, and fixes
     * kind to 2, so the order matches what branch 2 casts.
     */
    constructor(
        activity: V3DashboardActivityNew,
        checkbox: Ref.BooleanRef,
        dialog: Dialog
    ) : this(activity, dialog, checkbox, 2)

    /**
     * The clicked view v is never read; everything the branch needs comes from the constructor
     * values.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Promo code dialog CTA
                val dialog = extra as Dialog
                val fragment = owner as ItemListScreen
                val promoCodeEt = data as EditText
                // isNullOrBlank treats text made only of whitespace as empty, so the toast is
                // shown and the dialog stays open.
                if (promoCodeEt.text.isNullOrBlank()) {
                    Utils.showCustomToast(
                        fragment.getHostContext(),
                        "Please enter coupon code"
                    )
                } else {
                    dialog.dismiss()
                    // The stored code and the code sent to applyCoupon are both trimmed and
                    // uppercased, so " abc1 " becomes "ABC1". The analytics bundle below logs the
                    // raw untrimmed text instead.
                    fragment.couponCode = promoCodeEt.text.toString().trim().uppercase()
                    val dashViewModel = fragment.getDashboardViewModel()
                    dashViewModel.applyCoupon(
                        promoCodeEt.text.toString().trim().uppercase()
                    )
                    val bundle = android.os.Bundle().apply {
                        putString("promo_code", promoCodeEt.text.toString())
                    }
                    AnalyticsHelper.logEvent("plus_promo_code_click", bundle)
                }
            }
            1 -> {
                // Unmute the video player
                val playerView = owner as VideoNudgeBuilder
                val ogImageView = extra as android.widget.ImageView
                val ivMute = data as android.widget.ImageView
                // The player is unmuted before the volume and icon updates run, so those updates
                // see the unmuted state.
                playerView.videoView.setMute(false)
                playerView.updateVolume2()
                playerView.updateIcons(false, ogImageView, ivMute)
            }
            2 -> {
                // Logout dialog confirm
                val activity = owner as V3DashboardActivityNew
                val checkbox = data as Ref.BooleanRef
                val dialog = extra as Dialog
                // The checkbox state is read through the shared BooleanRef at click time, so it
                // reflects whatever the dialog's checkbox last set.
                val bundle = Bundle().apply {
                    putBoolean("is_logout_all_devices", checkbox.element)
                }
                AnalyticsHelper.logEvent("dashboard_logout_confirm", bundle)
                com.dorrino.b2b.persistence.SubscriptionPersistence.removeAllSubscriptionInitialiseListeners()
                activity.binding?.let { it.navigationBinding.contentView.visibility = android.view.View.VISIBLE }
                // The completion result is handed to a DashboardEventHandler built with mode 1 for
                // this activity. The checkbox value is passed again so the logout scope matches
                // the logged analytics value.
                activity.logoutUtilLazy.value.logoutWithCallback(activity, null, checkbox.element) { done -> app.dashboard.listeners.DashboardEventHandler(activity, 1).invoke(done) }
                dialog.dismiss()
            }
            3 -> {
                // Result 14 CTA: observe goal updates for the current template label
                val activity = owner as TemplateActivity
                val fragment = extra as OptionsMenuFragment
                val modelData = data as ScreenResult14Model
                try {
                    // A null template label skips all observer setup and falls back to the default
                    // screen.
                    val timeString: String? = activity.templateModel?.label
                    if (timeString != null) {
                        activity.showLoader(true)
                        val goalViewModel =
                            fragment.viewModelLazy.value
                        // All three observers are registered before the fetch on the next lines,
                        // so they are in place when its results are published. They are tied to
                        // the fragment's view lifecycle and stop delivering when that view is
                        // destroyed.
                        goalViewModel.goalResultEvent.observe(
                            fragment.viewLifecycleOwner,
                            ResultObserver(
                                ScreenResultEventHandler(
                                    activity,
                                    goalViewModel,
                                    timeString,
                                    modelData,
                                    fragment
                                )
                            )
                        )
                        goalViewModel.dayCount.observe(
                            fragment.viewLifecycleOwner,
                            Observer(MultiCaseCallback(4, fragment, activity))
                        )
                        goalViewModel.selectedDayIndex.observe(
                            fragment.viewLifecycleOwner,
                            Observer(ObservedResultHandler(3, fragment, activity))
                        )
                        goalViewModel.fetchIndividualGoalAndUpdateResultKey(timeString, "result_14")
                    } else {
                        (fragment.activity as TemplateActivity).showDefaultScreen()
                    }
                } catch (e: Exception) {
                    // Any exception, including a failed cast of fragment.activity in the else
                    // branch, is logged with the fragment's tag rather than rethrown.
                    LogHelper.e(fragment.tag, "Exception in set on click listener", e)
                }
            }
            4 -> {
                // ScreenResult17 CTA
                val result17Fragment = owner as ScreenResult17Fragment
                // The list must hold at least three entries, which become the model's three string
                // fields in order. A shorter list throws IndexOutOfBoundsException, which the
                // catch below logs.
                val dataList = extra as ArrayList<String>
                val itemId = data as String
                try {
                    val act = result17Fragment.act
                    act.showLoader(true)
                    val model = ScreenResult17Model(
                        Utils.getTimeInSeconds(),
                        dataList[0],
                        dataList[1],
                        dataList[2]
                    )
                    val goalViewModel =
                        result17Fragment.viewModelLazy.value
                    // The log entry is added before the day-index observer is attached, and each
                    // change is forwarded to a DispatchingCallback in mode 6.
                    goalViewModel.addGoalLog(model, itemId)
                    goalViewModel.selectedDayIndex.observe(
                        result17Fragment.viewLifecycleOwner,
                        Observer { DispatchingCallback(result17Fragment, 6).invoke(it) }
                    )
                } catch (e: Exception) {
                    LogHelper.e(result17Fragment.tag, "exception in on click listener", e)
                }
            }
            5 -> {
                // AdvisorFragment card click
                val fragment = owner as AdvisorFragment
                val itemBinding = extra as ItemRowBinding
                val conversationId = data as String
                // The clicked card's root view is highlighted first, then its conversation id is
                // recorded as the fragment's selection.
                fragment.highlightCard(itemBinding.root)
                fragment.selectedId = conversationId
            }
            else -> {
                // Reset to the first page, store the user data and open the next screen
                val goalsFragment = owner as GoalsRevampFragment2
                val binding = extra as ViewPagerScreenBinding
                val mainActivity = data as com.dorrino.b2b.activity.TemplateActivity
                // Any kind other than 0 to 5, including negative values, ends up here. The
                // fragment's page index and the pager are both set to 0 so the stored index and
                // the visible page agree before refreshPage runs.
                goalsFragment.pageIndex = 0
                binding.viewPager.currentItem = 0
                goalsFragment.refreshPage()
                (goalsFragment.activity as TemplateActivity).userDataMap["s66_user_data"] = goalsFragment.getUserData()
                // The user data is stored in the host activity's map under the screen key before
                // the new fragment is shown on the activity passed as data.
                mainActivity.showFragment(BackHandlerFragment())
            }
        }
    }
}
