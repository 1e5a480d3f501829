package app.media

import com.google.android.exoplayer2.util.Util

/** The player utilities the cue and timeline code reads, through ExoPlayer's Util. */
object PlaybackUtil {

    /** The device's API level, as the player sees it. */
    @JvmStatic
    val apiLevel: Int get() = Util.SDK_INT

    /**
     * Index of the last element of the sorted [list] below [value] (or equal to it when
     * [inclusive]), or -1 when every element is greater.
     */
    @JvmStatic
    fun <T : Comparable<T>> binarySearchFloor(list: List<T>, value: T, inclusive: Boolean): Int =
        Util.binarySearchFloor(list, value, inclusive, false)
}
