/*
 * Forwards a dynamic activity result to dynamicActivityResults for its collectors.
 */
package app.library.viewmodel

import androidx.activity.result.ActivityResult

internal suspend fun LibraryComposeViewModel.handleNewDynamicActivityResult(result: ActivityResult) {
    dynamicActivityResults.emit(result)
}
