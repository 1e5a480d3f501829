/*
 * Sends a signal on V3ParentViewModel's refresh channel and suspends while the channel cannot take
 * it.
 */
package app.dashboard2

internal suspend fun V3ParentViewModel.restorePreviousBottomTab() {
    _refreshChannel.send(Unit)
}
