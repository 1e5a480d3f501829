package app.properties

/** The attributes tracked with an event, in the order they were added. */
class EventProperties {

    val attributes: MutableMap<String, Any?> = LinkedHashMap()

    fun addAttribute(name: String, value: Any?): EventProperties {
        if (name.isNotBlank()) attributes[name] = value
        return this
    }

    override fun toString(): String = "EventProperties(attributes=$attributes)"
}
