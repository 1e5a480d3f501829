package app.attributes

/** Named values sent along with an SDK event (a user-state change, a tracked attribute), in the order they were put. */
class AttributeMap(initialCapacity: Int) : LinkedHashMap<String, Any?>(initialCapacity)
