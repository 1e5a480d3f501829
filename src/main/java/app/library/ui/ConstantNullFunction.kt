package app.library.ui

/** A function that answers null whatever it is given (a content type shared by all items). */
class ConstantNullFunction private constructor() : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        @JvmField
        val INSTANCE = ConstantNullFunction()
    }
}
