/*
 * Extension on CollectionsPageViewModel that pushes a bookmark change into its resourceStatusFlow
 * and contentFlow, with the message string resolved through the application context.
 */
package library.viewmodel

import android.app.Application
import com.dorrino.b2b.R

// Emits the bookmark state, then the matching message text.
suspend fun CollectionsPageViewModel.bookmarkClickCoroutine(activityId: String, isBookmarked: Boolean) {
    resourceStatusFlow.emit(activityId to isBookmarked)
    contentFlow.emit(
        getApplication<Application>().applicationContext.getString(
            if (isBookmarked) R.string.bookmarked_resource else R.string.removed_from_bookmarks
        )
    )
}
