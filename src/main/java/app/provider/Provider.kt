package app.provider

/** Hands out the value it provides, built on each call or kept, as the implementation decides. */
interface Provider {
    fun get(): Any?
}
