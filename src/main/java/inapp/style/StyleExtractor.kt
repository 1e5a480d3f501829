package inapp.style

import app.widget.NudgeCampaignPayload
import app.widget.NudgeStyleHolder

fun getContainerStyle(payload: NudgeCampaignPayload): NudgeStyleHolder {
    // A payload with no primary container is an error here, not an empty style.
    val container = payload.styleHolder ?: throw IllegalStateException("no primary container found")
    // Throws ClassCastException if the container style is some other style type.
    return container.style as NudgeStyleHolder
}
