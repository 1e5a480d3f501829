package selfcare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.FreeSelfCareAccessActivity

/**
 * What the free self-care access screen shows while its activity fetches the access details: a
 * progress indicator on the screen's green background (the colour its status bar is given). The
 * activity moves on by itself when the fetch succeeds or fails.
 */
@Composable
fun FreeSelfCareScreen(activity: FreeSelfCareAccessActivity) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.lightGreenBackground)),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = Color.White)
    }
}
