// Stand-in for Play measurement's flag list (play-services-measurement, not served): the holder of
// the measurement flags; a flag supplier reads it first so that it is loaded before the value is
// fetched. items holds the flags registered so far.
package app.config

import java.util.Collections

object FlagList {
    @JvmField
    val items: MutableList<Any> = Collections.synchronizedList(ArrayList())
}
