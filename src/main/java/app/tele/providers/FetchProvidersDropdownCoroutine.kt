/*
 * Fetches the customer's assigned providers for all provider types, in the new ordering, through
 * the teleconsultation API. The coroutine stays suspended until the continuation handed to
 * AssignedProvidersCallback is resumed.
 */
package app.tele.providers

import app.di.ServiceLocator
import app.network.api.TeleconsultationApi
import app.providerdashboard.AssignedProvidersCallback

import com.dorrino.b2b.network.model.TeleAssignedProvidersModel
import com.dorrino.b2b.utils.LogHelper

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FetchProvidersDropdownCoroutine(
    private val viewModel: TeleEntryPointVariantGViewModel
) {

    suspend operator fun invoke(): TeleAssignedProvidersModel? = suspendCoroutine { cont ->
        val repository = viewModel.repository

        try {
            ServiceLocator.get(TeleconsultationApi::class.java).getAssignedProviders(
                url = "https://api.care.example/v1/customers/customers/my_providers_dropdown_v2",
                providerType = "all",
                newOrder = true
            ).enqueue(AssignedProvidersCallback(cont))

        } catch (e: Exception) {
            // If building or enqueueing the call throws, the error is logged and the caller gets
            // null instead of an exception.
            LogHelper.e(repository.logTag, e)
            cont.resume(null)
        }
    }

}
