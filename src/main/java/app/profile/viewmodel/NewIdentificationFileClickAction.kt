/*
 * Does the same as the existing-file action, but sends the new ID file URL; a null URL sends
 * nothing.
 */
package app.profile.viewmodel

internal class NewIdentificationFileClickAction(private val viewModel: ProfileRevampParentViewModel) {
    suspend operator fun invoke() {
        viewModel.updateIdentityState.value.newIdFileUrl?.let { url -> viewModel.identityFileHandler.send(url) }
    }
}
