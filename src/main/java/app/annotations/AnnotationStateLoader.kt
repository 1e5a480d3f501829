package app.annotations

import app.inapp.ProcessLock

/**
 * Finds the state of an annotation name in the owner's states (type 1): the state given for the
 * name itself or, failing that, for the most specific enclosing package; null when none applies.
 */
class AnnotationStateLoader(val owner: ProcessLock, val kind: Int) : (Any?) -> Any? {

    override fun invoke(name: Any?): Any? {
        val states = owner.arg1 as Map<*, *>
        val fqName = name.toString()
        var best: Any? = null
        var bestLength = -1
        for ((key, state) in states) {
            val keyName = key.toString()
            if (fqName == keyName || fqName.startsWith("$keyName.")) {
                if (keyName.length > bestLength) {
                    best = state
                    bestLength = keyName.length
                }
            }
        }
        return best
    }
}
