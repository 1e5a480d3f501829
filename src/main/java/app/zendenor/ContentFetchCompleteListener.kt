/*
 * Turns a Firestore query result into a pair of RecommendedActivityModel objects and asset URLs,
 * and resumes a suspended coroutine with it. onComplete deserializes every document in the
 * snapshot. When blockedSegments is non-null, it also gathers background, lottie, thumb and
 * tip-icon URLs. A failed task or any thrown exception resumes with null instead. A failure
 * listener on the same task shares this continuation, so each resume is guarded by isActive to
 * avoid resuming twice.
 */
package app.zendenor

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * TResult is not checked: the result is cast to QuerySnapshot, and any other type throws
 * ClassCastException, which the catch turns into a null resume.
 */
internal class ContentFetchCompleteListener<TResult>(
    private val continuation: CancellableContinuation<Pair<List<RecommendedActivityModel>, List<String>>?>,
    private val repository: RecommendedActivityRepository,
    private val blockedSegments: Array<String>?
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        try {
            val modelList = mutableListOf<RecommendedActivityModel>()
            val segregatedList = mutableListOf<String>()
            // A successful task with a null result still resumes with two empty lists, not null.
            if (task.isSuccessful) {
                (task.result as QuerySnapshot?)?.let { snapshot ->
                    snapshot.forEach { document: QueryDocumentSnapshot ->
                        document.toObject(RecommendedActivityModel::class.java).let { model ->
                            modelList.add(model)
                            // Collect asset URLs whose last path segment is not listed in blockedSegments
                            blockedSegments?.let { blockedSegments ->
                                model.backgroundUrl?.let {
                                    it.takeIf {
                                        // For a URL ending in /files/intro.json only intro.json is
                                        // checked against blockedSegments, and blank URLs are
                                        // skipped. Duplicates are kept, so a URL shared by two
                                        // models is added twice.
                                        !it.isBlank() && !blockedSegments.contains(it.split("/").last())
                                    }
                                        ?.let { url ->
                                            segregatedList.add(url)
                                        }
                                }
                                model.lottieUrl?.let {
                                    it.takeIf {
                                        !it.isBlank() && !blockedSegments.contains(it.split("/").last())
                                    }
                                        ?.let { url ->
                                            segregatedList.add(url)
                                        }
                                }
                                model.thumbUrl.takeIf {
                                    !it.isBlank() && !blockedSegments.contains(it.split("/").last())
                                }
                                    ?.let { url ->
                                    segregatedList.add(url)
                                }

                                // Only the first content entry labelled tips_icons_url is scanned;
                                // each icon's content string passes the same blank and segment
                                // filter.
                                model.activityContent.firstOrNull { it.label == "tips_icons_url" }?.let { content ->
                                    content.tipsIconsList?.forEach { icon ->
                                        icon.content.takeIf {
                                            !it.isBlank() && !blockedSegments.contains(it.split("/").last())
                                        }
                                            ?.let { url ->
                                                segregatedList.add(url)
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
                // With blockedSegments null the models are still returned, but the URL list stays
                // empty.
                if (continuation.isActive) {
                    continuation.resume(Pair(modelList, segregatedList))
                }
            } else {
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        } catch (e: Throwable) {
            // Errors thrown while deserializing or casting are logged under the repository's tag,
            // so the caller gets null rather than an exception.
            LogHelper.e(
                repository.logTag,
                "exception in fetch learning hub content",
                e
            )
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }

}
