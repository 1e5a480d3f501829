/*
 * Forwards a template activity result to templateActivityResults for its collectors.
 */
package app.library.viewmodel

import androidx.activity.result.ActivityResult

internal suspend fun LibraryComposeViewModel.handleTemplateActivityResult(result: ActivityResult) {
    templateActivityResults.emit(result)
}
