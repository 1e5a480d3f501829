package app.lazylayout

/** Hands out the value it provides. */
interface BillingListener {
    fun get(): Any
}
