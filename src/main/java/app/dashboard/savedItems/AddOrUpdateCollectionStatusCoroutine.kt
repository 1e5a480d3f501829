/*
 * Saves a user's completion status for an item by passing its id, title, description and flag to
 * the repository, always under the category "collections".
 */
package app.dashboard.savedItems

internal suspend fun addOrUpdateCollectionStatusCoroutine(
    viewModel: SavedItemsViewModel,
    userId: String,
    itemId: String,
    title: String,
    description: String,
    isCompleted: Boolean,
) = viewModel.repository.saveUserProgress(
    userId,
    itemId,
    title,
    description,
    "collections",
    isCompleted,
)
