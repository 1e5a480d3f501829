/*
 * Sends one Unit on emergencyChannel, suspending until the channel accepts it.
 */
package app.profile.viewmodel

internal suspend fun ProfileRevampParentViewModel.launchStatsActivityCoroutine() {
    emergencyChannel.send(element = Unit)
}
