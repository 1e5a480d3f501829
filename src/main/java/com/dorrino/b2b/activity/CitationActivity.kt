/*
 * Hosts a Compose screen: the activity turns on edge-to-edge drawing, then shows CitationContent
 * built from itself inside MaterialTheme.
 */
package com.dorrino.b2b.activity

import androidx.compose.material3.MaterialTheme
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class CitationActivity : ComponentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // CitationContent is called once with the activity, and its result becomes the theme's
            // content.
            MaterialTheme(content = CitationContent(this@CitationActivity))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
