package magnifier

/** A shown magnifier: its size as a packed width/height, and its update and dismiss calls. */
interface MagnifierControl {
    fun size(): Long
    fun update()
    fun dismiss()
}
