/*
 * A value object pairing a session termination type with in-app test metadata. equals and hashCode
 * both use the two fields.
 */
package app.session

import inapp.TestInAppMeta

class SessionTerminationMeta(val sessionTerminationType: SessionTerminationType, val testInAppMeta: TestInAppMeta) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionTerminationMeta) return false

        // The type is compared by reference, while the metadata uses equals.
        if (sessionTerminationType !== other.sessionTerminationType) return false
        if (testInAppMeta != other.testInAppMeta) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sessionTerminationType.hashCode()
        result = 31 * result + testInAppMeta.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionTerminationMeta(sessionTerminationType=$sessionTerminationType, testInAppMeta=$testInAppMeta)"
    }
}
