package app.callbacks7

import androidx.compose.runtime.Composable
import com.dorrino.b2b.activity.FreeSelfCareAccessActivity
import selfcare.FreeSelfCareScreen
import theme.AppTheme

// Root content of the free self-care screen, wrapped in the app theme.
fun FreeSelfCareContent(activity: FreeSelfCareAccessActivity): @Composable () -> Unit =
    {
        AppTheme { FreeSelfCareScreen(activity) }
    }
