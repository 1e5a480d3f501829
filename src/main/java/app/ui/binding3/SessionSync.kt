package app.ui.binding3

/** Runs the jobs that bring the session's state in line, as they are handed to it. */
class SessionSync {
    fun run(job: Runnable) {
        job.run()
    }
}
