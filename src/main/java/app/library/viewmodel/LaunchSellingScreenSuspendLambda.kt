/*
 * Forwards the given intent to collectors of sellingScreenFlow.
 */
package app.library.viewmodel

import android.content.Intent

suspend fun LibraryComposeViewModel.launchSellingScreen(intent: Intent) {
    sellingScreenFlow.emit(intent)
}
