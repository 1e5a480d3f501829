/*
 * Starts a Firebase Storage delete for each reference, each in its own async child of one scope,
 * and returns the list of delete Tasks those children produce.
 */
package app.journal2

import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

object DeleteStorageRefsCoroutine {
    suspend fun deleteAllStorageRefs(refs: List<StorageReference>) = coroutineScope {
        refs.map { async { it.delete() } }.awaitAll()
    }
}
