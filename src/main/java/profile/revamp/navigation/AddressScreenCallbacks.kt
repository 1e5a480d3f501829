/*
 * A one-argument callback whose type picks its job: 0 sets isUpdateFlow from a Boolean, and any
 * other value sends a String to handleTextInput. A wrong argument type throws ClassCastException.
 */
package profile.revamp.navigation

import app.profile.viewmodel.ProfileRevampParentViewModel
import kotlinx.coroutines.flow.update

class AddressScreenCallbacks(
    val viewModel: ProfileRevampParentViewModel,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> viewModel.addressState.update { it.copy(isUpdateFlow = p1 as Boolean) }
            else -> viewModel.handleTextInput(p1 as String)
        }
    }

}
