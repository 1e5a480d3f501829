/*
 * Forwards the given intent to collectors of newDynamicFlow.
 */
package app.library.viewmodel

import android.content.Intent

suspend fun LibraryComposeViewModel.launchNewDynamicActivity(intent: Intent) {
    newDynamicFlow.emit(intent)
}
