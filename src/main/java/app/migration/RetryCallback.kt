package app.migration

/** Something that can run a failed migration or backup step again. */
interface RetryCallback {
    fun retry()
}
