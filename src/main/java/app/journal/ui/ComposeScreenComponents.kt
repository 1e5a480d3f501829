/*
 * Draws two Compose screen pieces: a list row for a journal thought that can be selected and
 * expanded, and a scrollable date-selection screen with a NEXT button fixed below the list.
 * Neither function keeps state of its own. Each one shows only what its arguments hold and reports
 * taps through the lambdas it is given. For anything on screen to change, the caller must update
 * the model or the lists and let Compose recompose. Sizes and colors come from app resources.
 */
@file:JvmName("ComposeScreenComponents")

package app.journal.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrino.b2b.R

import app.journal.JournalThoughtDataModel
import app.ui.components.DescriptionText
import app.ui.components.StyledText

/**
 * Has two modes, chosen by isCheckboxVisible. When it is false, a tap anywhere on the row calls
 * handleItemToggle, a tap on the trailing icon calls handleIconToggle, and the row shows selection
 * and expansion. When it is true, the row is not clickable, its background stays white, and the
 * icon and description are hidden, so it shows only the image and the title.
 */
@Composable
fun renderSelectableItem(
    model: JournalThoughtDataModel,
    handleItemToggle: () -> Unit,
    handleIconToggle: () -> Unit,
    isCheckboxVisible: Boolean = false,
) {
    val isItemSelected = model.isSelected

    // The clickable modifier is the first link in the chain, so when it is present the whole
    // full-width column, including the description and the divider, takes taps. For example, with
    // isCheckboxVisible false and model.isSelected true, the row is clickable and its background
    // is light_red. With isCheckboxVisible true, the background is white whatever isSelected
    // holds.
    Column(
        modifier =
            (if (isCheckboxVisible) Modifier else Modifier.clickable { handleItemToggle() })
                .fillMaxWidth()
                .background(
                    color =
                        if (isItemSelected && !isCheckboxVisible) {
                            colorResource(R.color.light_red)
                        } else {
                            colorResource(R.color.white)
                        },
                ),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(2131166636),
                        vertical = dimensionResource(2131166626),
                    ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(model.imageResource),
                contentDescription = "Image for ${model.title}",
                modifier =
                    Modifier
                        .size(dimensionResource(2131166654))
                        .clip(RoundedCornerShape(dimensionResource(2131166620))),
            )
            // weight(1f) gives the title all the width the fixed-size image and icon leave free,
            // so a long title wraps instead of pushing the icon off the row.
            StyledText(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(
                            start = dimensionResource(2131166626),
                            end = dimensionResource(2131166636),
                        ),
                text = model.title,
                color = colorResource(id = R.color.warm_grey),
                fontSize = dimensionResource(2131167110).value.sp,
                textAlign = TextAlign.Start,
            )

            if (!isCheckboxVisible) {
                // The icon and its spoken description come from the same isItemSelected flag, so a
                // screen reader hears "item selected" exactly when ic_selected is drawn.
                val icon = if (isItemSelected) R.drawable.ic_selected else R.drawable.ic_unselected
                val selectedToDescription = if (isItemSelected) "item selected" else "item not selected"
                Image(
                    painter = painterResource(icon),
                    contentDescription = selectedToDescription,
                    modifier =
                        Modifier
                            .size(dimensionResource(2131166636))
                            .clickable { handleIconToggle() },
                )
            }
        }
        if (!isCheckboxVisible) {
            // The description appears and disappears with an animation that follows
            // model.isExpanded. In checkbox mode it is not composed at all, whatever isExpanded
            // holds.
            AnimatedVisibility(visible = model.isExpanded) {
                DescriptionText(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(2131166636),
                                end = dimensionResource(2131166636),
                                bottom = dimensionResource(2131166626),
                            ),
                    text = model.descriptionList,
                    color = colorResource(id = R.color.warm_grey),
                    fontSize = dimensionResource(2131167110).value.sp,
                )
            }
        }
        // Divider below the item
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(2131100687)),
        )
    }
}

/**
 * Lays out a column in which the scrolling list takes the remaining height and the NEXT row sits
 * below it, followed by a bottom spacer. Only handleEditDateClick and handleNextClick are
 * connected to anything on this screen.
 */
@Composable
fun renderDateSelection(
    userEnteredDate: String,
    headerText: String,
    subHeaderTextList: ArrayList<String>,
    itemList: SnapshotStateList<String>,
    handleLikelinessChange: (String, Boolean) -> Unit,
    handleDayToggle: (String, Boolean) -> Unit,
    handleNextClick: () -> Unit,
    handleEditDateClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // weight(1f) lets the list fill whatever height the NEXT row and the spacer leave. This
        // keeps the button on screen while the content scrolls.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(color = colorResource(R.color.white))
                    .padding(bottom = dimensionResource(2131166636)),
        ) {
            // The header, every sub-header and the date box share one lazy item. They scroll
            // together as a single block above the entries. The date box calls handleEditDateClick
            // when tapped.
            item {
                Text(
                    text = headerText,
                    color = colorResource(id = R.color.warm_grey),
                )
                subHeaderTextList.forEach { item ->
                    Text(
                        text = item,
                    )
                }
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                handleEditDateClick()
                            },
                ) {
                    Text(
                        text = userEnteredDate,
                    )
                }
            }
            // itemList is a snapshot state list, so adding or removing strings makes this section
            // recompose. Each string becomes one plain text row.
            items(itemList) { entry ->
                Text(
                    text = entry,
                )
            }
        }
        // The order of the modifiers matters. The outer padding leaves a margin, and clip comes
        // before clickable and background, so both the ripple and the fill stay inside the rounded
        // shape. The last padding then sets the space between the button's edge and its content.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131166636))
                    .clip(RoundedCornerShape(dimensionResource(2131166636)))
                    .clickable { handleNextClick() }
                    .background(colorResource(2131100678))
                    .padding(
                        horizontal = dimensionResource(2131166648),
                        vertical = dimensionResource(2131166620),
                    ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StyledText(
                text = "NEXT",
                color = colorResource(R.color.white),
                fontSize = dimensionResource(2131167110).value.sp,
                textAlign = TextAlign.Start,
            )
            Spacer(modifier = Modifier.width(dimensionResource(2131166645)))
            Image(
                painter = painterResource(2131231867),
                contentDescription = "NEXT",
                modifier = Modifier.size(dimensionResource(2131166626)),
                colorFilter = ColorFilter.tint(colorResource(R.color.white)),
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
    }
}
