/*
 * Builds a lazy-list key string from a row's index and the contact's hash code, such as "2-48213".
 */
package app.profile.ui

import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactStateItem

class ContactItemKey : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val index = p1 as Int
        val item = p2 as ProfileEmergencyContactStateItem

        return "$index-${item.hashCode()}"
    }
}
