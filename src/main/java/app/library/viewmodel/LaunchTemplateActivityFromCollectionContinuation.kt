/*
 * Emits the given intent to templateLaunchRequests so a collector can launch it.
 */
package app.library.viewmodel

import android.content.Intent

internal suspend fun LibraryComposeViewModel.launchTemplateActivityFromCollection(intent: Intent) {
    templateLaunchRequests.emit(intent)
}
