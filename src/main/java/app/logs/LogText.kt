package app.logs

/**
 * Builds the text of the SDK's kind-numbered log messages: the owner's class, the step (kind) and
 * the value logged with it, after the step's own words when [words] has them.
 */
object LogText {
    @JvmStatic
    fun of(owner: Any?, kind: Int, payload: Any?, words: Map<Int, String> = emptyMap()): String {
        val name = if (owner == null) "Core" else owner.javaClass.simpleName
        val text = words[kind] ?: "step $kind"
        return if (payload == null) "$name $text" else "$name $text: $payload"
    }
}
