package com.dorrino.b2b.components.dashboard.v3Dashboard.activity

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Observer
import com.dorrino.b2b.R

/** Compose content the dashboard activity puts in its overlay. */
object V3DashboardComposeBridge {

    /** The goal summary: how many goals the user has today, as the banner view model last loaded. */
    @Composable
    fun GoalSummaryLauncher(activity: V3DashboardActivityNew) {
        val goalCount = remember { mutableStateOf<Int?>(null) }
        DisposableEffect(activity) {
            val observer = Observer<Int> { goalCount.value = it }
            val liveData = activity.bannerViewModel?.goalsStatus
            liveData?.observe(activity, observer)
            onDispose { liveData?.removeObserver(observer) }
        }
        goalCount.value?.let { count ->
            Text(text = stringResource(R.string.goal_summary_today, count), style = MaterialTheme.typography.bodyMedium)
        }
    }
}
