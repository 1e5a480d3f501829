package app.hooks

/** Told when the event it waits on has happened (MixedTaskRunnable kind 10 tells each one in turn). */
fun interface PostHook {
    fun onTrigger()
}
