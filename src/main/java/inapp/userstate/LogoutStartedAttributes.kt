package inapp.userstate

import app.attributes.AttributeMap

/** Fills the attributes of a logout-started event: whether the logout was forced. */
class LogoutStartedAttributes(val isForcedLogout: Boolean) : (AttributeMap) -> Unit {
    override fun invoke(attributes: AttributeMap) {
        attributes["isForcedLogout"] = isForcedLogout
    }
}
