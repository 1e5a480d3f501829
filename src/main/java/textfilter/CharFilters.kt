package textfilter

/**
 * Whether a name field keeps this character besides letters: whitespace, so names of several words
 * stay intact while digits and symbols are dropped.
 */
fun Char.isPermittedChar(): Boolean = isWhitespace()
