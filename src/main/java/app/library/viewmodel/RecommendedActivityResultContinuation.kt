/*
 * Forwards a recommended activity result to recommendedActivityResults for its collectors.
 */
package app.library.viewmodel

import androidx.activity.result.ActivityResult

internal suspend fun LibraryComposeViewModel.recommendedActivityResult(result: ActivityResult) {
    recommendedActivityResults.emit(result)
}
