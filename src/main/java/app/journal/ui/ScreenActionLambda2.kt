/*
 * Packs many unrelated zero-argument screen actions into one function type, chosen by mode and
 * applied to a single untyped target. Each branch first casts the target to the type its mode
 * expects, so a mismatched pair fails with ClassCastException before any side effect happens.
 * Modes 0 and 2 return a value they read. The rest log analytics, launch coroutines, edit views,
 * navigate or forward to another callback.
 */
package app.journal.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.InputFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.firebase.storage.FirebaseStorage
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import app.analytics.AnalyticsHelper
import app.zenlemex.ZenleMexIntroFragment
import zenlemex.ZenleMexViewModel
import zenlemex.LaunchTeleconsultationLambda
import app.dispatch3.NavigationAction
import app.dashboard.LockSetupBottomSheet
import app.library.viewmodel.LibraryComposeViewModel
import app.loginflow.MoodTrackerActions
import app.login.ui.LoginSignupSelectionHandler
import app.login.ui.LoginSignupSkipAction
import app.login.ui.LoginSignupClickAction
import app.ui.model.CtaButton
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import app.uimodel.DashboardEventType
import app.uistate.UiStateOwner
import app.evlezo.viewmodel.MarkB2BNotificationConsumed
import app.ui.listeners2.MaxLengthWatcher
import app.ui.listeners2.TextSizeAnimatorListener
import profile.revamp.navigation.ProfileRevampNoArgCallback
import profile.revamp.navigation.ProfileRevampActions
import profile.revamp.navigation.ProfileCommunityActions
import profile.revamp.navigation.ProfileRevampBooleanCallback
import profilepicker.PickerAction
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import java.util.ArrayList

class ScreenActionLambda2(
    val target: Any?,
    val mode: Int,
) : () -> Any? {
    override operator fun invoke(): Any? =
        when (mode) {
            0 -> {
                target as androidx.compose.foundation.lazy.LazyListState
                // Returns the list's current layout info to the caller instead of Unit.
                target.layoutInfo
            }

            1 -> {
                target as ZenleMexIntroFragment
                val vm = target.viewModel
                // The work runs on Dispatchers.Default inside the view model's scope, so it is
                // cancelled together with that scope; this branch returns without waiting for it.
                vm.viewModelScope.launch(
                    kotlinx.coroutines.Dispatchers.Default,
                ) { LaunchTeleconsultationLambda(vm)() }
                Unit
            }

            2 -> {
                target as UiStateOwner
                // Returns the result held by the UI state's value at the moment of the call.
                target.uiState.value.result
            }

            3 -> {
                target as MoodTrackerActions
                // Like modes 9, 11 and 13 to 18, this only forwards to the target's own invoke and
                // drops whatever it produced.
                target.invoke()
                Unit
            }

            4 -> {
                target as V3DashboardFragment
                // Both events carry the same four parameters; the organization id and name are
                // read from the session again for each bundle.
                AnalyticsHelper.logEvent(
                    "emp_deboarding_learn_more_click",
                    Bundle().apply {
                        putString("platform", "android_app")
                        putString("source", "home_screen")
                        putString(
                            "org_id",
                            SessionManager.getInstance().getStringValue("organization_id"),
                        )
                        putString(
                            "org_name",
                            SessionManager.getInstance().getStringValue("organisation_name"),
                        )
                    },
                )
                AnalyticsHelper.logEvent(
                    "emp_deboarding_info_view",
                    Bundle().apply {
                        putString(
                            "platform",
                            "android_app",
                        )
                        putString("source", "home_screen")
                        putString(
                            "org_id",
                            SessionManager.getInstance().getStringValue("organization_id"),
                        )
                        putString(
                            "org_name",
                            SessionManager.getInstance().getStringValue("organisation_name"),
                        )
                    },
                )
                // The consumed marking and the info display are both skipped when popupViewModel
                // is null. The marking runs as a launched coroutine, so showDeboardingInfo is
                // called without waiting for it to finish.
                target.popupViewModel?.let {
                    it.viewModelScope.launch(
                        block =
                            MarkB2BNotificationConsumed(
                                it,
                                "pre_deactivation_home_tab_modal",
                                null,
                            ),
                    )
                }
                target.popupViewModel?.showDeboardingInfo()
                Unit
            }

            5 -> {
                target as LibraryComposeViewModel
                target.selectedIndexState.value = 0
                target.filtersVisibleState.value = false
                // The event is logged only after the fetch call returns, and it records the
                // selected chip and filter labels as they are at that moment.
                target.fetchAllResources()
                AnalyticsHelper.logEvent(
                    "lib_resource_filter_apply_click",
                    Bundle().apply {
                        putString("resource_chip ", target.selectedChipState.value)
                        // The labels are copied into an ArrayList because putStringArrayList
                        // accepts only that type.
                        putStringArrayList("filters_selected_during_apply ", ArrayList(target.getSelectedFilterLabels()))
                    },
                )
                Unit
            }

            6 -> {
                target as LockSetupBottomSheet
                // The feedback popup request is skipped when viewModel is null, but the sheet is
                // dismissed either way, and only after the request.
                target.viewModel?.showFeedbackPopup(
                    NavigationData(
                        NavigationTarget.NAV_LOCK,
                        null,
                        DashboardEventType.GENERIC_REQUEST_LAUNCHER,
                    ),
                )
                target.dismiss()
                Unit
            }

            7 -> {
                target as N16AScreenFragment
                // The hint becomes null when prompt1 is absent or not a String, and nothing
                // changes when binding or searchInput is null.
                target.binding?.searchInput?.let { editText ->
                    (editText as QuicksandEditText).hint =
                        target.extras?.get(
                            "prompt1",
                        ) as? String
                }

                // When character_limit is present it must be numeric, because toInt throws
                // NumberFormatException otherwise. Example: "150" installs a 150-character
                // LengthFilter that replaces any earlier filters, plus a MaxLengthWatcher that
                // gets the same string.
                val extraCount = target.extras?.get("character_limit") as? String

                if (extraCount != null) {
                    target.binding?.searchInput?.let { editText ->
                        (editText as QuicksandEditText).filters =
                            arrayOf(InputFilter.LengthFilter(extraCount.toInt()))
                    }
                    target.binding?.searchInput?.let { editText ->
                        (editText as QuicksandEditText).addTextChangedListener(
                            MaxLengthWatcher(
                                extraCount,
                                target,
                            ),
                        )
                    }
                }
                Unit
            }

            8 -> {
                target as N8BScreenFragment
                // The whole step is skipped when binding is null. questionNumber serves as a view
                // id, and the view found with it is recolored. The animator feeds values from 12f
                // to 20f over 200 ms to TextSizeAnimatorListener.
                target.binding?.let { binding ->
                    val questionView = binding.root.findViewById<QuicksandTextView>(target.questionNumber)
                    questionView.setTextColor(ContextCompat.getColor(target.requireContext(), 2131100693))
                    ValueAnimator.ofFloat(12f, 20f).apply {
                        duration = 200
                        addUpdateListener(TextSizeAnimatorListener(questionView, binding, target))
                    }.start()
                }
                Unit
            }

            9 -> {
                target as ProfileRevampNoArgCallback
                target.invoke()
                Unit
            }

            10 -> {
                target as NavHostController
                // Pops back to LoginSignupRevampRoute.EnterEmailNumberScreen and keeps that
                // destination, because inclusive is false. The stack is left unchanged if that
                // destination is absent.
                target.popBackStack(LoginSignupRevampRoute.EnterEmailNumberScreen, false)
                Unit
            }

            11 -> {
                target as NavigationAction
                target.invoke()
                Unit
            }

            12 -> {
                target as ProfileRevampBooleanCallback
                target.invoke(true)
                Unit
            }

            13 -> {
                target as ProfileRevampActions
                target.invoke()
                Unit
            }

            14 -> {
                target as ProfileCommunityActions
                target.invoke()
                Unit
            }

            15 -> {
                target as ProfileCommunityActions
                target.invoke()
                Unit
            }

            16 -> {
                // Runs another instance of this class and discards whatever its own mode returns.
                target as ScreenActionLambda2
                target.invoke()
                Unit
            }

            17 -> {
                target as LoginSignupSkipAction
                target.invoke()
                Unit
            }

            18 -> {
                target as LoginSignupClickAction
                target.invoke()
                Unit
            }

            19 -> {
                target as LoginSignupSelectionHandler
                target.invoke(PickerAction.OnAddProfile)
                Unit
            }

            20 -> {
                target as String?
                target?.let {
                    // A null URL does nothing. Otherwise the storage object at that URL is
                    // deleted, but the returned task is not observed, so a failed delete goes
                    // unreported here.
                    FirebaseStorage.getInstance().getReferenceFromUrl(it).delete()
                }
                Unit
            }

            else -> {
                target as CtaButton
                throw NullPointerException()
            }
        }
}
