package app.images

/** Gives the context an image is loaded with. */
interface ContextProvider {
    fun getContext(): Any
}
