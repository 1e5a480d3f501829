package elements

/** An int used as a key, boxed so it can stand in a pair or a map (a status code, an index). */
data class IntKey(val value: Int)
