/*
 * Exercises the PWA API cache DAO of MidaDexDatabase: saving, lookup by URL with findById, delete
 * and clear. Most tests use a fresh in-memory database so they share no rows. The last test opens
 * the named file "pwa_cache_database" twice to show that rows outlast a close. Databases opened
 * through inMemory, and the reopened file, are collected in opened and closed after each test.
 */
package com.dorrino.b2b.caching.database

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pwa.PWAApiCache

@RunWith(RobolectricTestRunner::class)
class MidaDexDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The first database in the reopen test is closed inline, so only its reopened copy is added
     * to this list.
     */
    private val opened = mutableListOf<MidaDexDatabase>()

    /**
     * allowMainThreadQueries lets the DAO be called directly on the test thread, which Room
     * otherwise refuses.
     */
    private fun inMemory() = Room.inMemoryDatabaseBuilder(context, MidaDexDatabase::class.java)
        .allowMainThreadQueries().build().also { opened += it }

    /**
     * Builds a cached GET answer keyed by its URL, the value findById takes. The status defaults
     * to 200, and the headers are stored as a JSON string.
     */
    private fun answer(url: String, body: String, code: Int = 200) =
        PWAApiCache(url, "GET", "https://pwa.example", code, "{\"Content-Type\":\"application/json\"}", body)

    @After
    fun closeAll() = opened.forEach { it.close() }

    @Test
    fun storedAnswerIsReadBackByItsUrl() {
        val store = inMemory().getPwaApiCacheDao()
        // The 203 status checks that a non-default code also comes back, because the whole entity
        // is compared.
        val stored = answer("https://api.example/goals?page=1", "{\"goals\":[1,2]}", 203)
        store.save(stored)
        assertEquals(stored, store.findById("https://api.example/goals?page=1"))
        // A URL that differs only in its query string is a different key, so the lookup gives
        // null.
        assertNull(store.findById("https://api.example/goals?page=2"))
    }

    @Test
    fun secondStoreForTheSameUrlReplacesTheFirst() {
        val store = inMemory().getPwaApiCacheDao()
        store.save(answer("https://api.example/me", "{\"name\":\"old\"}"))
        // This is the second save for the same URL. findById returns this newer row, so the save
        // replaces the old row instead of failing on the duplicate key or keeping the first.
        val newer = answer("https://api.example/me", "{\"name\":\"new\"}", 304)
        store.save(newer)
        assertEquals(newer, store.findById("https://api.example/me"))
    }

    @Test
    fun deleteRemovesOnlyThatUrlAndClearRemovesAll() {
        val store = inMemory().getPwaApiCacheDao()
        store.save(answer("https://api.example/a", "a"))
        store.save(answer("https://api.example/b", "b"))
        store.delete("https://api.example/a")
        assertNull(store.findById("https://api.example/a"))
        assertEquals("b", store.findById("https://api.example/b")!!.response)
        // Row "c" is saved after the delete, so clear is shown to remove rows saved both before
        // and after a delete.
        store.save(answer("https://api.example/c", "c"))
        store.clear()
        assertNull(store.findById("https://api.example/b"))
        assertNull(store.findById("https://api.example/c"))
    }

    @Test
    fun answersSurviveReopeningTheNamedDatabaseFile() {
        // Removes any file a previous run left behind, so the read below can only see what this
        // test saved.
        context.deleteDatabase("pwa_cache_database")
        val first = Room.databaseBuilder(context, MidaDexDatabase::class.java, "pwa_cache_database")
            .allowMainThreadQueries().build()
        first.getPwaApiCacheDao().save(answer("https://api.example/journal", "{\"entries\":[]}"))
        first.close()
        val reopened = Room.databaseBuilder(context, MidaDexDatabase::class.java, "pwa_cache_database")
            .allowMainThreadQueries().build().also { opened += it }
        assertEquals("{\"entries\":[]}", reopened.getPwaApiCacheDao().findById("https://api.example/journal")!!.response)
    }
}
