/*
 * Sends the current ID file URL to the identity file handler; a null URL sends nothing.
 */
package app.profile.viewmodel

internal class ExistingIdentificationFileClickAction(private val viewModel: ProfileRevampParentViewModel) {
    suspend operator fun invoke() {
        viewModel.updateIdentityState.value.currentIdFileUrl?.let { url -> viewModel.identityFileHandler.send(url) }
    }
}
