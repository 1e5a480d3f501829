/*
 * Draws the mood tracker screen body from the padding handed to a content lambda, reading every
 * piece of screen state from constructor-supplied State objects so that changes to them trigger
 * recomposition. An outer bottom-centred Box stacks four layers in drawing order: a scrolling
 * column with the mood sections and dialogs, an optional bottom action button, a fading overlay
 * with its own close icon, and an optional back row. The sections themselves are drawn by the
 * fragment's render methods, and clicks are routed back to fragment handlers or to the supplied
 * callbacks. Picking a date and time is a two-step flow: showDialog opens the date picker, its OK
 * sets showBanner to open the time picker, and that OK passes both picker states to
 * fragment.onDateTimeSelected.
 */
package com.dorrino.b2b.components.tracker.fragments

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.IconTextButton
import app.dialogs.ImageDialog
import components.StyledText
import app.ui.model.CtaButton
import tracker.insights.TrackerRevampViewModel

/**
 * Implements Function3<PaddingValues, Composer, Int, Unit> so an instance can be passed wherever a
 * composable content lambda taking PaddingValues is expected. Read-only State properties are only
 * read here. The MutableState flags showDialog, showBanner, showLimitDialog and showRetryDialog
 * are also written by dialog buttons, so their owner sees those writes. uiActions and eventHandler
 * hold the chosen date and time until the time dialog's OK hands them to the fragment.
 */
@OptIn(ExperimentalMaterial3Api::class)
class MoodTrackerContent(
    val backgroundColor: State<Color>,
    val fadeAlpha: State<Float>,
    val onClick: Function0<Unit>,
    val enabledState: State<Boolean>,
    val overlayAlpha: State<Float>,
    val hideContent: State<Boolean>,
    val trackerState: TrackerRevampViewModel,
    val fragment: MoodTrackerFragmentNew,
    val listState: MutableState<Boolean>,
    val topAlpha: State<Float>,
    val showDialog: MutableState<Boolean>,
    val showBanner: MutableState<Boolean>,
    val showLimitDialog: MutableState<Boolean>,
    val showRetryDialog: MutableState<Boolean>,
    val contentColor: State<Color>,
    val moodState: State<String>,
    val titleText: SnapshotStateList<String>,
    val messageText: SnapshotStateList<String>,
    val onDismiss: Function0<Unit>,
    val onActionClick: Function0<Unit>,
    val isExpanded: State<Boolean>,
    val uiActions: DatePickerState,
    val eventHandler: TimePickerState,
    val onBackClick: Function0<Unit>
) :
    Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * callComposable runs the block as composable code with the caller's composer, so invoke must
     * be called from inside composition. The changed flags are not consulted, so the whole body is
     * re-executed whenever this invoke is.
     */
    override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) = callComposable(composer) {
        // Only the bottom inset is applied here; the inner layers apply the full innerPadding
        // themselves. BottomCenter alignment matters only for children that do not fill the Box,
        // such as the bottom button, which ends up pinned to the bottom edge over the scrolling
        // column.
        Box(
            modifier = Modifier.padding(bottom = innerPadding.calculateBottomPadding()),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Captured here so the tap detector below can clear focus; tapping anywhere on the
            // scrolling background dismisses the keyboard or focus of any focused input.
            val focusManager = LocalFocusManager.current
            // Because background comes after verticalScroll, it colours the whole scrolled content
            // rather than just the viewport. pointerInput keyed on Unit is never restarted by
            // recomposition, so the detector keeps the focusManager it first captured.
            val modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .background(backgroundColor.value)
                .pointerInput(Unit) {
                    // Tapping outside an input clears the focus
                    detectTapGestures(onTap = { focusManager.clearFocus() })
                }
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Animates the top gap over 500 ms whenever hideContent flips. For example, when
                // hideContent becomes true the gap shrinks from the dimension resource to 0 dp,
                // sliding all content below it upward; flipping back grows it again.
                val topSpace by animateDpAsState(
                    targetValue = if (hideContent.value) 0.dp else dimensionResource(2131166627),
                    animationSpec = tween(500),
                    label = "sizeState2"
                )
                Spacer(Modifier.height(topSpace))
                // The mood section column and the close icon share this Box, so the icon is drawn
                // over the section at the top-start corner. IntrinsicSize.Min keeps the Box only
                // as tall as the column's minimum intrinsic height.
                Box(
                    modifier = Modifier
                        .padding(innerPadding)
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min)
                    ) {
                        Spacer(Modifier.height(dimensionResource(2131166636)))
                        // Mood section
                        fragment.renderMoodSection(
                            showDialog = showDialog,
                            listState = listState,
                            trackerState = trackerState,
                            isEnabled = !trackerState.isLocked
                        )
                    }
                    // The icon fades in the opposite direction to the overlay: alpha is 1 -
                    // overlayAlpha, so an overlayAlpha of 0.25 leaves it at 0.75 and 1.0 makes it
                    // fully transparent. The remembered interaction source with indication = null
                    // gives a click without a ripple, and the click goes to onCloseClicked, unlike
                    // the overlay icon further down.
                    Image(
                        imageVector = ImageVector.vectorResource(2131231539),
                        contentDescription = stringResource(2132018061),
                        modifier = Modifier
                            .size(dimensionResource(2131166648))
                            .padding(
                                start = dimensionResource(2131166633),
                                top = dimensionResource(2131166633),
                                end = dimensionResource(2131166645),
                                bottom = dimensionResource(2131166645)
                            )
                            .alpha(1.0f - overlayAlpha.value)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { fragment.onCloseClicked(trackerState) }
                            ),
                        colorFilter = ColorFilter.tint(colorResource(2131100693))
                    )
                }
                Spacer(Modifier.size(dimensionResource(2131166636)))
                // List and details share listState, so toggling it from the mood section or list
                // is reflected in both. They also get overlayAlpha so they can fade with the
                // overlay.
                fragment.renderMoodList(listState, trackerState, overlayAlpha)
                Spacer(Modifier.height(dimensionResource(2131166636)))
                fragment.renderMoodDetails(listState, overlayAlpha, hideContent)
                Spacer(Modifier.height(dimensionResource(2131166636)))
                // The whole panel fades with topAlpha. isExpanded is passed as a plain Boolean, so
                // the panel only sees a new value when this invoke recomposes after reading it.
                Box(modifier = Modifier.alpha(topAlpha.value)) {
                    fragment.renderMoodPanel(
                        contentColor = contentColor,
                        moodState = moodState,
                        titleText = titleText,
                        messageText = messageText,
                        onDismiss = onDismiss,
                        onActionClick = onActionClick,
                        showLimitDialog = showLimitDialog,
                        showRetryDialog = showRetryDialog,
                        isExpanded = isExpanded.value,
                        trackerState = trackerState
                    )
                }
                // Dialogs
                if (showDialog.value) {
                    // Confirming hides the date dialog and sets showBanner in the same click,
                    // which opens the time dialog next. Dismissing only clears showDialog, so the
                    // flow stops there; the chosen date stays in uiActions.
                    DatePickerDialog(
                        onDismissRequest = { showDialog.value = false },
                        confirmButton = {
                            TextButton(onClick = {
                                showDialog.value = false
                                showBanner.value = true
                            }) {
                                Text(stringResource(android.R.string.ok))
                            }
                        }
                    ) {
                        // The picker writes the user's selection straight into uiActions, which is
                        // read later by onDateTimeSelected.
                        DatePicker(state = uiActions)
                    }
                }

                if (showBanner.value) {
                    // Second step of the flow. Dismissing by tapping outside only clears
                    // showBanner, so fragment.onDateTimeSelected is never called for that attempt.
                    BasicAlertDialog(
                        onDismissRequest = { showBanner.value = false },
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                MaterialTheme.colorScheme.surface,
                                RoundedCornerShape(dimensionResource(2131166620))
                            )
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            TimePicker(state = eventHandler)
                            // The dialog flag is cleared before the fragment handler runs. The
                            // handler receives both picker states plus the view model, so it can
                            // combine the date from uiActions with the time from eventHandler.
                            TextButton(onClick = {
                                showBanner.value = false
                                fragment.onDateTimeSelected(uiActions, eventHandler, trackerState)
                            }) {
                                Text(stringResource(android.R.string.ok))
                            }
                        }
                    }
                }

                if (showLimitDialog.value) {
                    // Shown while showLimitDialog is true; in this code only the CTA's lambda sets
                    // it back to false. It shares its title string, text sizes and colours with
                    // the retry dialog below and differs in image, message strings and button
                    // label.
                    ImageDialog(
                        painterResource(2131231236),
                        dimensionResource(2131166621),
                        stringResource(2132019932),
                        stringResource(2132019921),
                        dimensionResource(2131167084).value.sp,
                        colorResource(2131100693),
                        stringResource(2132019920),
                        dimensionResource(2131167076).value.sp,
                        colorResource(2131100692),
                        CtaButton.SingleCtaButton(
                            stringResource(2132019942),
                            dimensionResource(2131167110).value.sp,
                            colorResource(2131100678),
                            { showLimitDialog.value = false }
                        )
                    )
                }

                if (showRetryDialog.value) {
                    // Same layout as the limit dialog but driven by showRetryDialog; its single
                    // CTA only clears that flag, and any retry work is left to whoever observes
                    // it.
                    ImageDialog(
                        painterResource(2131230874),
                        dimensionResource(2131166621),
                        stringResource(2132019932),
                        stringResource(2132019907),
                        dimensionResource(2131167084).value.sp,
                        colorResource(2131100693),
                        stringResource(2132019906),
                        dimensionResource(2131167076).value.sp,
                        colorResource(2131100692),
                        CtaButton.SingleCtaButton(
                            stringResource(2132018118),
                            dimensionResource(2131167110).value.sp,
                            colorResource(2131100678),
                            { showRetryDialog.value = false }
                        )
                    )
                }
            }
            // Bottom action button
            if (isExpanded.value) {
                IconTextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(fadeAlpha.value)
                        .background(Color.White)
                        .padding(horizontal = dimensionResource(2131166636))
                        .padding(
                            top = dimensionResource(2131166658),
                            bottom = dimensionResource(2131166636)
                        ),
                    onClick = onClick,
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(2131100678)),
                    text = stringResource(2132019576).uppercase(),
                    textColor = Color.White,
                    icon = 2131232307,
                    enabled = enabledState.value
                )
            }
            // Content with overlay
            Box(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .alpha(overlayAlpha.value)
            ) {
                // This close icon lives in the overlay layer and fades in with overlayAlpha,
                // mirroring the icon above that fades out. Its click calls onOverlayCloseClicked
                // rather than onCloseClicked.
                Image(
                    imageVector = ImageVector.vectorResource(2131231539),
                    contentDescription = stringResource(2132018061),
                    modifier = Modifier
                        .size(dimensionResource(2131166648))
                        .padding(
                            start = dimensionResource(2131166633),
                            top = dimensionResource(2131166633),
                            end = dimensionResource(2131166645),
                            bottom = dimensionResource(2131166645)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { fragment.onOverlayCloseClicked(trackerState) }
                        ),
                    colorFilter = ColorFilter.tint(colorResource(2131100693))
                )
            }
            // The back area is drawn only when content is not hidden and the view model does not
            // ask to hide the bottom action. When shown, it fades with overlayAlpha like the
            // overlay, so at an overlayAlpha of 0 it is present but transparent.
            if (!hideContent.value && !trackerState.hideBottomAction) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .alpha(overlayAlpha.value),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(dimensionResource(2131165521)))
                    StyledText(
                        text = stringResource(2132019665).uppercase(),
                        textColor = colorResource(2131100691),
                        fontSize = dimensionResource(2131167110).value.sp
                    )
                    Spacer(Modifier.height(dimensionResource(2131166646)))
                    // Modifier order gives a pill shape: clip and border both use CircleShape
                    // before the padding, so the outline wraps the padded label and icon. Clicks
                    // call the supplied onBackClick directly instead of a fragment method.
                    Row(
                        modifier = Modifier
                            .clip(CircleShape)
                            .border(BorderStroke(1.dp, colorResource(2131100689)), CircleShape)
                            .padding(
                                horizontal = dimensionResource(2131166636),
                                vertical = dimensionResource(2131166620)
                            )
                            .clickable { onBackClick() },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        StyledText(
                            text = stringResource(2132019933).uppercase(),
                            textColor = colorResource(2131100684),
                            fontSize = dimensionResource(2131167110).value.sp
                        )
                        Spacer(Modifier.height(dimensionResource(2131166645)))
                        // Tinted with the same colour as the label and sized by the same dimension
                        // as the row's horizontal padding. It reuses the label string as its
                        // content description, so it reads the same as the text beside it.
                        Image(
                            imageVector = ImageVector.vectorResource(2131231867),
                            contentDescription = stringResource(2132019933),
                            modifier = Modifier
                                .size(dimensionResource(2131166636))
                                .padding(dimensionResource(2131165430)),
                            colorFilter = ColorFilter.tint(colorResource(2131100684))
                        )
                    }
                }
            }
        }
    }
}
