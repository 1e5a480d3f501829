package app.ui.core

/** Hands out the object it stands for (built on each call or cached, as the implementation says). */
interface ViewRoot {
    fun get(): Any
}
