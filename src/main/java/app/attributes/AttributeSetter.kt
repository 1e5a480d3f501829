package app.attributes

/**
 * Puts one value into the attribute map sent with an SDK event; [kind] selects the event the
 * value belongs to: 6 the user session a session change carries, 7 the user attribute that was
 * tracked.
 */
class AttributeSetter(private val value: Any?, private val kind: Int) : Function1<AttributeMap, Unit> {
    override fun invoke(attributes: AttributeMap) {
        when (kind) {
            6 -> attributes["session"] = value
            else -> attributes["attribute"] = value
        }
    }
}
