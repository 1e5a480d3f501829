/*
 * Sets templateIndex one past index before emitting, so collectors see the updated value.
 */
package app.library.viewmodel

import android.content.Intent

suspend fun LibraryComposeViewModel.launchTemplateActivity(index: Int, intent: Intent) {
    templateIndex = index + 1
    templateFlow.emit(intent)
}
