/*
 * Parses the profile JSON once in onCreate with Gson and draws the list with Compose. Each row's
 * click sets RESULT_OK with the chosen id and finishes, so the caller gets one choice. Leaving by
 * Back sets no result, so the caller gets the default cancelled code.
 */
package com.dorrino.b2b.components.login.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.dorrino.b2b.components.login.model.LinkedProfileItem

/**
 * Lists the linked profiles passed as the "profilesList" JSON extra; choosing one returns its id
 * as "selected_profile_id" with RESULT_OK.
 */
class UserProfilePickerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or a JSON null gives an empty list, so only the title is shown;
        // malformed JSON makes Gson throw here.
        val profiles = intent.getStringExtra("profilesList")
            ?.let { Gson().fromJson(it, Array<LinkedProfileItem>::class.java)?.toList() }
            .orEmpty()
        setContent {
            MaterialTheme {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = "Choose a profile", style = MaterialTheme.typography.titleLarge)
                    // A profile without an id comes back as -1, and one without a name shows an
                    // empty label.
                    profiles.forEach { profile ->
                        TextButton(onClick = {
                            setResult(RESULT_OK, Intent().putExtra("selected_profile_id", profile.id ?: -1))
                            finish()
                        }) {
                            Text(text = profile.name.orEmpty())
                        }
                    }
                }
            }
        }
    }
}
