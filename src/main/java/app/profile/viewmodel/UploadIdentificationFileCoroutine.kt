/*
 * Sends Unit on the view model's linked-account channel, suspending until the channel accepts it.
 */
package app.profile.viewmodel

suspend fun ProfileRevampParentViewModel.uploadIdentificationFileCoroutine() {
    linkedAccountChannel.send(Unit)
}
