/*
 * Starts a downloaded item through the connection's transport controls, then seeks to a position
 * and optionally pauses.
 */
package app.bririria.viewmodel

import kotlinx.coroutines.delay

internal suspend fun setupDownloadedMedia(owner: AudioViewModel, mediaItem: AudioViewModel.DownloadedMediaItem, pos: Long, thenPause: Boolean) {
    with(owner.musicServiceConnection) {
        owner.musicServiceConnection.let {
            // Wait longer while the media controller is not available yet
            if (it.controller == null) {
                delay(200)
            }
            delay(200)

            it.controls().apply {
                this.playFromMediaId(mediaItem.mediaId, null)
                this.seekTo(pos)
                if (thenPause) {
                    this.pause()
                }
            }
        }
    }
}
