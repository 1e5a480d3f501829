package callbacks

/** A callback the SDK hands to the app; [execute] runs it (app.dispatch2.MultiTaskRunnable kind 9 logs its failures). */
fun interface SdkCallback {
    fun execute()
}
