package app.input

/** Controls an input surface (a keyboard or picker) that can be dismissed when editing ends. */
fun interface InputController {
    fun dismiss()
}
