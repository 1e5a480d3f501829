package prompts

import androidx.lifecycle.ViewModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryRouteModel

/** The explore screen's prompt: the library route it was opened for, if any. */
class PromptViewModel : ViewModel() {
    var routeModel: LibraryRouteModel? = null
}
