package goals.task

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Keeps the completion sources of the tasks still running; [lock] guards the set, and each task's
 * completion listener takes its own source out of it.
 */
class TemplateTypes {
    val lock = Any()
    val pendingSources: MutableSet<TaskCompletionSource<*>> = HashSet()
}
