package app.dashboard.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import library.viewmodel.FetchLibraryOnDbViewModelRepository

class TopicalDeletionViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One repository per view model, shared by every deletion step that holds this view model.
     */
    val repository = FetchLibraryOnDbViewModelRepository()
}
