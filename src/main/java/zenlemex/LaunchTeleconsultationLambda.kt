/*
 * Emits on the view model's teleconsultation event flow when invoked.
 */
package zenlemex

class LaunchTeleconsultationLambda(
    private val viewModel: ZenleMexViewModel
) {

    suspend operator fun invoke() {
        viewModel._mutableTeleconsultationEvents.emit(Unit)
    }
}
