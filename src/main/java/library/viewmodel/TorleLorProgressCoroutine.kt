package library.viewmodel

/**
 * Records the mini course [torleLorId] of the vertical [verticalID] in the library progress of
 * the user [uId] (the signed-in user, whom the repository reads itself); [isCompleted] marks it
 * completed, a false value leaves a stored completion as it is.
 */
class TorleLorProgressCoroutine(
    private val repository: LibraryRepository,
    private val uId: String,
    private val verticalID: String?,
    private val torleLorId: String,
    private val isCompleted: Boolean,
) {
    suspend fun update() {
        repository.updateUserProgress(
            torleLorId,
            "mini_course",
            null,
            System.currentTimeMillis(),
            isCompleted,
            verticalID,
            null,
            false
        )
    }
}
