/*
 * Logs a chat-click analytics event describing the user's subscription, provider mix and session
 * counts, then routes the click. With one assigned provider it opens that provider's chat on a
 * background coroutine. With none it emits an empty bundle to open the consultation flow. With
 * several it sets the treatment-plan state to shown instead.
 */
package app.tele.providers

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun TeleEntryPointVariantGViewModel.ChatButtonClick() {
    AnalyticsHelper.logEvent(
        "consultation_chat_click",
        Bundle().apply {
            putString(
                "subscription_status",
                if (SubscriptionPersistence.subscriptionEnabled) {
                    "active"
                } else {
                    "inactive"
                }
            )
            putString("domain", FirebaseSingleton.user?.currentCourseName)
            putBoolean("therapist_exist", hasTherapist())
            putBoolean("psychiatrist_exist", hasPsychiatrist())
            putBoolean("couples_therapist_exist", hasCoupleTherapist())
            putString("variant", "g")
            putInt("notification_count", toolCount.value)
            putString("user_type", if (isB2bUser) "b2b" else "b2c")
            putInt("completed_session_count", completedSessionsList.size)
            putInt("number_of_provider", providerAssignedList.size)
        }
    )
    // Sizes 0 and 1 both land here. getOrNull(0) yields null for an empty list or a provider
    // without an id, which sends the user to the consultation flow.
    if (providerAssignedList.size <= 1) {
        val providerId = providerAssignedList.getOrNull(0)?.id?.toString()
        if (providerId != null) {
            viewModelScope.launch(Dispatchers.Default) {
                onProviderChatEntryPointClickCoroutine(providerId)
            }
        } else {
            showConsultationFlow.emit(Bundle())
        }
    } else {
        treatmentPlanShownState.value = true
    }
}
