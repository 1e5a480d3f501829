package modulelogs

import app.logs.LogText

/** A log message of a module's start, picked by [kind] and built from [owner] when it is written. */
class ModuleMessage(val owner: Any?, val kind: Int) : () -> String {

    override fun invoke(): String = LogText.of(owner, kind, null, WORDS)

    private companion object {
        val WORDS: Map<Int, String> = mapOf(2 to "onModuleStart() : SDK or module disabled, module not started")
    }
}
