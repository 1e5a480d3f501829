/*
 * Emits the given message on the view model's toast event flow.
 */
package zenlemex

class ShowToastMessageLambda(
    private val viewModel: ZenleMexCourseSelectionViewModel,
    private val message: String
) {

    suspend operator fun invoke() {
        viewModel._mutableToastEvents.emit(message)
    }
}
