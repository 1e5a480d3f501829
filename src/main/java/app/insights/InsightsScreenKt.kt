/*
 * Draws the header of the insights screen: a back and a forward round button that step the
 * selected period, a bordered label showing the current period type, and a date line below them.
 * All state comes from one InsightsDurationDisplayModel, read from the view model's
 * periodLabelFlow when the screen composes. The controls only call back into the view model. Both
 * arrows are disabled for PeriodType.ALL_TIME and when the matching date bound is reached. The
 * date line is hidden for ALL_TIME.
 */
package app.insights

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.journal.ui.DispatchingFunction0
import app.mood2.InsightsDurationDisplayModel
import app.mood2.PeriodType
import tracker.insights.TrackerRevampInsightsViewModel
import com.dorrino.b2b.R

/**
 * Takes the view model as its only input and keeps no local state, so each control shows whatever
 * model the view model last set.
 */
@Composable
fun insightsScreen(insightsViewModel: TrackerRevampInsightsViewModel) {

    // Reads the flow's current value and casts it; a value of any other type throws
    // ClassCastException.
    val viewState =
        insightsViewModel.periodLabelFlow.value as InsightsDurationDisplayModel

    // Outer column stacks the divider above the padded header content.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalDivider(
            color = colorResource(id = R.color.background_secondary)
        )
        // Holds the controls row and the date line with 8dp-resource spacing between them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.dimen_16dp)),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start,

            ) {
            // SpaceBetween pushes the arrow pair to the start edge and the period label to the end
            // edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                    verticalAlignment = Alignment.Top,
                ) {

                    // Back button is enabled only when the period is not ALL_TIME and
                    // isMinDateReached is false. For example, a weekly period already at the
                    // earliest date is disabled.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .border(
                                ButtonBorder(
                                    borderColor = colorResource(id = R.color.content_primary),
                                    borderStroke = 1.dp
                                ),
                                CircleShape
                            )
                            .clip(CircleShape)
                            .clickable(
                                enabled = (viewState.currentSelectedDurationType != PeriodType.ALL_TIME && !viewState.isMinDateReached)
                            ) {
                                // Only isBackArrowClicked is passed, so the forward flag is left
                                // at its default in changePeriod.
                                insightsViewModel.changePeriod(isBackArrowClicked = true)
                            },
                        contentAlignment = Alignment.Center
                    ) {

                        // Tint uses the same condition as the clickable above: content_secondary
                        // when the button is enabled, content_primary when it is disabled.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_back_24dp),
                            contentDescription = "Go Back",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.nav_icon_size))
                                .clip(CircleShape),
                            tint = if (viewState.currentSelectedDurationType != PeriodType.ALL_TIME && !viewState.isMinDateReached) colorResource(
                                R.color.content_secondary
                            ) else colorResource(id = R.color.content_primary),
                        )
                    }
                    // Mirrors the back button, but it checks isMaxDateReached, so each direction
                    // is bounded on its own.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .border(
                                ButtonBorder(
                                    borderColor = colorResource(id = R.color.content_primary),
                                    borderStroke = 1.dp
                                ),
                                CircleShape
                            )
                            .clip(CircleShape)
                            .clickable(
                                enabled = (viewState.currentSelectedDurationType != PeriodType.ALL_TIME && !viewState.isMaxDateReached)
                            ) {
                                // Passes only isForwardArrowClicked, which is the mirror of the
                                // back call.
                                insightsViewModel.changePeriod(isForwardArrowClicked = true)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Keeps its tint in step with the forward button's enabled state, using
                        // the same colour mapping as the back icon.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_forward_24dp),
                            contentDescription = "Go Forward",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.nav_icon_size))
                                .clip(CircleShape),
                            tint = if (viewState.currentSelectedDurationType != PeriodType.ALL_TIME && !viewState.isMaxDateReached) colorResource(
                                R.color.content_secondary
                            ) else colorResource(id = R.color.content_primary),
                        )
                    }
                }

                // Label of the currently selected period type
                Box(
                    modifier = Modifier
                        .widthIn(min = dimensionResource(R.dimen.period_selector_min_width))
                        .height(dimensionResource(R.dimen.period_selector_height))
                        .border(
                            ButtonBorder(
                                borderColor = colorResource(id = R.color.content_primary),
                                borderStroke = 1.dp
                            ),
                            RoundedCornerShape(dimensionResource(R.dimen.period_selector_corner_radius))
                        )
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.period_selector_corner_radius)))
                        .clickable(onClick = { DispatchingFunction0(insightsViewModel, 3).invoke() })
                        .padding(horizontal = dimensionResource(R.dimen.dimen_16dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // The text is the label property of the selected PeriodType.
                    Text(
                        text = viewState.currentSelectedDurationType.label,
                        color = colorResource(R.color.content_secondary),
                        fontSize = dimensionResource(R.dimen.period_text_size).value.sp
                    )
                }
            }

            // Hides the date line for ALL_TIME. The show and hide change is animated.
            AnimatedVisibility(
                visible = viewState.currentSelectedDurationType != PeriodType.ALL_TIME,
            ) {
                // The content still composes while the exit animation runs, so this text must
                // handle ALL_TIME too.
                Text(
                    text = when (viewState.currentSelectedDurationType) {
                        // Gives empty text during the fade-out after switching to ALL_TIME,
                        // instead of showing the old date.
                        PeriodType.ALL_TIME -> ""
                        else -> viewState.dateString
                    },
                    color = colorResource(R.color.primary_green),
                    fontSize = dimensionResource(R.dimen.date_text_size).value.sp,
                    modifier = Modifier.fillMaxWidth()
                )
            }

        }
    }
}
