package app.zenlemex

import app.bririria.viewmodel.ActivityViewModel

/**
 * Provides the screens' date helper ([provide]) and, as a () -> Any default handler, the value
 * its [kind] stands for: kind 2 is the no-op that stands in for a missing dismiss handler and
 * gives Unit, any other kind gives the date helper.
 *
 * It also keeps a bounded cache of texts: at most [maxCacheSize] entries (0 means unbounded), the
 * least recently added dropped first; [contains] tells whether a text is held.
 */
class DateHelperProvider(private val kind: Int = 0, val maxCacheSize: Int = 0) : () -> Any {

    /** The shared date helper, built on first use. */
    val provide: ActivityViewModel.DateHelper by lazy { ActivityViewModel.DateHelper() }

    private val entries = LinkedHashSet<String>()

    override fun invoke(): Any = when (kind) {
        2 -> Unit
        else -> provide
    }

    /** Adds [text] to the cache, dropping the oldest entry once [maxCacheSize] is passed. */
    @Synchronized
    fun add(text: String) {
        entries.remove(text)
        entries.add(text)
        if (maxCacheSize > 0) {
            while (entries.size > maxCacheSize) entries.remove(entries.first())
        }
    }

    @Synchronized
    fun contains(text: String): Boolean = text in entries

    val size: Int
        @Synchronized get() = entries.size
}
