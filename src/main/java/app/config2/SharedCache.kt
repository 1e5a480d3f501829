/*
 * Keeps one process-wide Lazy holding a DateHelperProvider built with maxCacheSize 10; callers
 * read it through cache.value.
 */
package app.config2

import app.zenlemex.DateHelperProvider

object SharedCache {
    val cache = lazy { DateHelperProvider(maxCacheSize = 10) }
}
