package app.tasks

import android.view.View
import worry.CustomActivityFragment
import worry.WorryToolBinding

/**
 * Runnable posted on a view once its screen is bound; [kind] selects the work and how [binding],
 * [fragment] and [data] are read.
 */
class BindingPostTask(
    val binding: Any?,
    val fragment: Any?,
    val data: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                // The worry time tool: the course message is laid out by now.
                val worryBinding = binding as WorryToolBinding
                val screen = fragment as CustomActivityFragment
                @Suppress("UNCHECKED_CAST")
                val worryPoints = data as List<String>
                val message = worryBinding.messageText
                // A null layout means the text is not laid out yet (or the view is gone); then
                // nothing is changed.
                val layout = message.layout ?: return
                val lines = layout.lineCount
                // Read more is shown only when the last laid-out line is ellipsized.
                if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                    worryBinding.readMoreText.visibility = View.VISIBLE
                }
                // The steps to take are listed under the message, one bullet a line; a detached
                // fragment gets none.
                if (screen.isAdded && worryPoints.isNotEmpty()) {
                    message.append(worryPoints.joinToString(separator = "", prefix = "\n") { "\n\u2022 $it" })
                }
            }
        }
    }
}
