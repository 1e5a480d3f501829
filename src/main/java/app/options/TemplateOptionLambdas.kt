package app.options

/**
 * Click callback of a template option: runs the captured option action. [kind] is the call
 * site's number (TemplateSheetContent passes 3).
 */
class TemplateClickLambda(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}

/**
 * Click callback of a template option's info icon: runs the captured info action. [kind] is the
 * call site's number (TemplateSheetContent passes 3).
 */
class TemplateInfoLambda(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}
