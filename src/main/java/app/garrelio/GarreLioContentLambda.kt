/*
 * Offers four Content overloads, and the argument's type chooses what is composed: the Glance
 * widget state tree, a host screen driven by its screen state, a themed host's own content, or the
 * free self-care access screen.
 */
package app.garrelio

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.GlanceTheme
import app.ui.callbacks.HostAction
import app.ui.host.HostScreen
import app.ui.host.ScreenHost
import app.ui.screen.ThemedScreenHost
import theme.AppTheme
import com.dorrino.b2b.activity.FreeSelfCareAccessActivity
import com.dorrino.b2b.activity.FreeSelfCareAccessScreen

class GarreLioContentLambda {
    @Composable
    fun Content(context: Context) {
        GlanceTheme {
            // This builds the same tree as MoodGlanceWidget.provideGlance, so both paths show the
            // same state-driven UI.
            GarreLioStateLoader(context)
        }
    }

    @Composable
    fun Content(host: ScreenHost) {
        HostScreen(host.screenState(), HostAction(host, 7))
    }

    @Composable
    fun Content(host: ThemedScreenHost) {
        AppTheme(null, null, null) {
            host.ScreenContent()
        }
    }

    @Composable
    fun Content(activity: FreeSelfCareAccessActivity) {
        FreeSelfCareAccessScreen(activity.freeSelfCareAccessViewModel, HostAction(activity, 11))
    }
}
