/*
 * Clears zendeNor by setting its value to null.
 */
package app.library.viewmodel

internal fun LibraryComposeViewModel.individualRecommendedActivityConsumed() {
    zendeNor.value = null
}
