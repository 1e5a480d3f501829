/*
 * Suspends until the mark-as-viewed request for a treatment plan finishes, with
 * BooleanResponseCallback2 given the continuation to resume. It then clears pendingTreatmentPlanId
 * whatever Boolean came back.
 */
package app.tele.providers

import app.di.ServiceLocator
import app.network.api.TeleconsultationApi
import app.providerdashboard.BooleanResponseCallback2
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun TeleEntryPointVariantGViewModel.markTreatmentPlanAsViewed(
    treatmentPlanId: String,
) {
    val url = "https://api.wellness.example/v1/customers/treatment_plans/$treatmentPlanId/mark_as_viewed"

    suspendCoroutine<Boolean> { cont ->

        try {

            ServiceLocator.get(TeleconsultationApi::class.java)
                .updateTeleStatus(url)
                .enqueue(BooleanResponseCallback2(repository, cont))

        } catch (e: Exception) {

            LogHelper.e(repository.logTag, e)
            // Resuming with false when the call setup throws keeps the caller from suspending
            // forever and still reaches the reset below.
            cont.resume(false)

        }
    }

    pendingTreatmentPlanId = null

}
