/*
 * Builds image cache keys from a file's path, optionally with its last-modified time so an edited
 * file gets a new key.
 */
package app.cache.keys

import app.view.attach.ImageRequestContext
import java.io.File

internal class FileKeyGenerator(private val includeModified: Boolean) : KeyGenerator<File> {
    override fun generateKey(data: File, request: ImageRequestContext): String {
        return if (includeModified) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
