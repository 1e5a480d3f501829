/*
 * Reports every WebView console message as handled without doing anything with it.
 */
package com.dorrino.b2b.components.raldaNix.experiment.activities

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class ConsoleLogChromeClient : WebChromeClient() {
        override fun onConsoleMessage(cm: ConsoleMessage): Boolean = true
    }
