/*
 * Forwards the given intent to collectors of recommendedFlow.
 */
package app.library.viewmodel

import android.content.Intent

suspend fun LibraryComposeViewModel.launchRecommendedActivity(intent: Intent) {
    recommendedFlow.emit(intent)
}
