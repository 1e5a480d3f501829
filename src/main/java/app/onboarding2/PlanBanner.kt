/*
 * A composable screen that collects a loading flag and shows a blocking overlay while the flag is
 * true, together with a full-size Scaffold that renders the plan banner body. The text list,
 * bullet-bolding flag and both click handlers pass straight through to PlanBannerContent, which is
 * invoked with the Scaffold's padding.
 */
package app.onboarding2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.dialogs.OfflineOverlay
import app.journal.UtilityServiceFactory
import com.dorrino.b2b.R
import kotlinx.coroutines.flow.StateFlow

@Composable
fun PlanBanner(
    loadingState: StateFlow<Boolean>,
    bodyTextList: List<String>,
    alternateBullets: Boolean,
    content: () -> Unit,
    onSecondaryCTAClick: () -> Unit,
) {
    // collectAsState recomposes this function on each emission, so the overlay appears and
    // disappears with the flag.
    val isLoading by loadingState.collectAsState()
    if (isLoading) {
        OfflineOverlay(
            colorResource(id = R.color.primaryBackground2),
            colorResource(id = R.color.colorPrimary),
            false,
            // Index 2 is the factory's no-op (it returns Unit): the overlay cannot be dismissed here.
            UtilityServiceFactory(2)
        )
    }
    // A new PlanBannerContent is built each time the Scaffold body recomposes and is invoked at
    // once with its padding.
    Scaffold(
        modifier = Modifier.fillMaxSize()
    ) { padding ->
        PlanBannerContent(
            content = content,
            onSecondaryCTAClick = onSecondaryCTAClick,
            bodyTextList = bodyTextList,
            alternateBullets = alternateBullets
        )(padding)
    }
}
