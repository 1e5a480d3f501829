/*
 * Launches WebviewActivity and CommunitiesPwaActivity with Robolectric and reads, from the WebView
 * shadow, the URL each one last loaded. WebviewActivity takes its address from the "url" extra and
 * CommunitiesPwaActivity from "redirect_url". The community screen is launched again after the
 * connection is reported as down.
 */
package com.dorrino.b2b.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.components.community.activity.CommunitiesPwaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun webviewLoadsTheGivenUrlAndLeavesWithoutOne() {
        val shown = Robolectric.buildActivity(WebviewActivity::class.java,
            Intent(context, WebviewActivity::class.java).putExtra("url", "https://app.example/terms")).setup().get()
        // The binding is nullable, so !! fails immediately if setup did not create it.
        assertEquals("https://app.example/terms", shadowOf(shown.binding!!.webView).lastLoadedUrl)
        // Started with no extras at all, the web view screen finishes during setup.
        val empty = Robolectric.buildActivity(WebviewActivity::class.java).setup().get()
        assertTrue(empty.isFinishing)
    }

    @Test
    fun communityOpensTheRedirectOnlineAndShowsRetryOffline() {
        val online = Robolectric.buildActivity(CommunitiesPwaActivity::class.java,
            Intent(context, CommunitiesPwaActivity::class.java).putExtra("redirect_url", "https://community.app.example/post/7"))
            .setup().get()
        assertEquals("https://community.app.example/post/7", shadowOf(online.binding!!.webView).lastLoadedUrl)

        // The active network is reported as a disconnected Wi-Fi link. This changes the shared
        // ConnectivityManager, so only activities created after this point see the device as
        // offline.
        val manager = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        val offline = Robolectric.buildActivity(CommunitiesPwaActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, offline.binding!!.retryButton.visibility)
        // A null URL here means the offline screen never called loadUrl; it only made the retry
        // button visible.
        assertEquals(null, shadowOf(offline.binding!!.webView).lastLoadedUrl)
    }
}
