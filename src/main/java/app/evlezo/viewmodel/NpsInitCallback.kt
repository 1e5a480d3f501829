/*
 * Acts as the callback passed to NpsPersistence.initialise: it decides whether the day-five NPS
 * and the lock-setup dashboard popup are due, writes them into the shared Ref holders, and resumes
 * the waiting coroutine with both as a pair. When init is false, both stay null.
 */
package app.evlezo.viewmodel

import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.NpsPersistence
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class NpsInitCallback(private val npsDayFiveHolder: Ref.ObjectRef<PopupItemModel.NpsDayFive?>,
                               private val dashboardPopupHolder: Ref.ObjectRef<PopupItemModel.DashboardPopup?>,
                               private val continuation: CancellableContinuation<Pair<PopupItemModel.NpsDayFive?, PopupItemModel.DashboardPopup?>?>) : Function1<Boolean, Unit> {
        override fun invoke(init: Boolean) {
            val popup = dashboardPopupHolder
            val nps5 = npsDayFiveHolder
            if (init) {
                val npsPersistence = NpsPersistence
                npsPersistence.checkAndUpdateAppOpenDay()
                // resolve needed nps
                if (npsPersistence.isDashboardNpsPendingForDay(5)) {
                    val dayTracking = npsPersistence.npsCheckModel?.dashboardNps
                    if ((dayTracking?.appOpenDayCount ?: -1) >= 5) {

                        nps5.element = PopupItemModel.NpsDayFive()
                    }
                }

                // resolve needed popup
                val dayTracking = npsPersistence.npsCheckModel?.dashboardNps
                // The lock-setup popup is offered only on exactly the second app-open day, and
                // only while show_lock_cm is true or unset, since unset defaults to true.
                if ((dayTracking?.appOpenDayCount ?: -1) == 2) {
                    if (ApplicationPersistence.getInstance()
                            .getBooleanValue("show_lock_cm", true)
                    ) {
                        popup.element = PopupItemModel.DashboardPopup(
                            "setup_lock", 5)
                    }
                }
            }
            // Resuming is skipped if the waiting coroutine was already cancelled or resumed.
            if (continuation.isActive)
                continuation.resume(nps5.element to popup.element)
        }
    }
