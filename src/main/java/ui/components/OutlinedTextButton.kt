package ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.quicksand.ButtonText
import com.dorrino.b2b.R

/**
 * A round outlined button: it shows [text], or a back arrow when there is no text (the back button
 * of screens without a top bar).
 */
@Composable
fun OutlinedTextButton(text: String?, onclick: () -> Unit) {
    OutlinedButton(onClick = onclick) {
        if (text == null) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                tint = colorResource(R.color.grey_900)
            )
        } else {
            ButtonText(text = text, color = colorResource(R.color.grey_900))
        }
    }
}
