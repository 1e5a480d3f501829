/*
 * Handles a chat click on a provider card. It asks the UI to open the therapy flow in chat mode
 * for the given provider id, then logs a chat-click event if the id matches an assigned provider.
 */
package app.tele.providers

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.listeners5.TeleRedirectType
import com.dorrino.b2b.utils.LogHelper

internal suspend fun TeleEntryPointVariantGViewModel.onProviderChatEntryPointClickCoroutine(chatValue: String?) {
    try {
        // This is emitted before the lookup, so chat still opens when chatValue matches no
        // provider and no event is logged.
        showConsultationFlow.emit(
            Bundle().apply {
                putSerializable("telecommuncation_redirect", TeleRedirectType.FLOW_THERAPY)
                putBoolean("chat", true)
                putString("provider_id", chatValue)
            },
        )
        // The provider's id is compared as a string with toString, so a null chatValue never
        // matches.
        val data = providerAssignedList
            .find { it.id.toString() == chatValue }
            ?: return
        AnalyticsHelper.logEvent(
            "therapy_psychiatry_chat_click",
            Bundle().apply {
                putString(
                    "flow",
                    if (data.providerType == "psychiatrist") "psychiatry" else "therapy",
                )
                putString("source", "home_screen")
                putString("provider_name", (data.firstname + " " + data.lastname).trim())
                putString("provider_uuid", data.uuid)
                // The unread count is the current value of toolCount, converted to an Int.
                putInt("unread_chat", toolCount.value.toInt())
                putString("user_type", if (isB2bUser) "b2b" else "b2c")
            },
        )
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
