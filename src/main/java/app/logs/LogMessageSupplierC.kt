package app.logs

/** A log message of the in-app module, picked by [kind] and built from [owner] when it is written. */
class LogMessageSupplierC(val owner: Any?, val kind: Int) : () -> String {

    override fun invoke(): String = LogText.of(owner, kind, null, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(
            7 to "getSelfHandledInApp() : Campaign payload empty",
            8 to "showInAppIfPossible() : filtering the campaigns eligible for display"
        )
    }
}
