package app.repository

import pwa.PWAApiCache

/** Access to the web app's cached API answers, by request url. */
interface ArticleStore {
    fun delete(url: String)

    /** The cached answer for [url], or null when there is none. */
    fun findById(url: String): PWAApiCache?

    /** Stores [cache], replacing an earlier answer for its url; returns the row id. */
    fun save(cache: PWAApiCache): Long

    fun clear()
}
