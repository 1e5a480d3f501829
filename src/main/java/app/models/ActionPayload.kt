/*
 * Pairs text with a kind; toString labels kind 0 as AccountMeta and every other kind as
 * DismissCta.
 */
package app.models

class ActionPayload(
    val text: String,
    val kind: Int,
) {
    override fun toString(): String = when (kind) {
        0 -> "AccountMeta(appId='$text')"
        else -> "DismissCta(text='$text')"
    }
}
