/*
 * Supplies ViewModelProvider with an AllTopPicksViewModel on the given repository, whatever
 * modelClass it requests.
 */
package library.viewmodel

class AllTopPicksViewModelFactory2(private val repository: LibraryRepository) : androidx.lifecycle.ViewModelProvider.NewInstanceFactory() {
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T = AllTopPicksViewModel(repository) as T
}
