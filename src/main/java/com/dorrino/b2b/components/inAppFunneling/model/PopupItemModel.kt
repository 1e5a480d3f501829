/*
 * Models each in-app popup kind as a sealed subclass that carries its own payload and a rank. Only
 * DashboardPopup takes its rank from the caller. Every other subclass fixes its rank in the
 * constructor call: 4, 3, 2 or 1.
 */
package com.dorrino.b2b.components.inAppFunneling.model

import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import providerswitch.model.ProviderSwitchAcceptedState
import providerswitch.model.ProviderSwitchRejectedState
import app.uimodel.GoalsReminderNudgeData

sealed class PopupItemModel(val rank: Int) {
    class DashboardPopup(val slug: String, rank: Int) : PopupItemModel(rank)
    class NpsDayFive : PopupItemModel(4)
    /**
     * The three provider drop-off popups share rank 3 and start with providerDetail null.
     * providerDetail is a var so it can be filled in after the popup is built.
     */
    class VideoClickDropOff(val status: String?, val providerData: RaldaVelData?, var providerDetail: ProviderDetailHolderModel? = null) : PopupItemModel(3)
    class BookDropOff(val status: String?, val providerData: RaldaVelData?, var providerDetail: ProviderDetailHolderModel? = null) : PopupItemModel(3)
    class ProfileViewDropOff(val status: String?, val providerData: RaldaVelData?, var providerDetail: ProviderDetailHolderModel? = null) : PopupItemModel(3)
    class ProviderSwitchApprovedPopUp(val approvalModel: ProviderSwitchAcceptedState) : PopupItemModel(2)
    class ProviderSwitchRejectedPopUp(val rejectedModel: ProviderSwitchRejectedState) : PopupItemModel(2)
    class GoalsReminderNudgePopUp(val goalsReminderNudgeData: GoalsReminderNudgeData) : PopupItemModel(1)
    class NotificationPermissionPopUp(val contextSpecificCase: String, val source: String) : PopupItemModel(1)
    /**
     * Ranks 3 like the drop-offs above, but holds only a status and a reason, with no provider
     * data.
     */
    class MatchingDropOff(val status: String?, val reason: String?) : PopupItemModel(3)
}
