/*
 * Copies the given flag into the holder's loader LiveData.
 */
package app.dashboard.viewmodel

class NewCourseFlagUpdater(private val holder: V3ContainerViewModel, private val flag: Boolean) {
    operator fun invoke() {
        holder._loaderLiveData.value = flag
    }
}
