package library.viewmodel

class AllTopPicksViewModelFactory2(private val repository: LibraryRepository) : androidx.lifecycle.X_2.c_2() {
    /**
     * Ignores modelClass and always builds AllTopPicksViewModel, so the cast fails for any other
     * requested class.
     */
    override fun <T : androidx.lifecycle.U_2> a(modelClass: Class<T>): T = AllTopPicksViewModel(repository) as T
}
