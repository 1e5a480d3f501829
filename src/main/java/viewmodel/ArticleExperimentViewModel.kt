package viewmodel

import androidx.lifecycle.ViewModel
import com.dorrino.b2b.model.RaldaNixModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The article experiment screen's second view model: [uiState] holds the article it shows, none
 * until one is set.
 */
class ArticleExperimentViewModel : ViewModel() {
    val uiState: StateFlow<RaldaNixModel?> = MutableStateFlow(null)
}
