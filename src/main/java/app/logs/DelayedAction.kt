package app.logs

/** A log message of the in-app video nudge, picked by [kind] and built from [owner] when it is written. */
class DelayedAction(val owner: Any?, val kind: Int) : () -> String {

    override fun invoke(): String = LogText.of(owner, kind, null, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(
            26 to "onCompletion() : video paused, position reset"
        )
    }
}
