package app.push

/** Whether a notification image is read from and kept in the memory cache. */
enum class BitmapCacheMode {
    MEMORY,
    NONE
}
