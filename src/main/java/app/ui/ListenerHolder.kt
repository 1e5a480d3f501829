package app.ui

/** Something that keeps a list of listeners others register with it. */
interface ListenerHolder {
    val listeners: MutableList<Any>
}
