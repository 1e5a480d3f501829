package app.trigger.model

import org.json.JSONObject

/**
 * An event that starts a triggered campaign's path: the event name and the attribute condition it
 * carries. Two events are the same when name and attributes read the same, so a set of them holds
 * each start event once.
 */
class CampaignEvent(
    val name: String,
    val attributes: JSONObject,
) {
    override fun equals(other: Any?): Boolean =
        other is CampaignEvent && other.name == name && other.attributes.toString() == attributes.toString()

    override fun hashCode(): Int = 31 * name.hashCode() + attributes.toString().hashCode()

    override fun toString(): String = "CampaignEvent(name=$name, attributes=$attributes)"
}
