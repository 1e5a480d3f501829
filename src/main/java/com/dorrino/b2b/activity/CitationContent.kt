package com.dorrino.b2b.activity

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import app.callbacks7.citationsScreen
import com.dorrino.b2b.utils.LogHelper
import device.DeviceUtils

/**
 * The content of [CitationActivity]: the citations list in a scaffold, its back icon going
 * through the activity's back dispatcher and each citation opening its link.
 */
fun CitationContent(activity: CitationActivity): @Composable () -> Unit = {
    Scaffold { paddingValues ->
        citationsScreen(
            paddingValues,
            onBack = { activity.onBackPressedDispatcher.onBackPressed() },
            onCitationItemClick = { url -> openCitation(activity, url) },
        )
    }
}

/**
 * Uses a Custom Tab when supported; otherwise the in-app WebviewActivity with the URL as the
 * "url" extra. Failures, such as no activity handling the URL, are logged and otherwise ignored.
 */
private fun openCitation(activity: CitationActivity, url: String) {
    try {
        if (DeviceUtils().isCustomTabSupported(activity)) {
            val builder = CustomTabsIntent.Builder()
            val resourceColor = ContextCompat.getColor(activity, 2131099788)
            builder.setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder().setToolbarColor(resourceColor).build()
            )
            builder.build().launchUrl(activity, Uri.parse(url))
        } else {
            val intent = Intent(activity, WebviewActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
    } catch (ex: Exception) {
        LogHelper.e("CitationActivity", ex)
    }
}
