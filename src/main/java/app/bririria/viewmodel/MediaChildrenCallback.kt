/*
 * Maps each media item the browser delivers into a DownloadedMediaItem, using the subtitle as
 * title and the description title as artist, and flags whether the item is browsable.
 */
package app.bririria.viewmodel

import android.support.v4.media.MediaBrowserCompat

internal class MediaChildrenCallback : MediaBrowserCompat.SubscriptionCallback() {
    override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
        val list = children.map { item ->
            val title = (item.description.subtitle ?: "")
            // mediaId and iconUri are asserted non-null, so an item lacking either throws.
            val id = item.description.mediaId!!
            val uri = item.description.iconUri!!
            val artist = "${item.description.title}"
            val imageUrl = "90"
            AudioViewModel.DownloadedMediaItem(id, uri, artist, title.toString(), imageUrl, (item.flags and MediaBrowserCompat.MediaItem.FLAG_BROWSABLE) != 0)

        }

    }
}
