/*
 * Produces a new, empty LinkedHashMap on each invoke, and FACTORY is a shared instance.
 */
package app.data3

import java.util.LinkedHashMap

class LinkedMapFactory() : Function0<Any?> {
    override fun invoke(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    companion object {
        val FACTORY = LinkedMapFactory()
    }
}
