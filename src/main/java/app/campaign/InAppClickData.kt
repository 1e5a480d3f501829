/*
 * Copies a base record's campaign and payload (cast to ActionPayload) and adds the clicked action.
 */
package app.campaign

import app.action.Action

class InAppClickData(base: InAppBaseData, val action: Action) : InAppBaseData(base.campaignData, base.payload as app.models.ActionPayload) {
    override fun toString(): String {
        return "ClickData(accountMeta=$payload, campaignData=$campaignData, action=$action)"
    }
}
