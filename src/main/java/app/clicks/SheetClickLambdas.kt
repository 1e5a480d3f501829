package app.clicks

/**
 * Click callback of a sheet's close icon: runs the captured close action. [kind] is the call
 * site's number (TemplateSheetContent passes 2).
 */
class CloseClickLambda(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}

/**
 * Click callback of a sheet option: runs the captured option action. [kind] is the call site's
 * number (TemplateSheetContent passes 2).
 */
class OptionClickLambda(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}
