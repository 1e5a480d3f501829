/*
 * Drives CitationActivity through a Compose rule: clicking the "Citation2" text opens its link,
 * and the shadow activity records the intent that was started. The two tests differ only in
 * whether the package manager reports a browser that supports Custom Tabs. Without one,
 * WebviewActivity starts with the link in its "url" extra. With one, a plain ACTION_VIEW intent
 * for the link carries the Custom Tabs session extra.
 */
package com.dorrino.b2b.activity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The citations screen: the linked citation opens in the in-app web view, or a Custom Tab where a browser offers one. */
@RunWith(RobolectricTestRunner::class)
class CitationActivityTest {
    /**
     * The rule launches CitationActivity before each test and gives access to both the compose
     * tree and rule.activity, whose shadow is read for the intents it started.
     */
    @get:Rule
    val rule = createAndroidComposeRule<CitationActivity>()

    /**
     * The address behind "Citation2". It is compared as a string extra in the first test and as
     * parsed intent data in the second.
     */
    private val link = "https://pmc.ncbi.nlm.nih.gov/articles/PMC7613897"

    @Test
    fun linkedCitationOpensTheWebviewWithoutCustomTabsAndBackCloses() {
        rule.onNodeWithText("Citation2").performClick()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, started.component?.className)
        assertEquals(link, started.getStringExtra("url"))
        // Clicking the node with this content description must call finish on the screen, which
        // isFinishing confirms.
        rule.onNodeWithContentDescription("Content description 016a").performClick()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun linkedCitationOpensACustomTabWhenABrowserOffersOne() {
        val pm = shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        // Together with the service registered below, these make the package manager report a
        // browser that both opens https links and accepts Custom Tabs connections.
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        val service = ComponentName("org.example.browser", "org.example.browser.Tabs")
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))

        rule.onNodeWithText("Citation2").performClick()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse(link), started.data)
        // CustomTabsIntent.Builder adds EXTRA_SESSION to the intents it builds, so this extra
        // distinguishes a Custom Tab from a bare view intent.
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }
}
