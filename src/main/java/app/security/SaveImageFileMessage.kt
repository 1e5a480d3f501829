/*
 * Lazily builds the saveImageFile log prefix from the request's tag.
 */
package app.security

internal class SaveImageFileMessage(private val request: FileStorage) : Function0<String> {
    override fun invoke() = "${request.tag} saveImageFile() : "
}
