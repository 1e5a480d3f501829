package taskexec

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * An executor chosen by [kind]: 0 runs each task at once on the thread that completes the work
 * (as the messaging settings sync attaches its success listener, MiscTaskRunnable kind 7); any
 * other kind hands it to one shared background thread.
 */
class SelectableExecutor(private val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        if (kind == 0) {
            command.run()
        } else {
            background.execute(command)
        }
    }

    companion object {
        private val background: Executor by lazy { Executors.newSingleThreadExecutor() }
    }
}
