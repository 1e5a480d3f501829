package inapp.userstate

import app.attributes.AttributeMap

/** Fills the attributes of a logout event, started or completed: whether the logout was forced. */
class LogoutCompletedAttributes(val isForcedLogout: Boolean) : (AttributeMap) -> Unit {
    override fun invoke(attributes: AttributeMap) {
        attributes["isForcedLogout"] = isForcedLogout
    }
}
