/*
 * Jumps the flow to screen index 3, then emits nextScreen.
 */
package zenlemex

class RedirectFromResetScreenLambda(
    private val viewModel: ZenleMexViewModel
) {

    suspend operator fun invoke() {
        viewModel.screenIndex = 3
        viewModel._mutableNextScreen.emit(Unit)
    }
}
