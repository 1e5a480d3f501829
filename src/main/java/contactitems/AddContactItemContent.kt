package contactitems

import androidx.compose.runtime.Composer
import app.profile.ui.EmergencyContactScreen
import emergencycontactcallbacks.AddContactCallback

/**
 * The trailing "add contact" row of the emergency contact list (a LazyListScope.item content):
 * draws the add-contact card, which runs [onAddContactClick] when tapped.
 */
class AddContactItemContent(
    val onAddContactClick: AddContactCallback,
    val changed: Int,
) : (Any?, Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        EmergencyContactScreen.AddContactButton(onAddContactClick, composer, changed)
        return Unit
    }
}
