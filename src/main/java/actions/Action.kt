package actions

/** An action to run later, handed around as one value; invoke() runs it. */
fun interface Action {
    fun invoke()
}
