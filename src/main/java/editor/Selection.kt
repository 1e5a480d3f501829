package editor

/** The selected characters of an editor, [start] inclusive to [end] exclusive (equal for a cursor). */
data class Selection(val start: Int, val end: Int)
