/*
 * Copies a base record's campaign and payload (cast to ActionPayload) and attaches an activity,
 * whose class name toString prints.
 */
package app.campaign

import android.app.Activity
import app.models.ActionPayload

class ItemEvent(val activity: Activity, base: InAppBaseData) : InAppBaseData(base.campaignData, base.payload as ActionPayload) {
    override fun toString(): String {
        return "InAppData(activity='${activity.javaClass.name}', campaignData=$campaignData,accountMeta=$payload)"
    }
}
