package library.viewmodel

class AllTopPicksViewModelFactory2(private val repository: LibraryRepository) : androidx.lifecycle.ViewModelProvider.c_2() {
    /**
     * Ignores modelClass and always builds AllTopPicksViewModel, so the cast fails for any other
     * requested class.
     */
    override fun <T : androidx.lifecycle.ViewModel> a(modelClass: Class<T>): T = AllTopPicksViewModel(repository) as T
}
