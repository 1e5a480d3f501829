package login

import androidx.activity.result.ActivityResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Activity results of the login screens: their result callbacks post here and collectors read [ResultStream.results]. */
object LoginResults {
    val stream = ResultStream()

    class ResultStream {
        private val flow = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 1)
        val results: SharedFlow<ActivityResult> get() = flow

        fun post(result: ActivityResult) {
            flow.tryEmit(result)
        }
    }
}
