package inapp.style

import app.widget.CampaignPayload
import app.widget.NudgeCampaignPayload
import app.widget.NudgeStyleHolder

fun getContainerStyle(payload: NudgeCampaignPayload): NudgeStyleHolder {
    // A payload with no primary container is an error here, not an empty style.
    val container = payload.styleHolder ?: throw IllegalStateException("no primary container found")
    // Throws ClassCastException if the container style is some other style type.
    return container.style as NudgeStyleHolder
}

/** Reads the styles of a native campaign's containers. */
object StyleExtractor {

    /**
     * The style of [payload]'s primary container. The payload must be a native campaign whose
     * container carries a [ContainerStyle]; anything else fails with a cast exception.
     */
    @JvmStatic
    fun getPrimaryContainerStyle(payload: CampaignPayload): ContainerStyle =
        (payload as NudgeCampaignPayload).styleHolder.style as ContainerStyle
}
