/*
 * Builds image cache keys from a Uri; android.resource Uris also carry the current night-mode
 * bits, so light and dark variants of one resource are cached apart.
 */
package app.cache.keys

import app.view.attach.ImageRequestContext
import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

internal class UriKeyGenerator : KeyGenerator<Uri> {
    override fun generateKey(data: Uri, request: ImageRequestContext): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${request.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
