/*
 * Renders, with Jetpack Compose, the upcoming-session area of a teleconsultation screen.
 * showUpcomingSession is the entry point. With a session model it picks one of three cards from
 * the status and the pending-session count. With no model but a non-empty provider list it shows a
 * horizontal row of provider cards, and it can also show an info dialog. The card composables hold
 * no state except one remembered interaction source, and every click goes to lambdas handed down
 * from showUpcomingSession. The provider row shares one remembered line count, so all name blocks
 * reserve the same minimum height.
 */
package app.callbacks4

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.dialogs.LabelText
import app.dialogs.PrimaryButton
import app.quicksand.BodyText
import app.quicksand.CaptionText
import app.quicksand.QuickSandTextProperties
import app.quicksand.SemanticsRole as QuickSandTextType
import app.quicksand.TitleText
import app.typography.resolveTextStyle
import app.typography.textStyleOf
import coil.compose.AsyncImage
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import com.dorrino.b2b.network.model.ClinicDetail
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel
import com.dorrino.b2b.network.model.UpcomingSessionCardType

/**
 * Draws the card for a tentative booking that covers more than one pending session. It shows the
 * provider header, the start date, optional repeat details, a CTA and a round info button, with
 * optional expiry text below the card. It keeps no state. Both clicks go straight to the lambdas,
 * which showUpcomingSession wires to onNspCtaClick and onNspInfoClick.
 */
@Composable
fun showMultiNspSessionCard(
    isTherapist: Boolean,
    providerName: String,
    providerImageUrl: String,
    sessionCount: Int,
    startDateFormatted: String,
    frequencyLabel: String?,
    endDateFormatted: String?,
    expiryText: String?,
    onCtaClick: () -> Unit,
    onInfoClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The first padding leaves a margin outside the rounded border, and the second padding
        // spaces the content inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(2131166626))
                .border(1.dp, colorResource(2131100689), RoundedCornerShape(dimensionResource(2131166626)))
                .background(Color.White)
                .padding(dimensionResource(2131166626))
        ) {
            // The name column has weight 1, so it takes all the width left after the image and
            // spacer, and SpaceEvenly has no spare width to spread.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                AsyncImage(
                    model = "https:" + providerImageUrl,
                    contentDescription = stringResource(2132019822),
                    modifier = Modifier.size(dimensionResource(2131166648)).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
                Column(modifier = Modifier.weight(1f, true)) {
                    TitleText(isBold = true, text = providerName)
                    BodyText(
                        text = stringResource(if (isTherapist) 2132019813 else 2132019811),
                        color = colorResource(2131100692)
                    )
                }
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            BodyText(text = stringResource(2132019834), color = colorResource(2131100692))
            Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
            TitleText(text = startDateFormatted)
            // The repeat block needs all three conditions: more than one session, a label and an
            // end date. With sessionCount 3, a label and an end date, both lines show. With
            // sessionCount 3 but a null end date, or with any count of 1 or less, only the start
            // date remains.
            if (sessionCount > 1 && frequencyLabel != null && endDateFormatted != null) {
                Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
                TitleText(text = frequencyLabel)
                Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                // The end date is passed as a format argument to a string resource, and the
                // resource supplies the wording around it.
                BodyText(text = stringResource(2132019830, endDateFormatted))
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 lets the button take the row width left beside the fixed-size info
                // icon. The disabled container color equals the normal one, and no enabled flag is
                // passed here.
                PrimaryButton(
                    modifier = Modifier.weight(1f, true),
                    cornerRadius = dimensionResource(2131166646),
                    onClick = onCtaClick,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(2131100678),
                        disabledContainerColor = colorResource(2131100678)
                    ),
                    text = stringResource(2132019820),
                    textColor = Color.White
                )
                Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
                val iconColor = colorResource(2131100693)
                // Modifier order matters here. Clip comes first, so the click ripple stays inside
                // the circle. Clickable comes before padding, so the whole circle reacts to taps,
                // and the final padding only shrinks the drawn icon within it.
                Image(
                    painter = painterResource(2131231730),
                    contentDescription = stringResource(2132019816),
                    modifier = Modifier
                        .size(dimensionResource(2131166646))
                        .clip(CircleShape)
                        .border(BorderStroke(1.dp, colorResource(2131100689)), CircleShape)
                        .clickable(onClick = { onInfoClick() })
                        .padding(dimensionResource(2131166620)),
                    colorFilter = ColorFilter.tint(iconColor)
                )
            }
        }
        Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
        // The expiry text sits below the bordered card, outside it, and is skipped when null. The
        // spacers around it are emitted either way.
        if (expiryText != null) {
            BodyText(text = expiryText, color = colorResource(2131099680))
        }
        Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
    }
}

/**
 * Draws one assigned-provider card for the horizontal provider row. It shows the photo, a role
 * caption with an optional badge, the name, and then either a status strip or a CTA button. It
 * reports the name's rendered line count through onLineCountCalculation and receives the shared
 * minimum back as nameLineCount. This round trip is how showUpcomingSession gives all cards equal
 * name heights.
 */
@Composable
fun showProviderSessionCard(
    providerType: String,
    providerName: String,
    providerImageUrl: String,
    showStatusLabel: Boolean,
    showBadge: Boolean,
    nameLineCount: Int,
    modifier: Modifier,
    onCtaClick: () -> Unit,
    onLineCountCalculation: (Int) -> Unit,
) {
    // The caller's modifier is extended here, so any size or spacing it carries applies outside
    // this padding and border.
    Column(
        modifier = modifier
            .padding(dimensionResource(2131166620))
            .border(
                BorderStroke(1.dp, colorResource(2131099694)),
                RoundedCornerShape(dimensionResource(2131166620))
            )
            .background(Color.White)
    ) {
        Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(2131166626)),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = "https:" + providerImageUrl,
                contentDescription = stringResource(2132019822),
                modifier = Modifier.size(dimensionResource(2131166648)).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            Column(modifier = Modifier.weight(1f, true)) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CaptionText(
                        text = stringResource(
                            if (providerType == "therapist") 2132019841
                            else if (providerType == "psychiatrist") 2132019836
                            else 2132019818
                        ),
                        color = colorResource(2131100692)
                    )
                    // The badge appears only when showBadge is true, and showUpcomingSession feeds
                    // provider.isNew into that flag.
                    if (showBadge) {
                        Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                        CaptionText(
                            isBold = true,
                            text = stringResource(2132018898),
                            color = colorResource(2131099948)
                        )
                    }
                }
                // The name color follows the same flag that swaps the CTA button for the status
                // strip, so a card showing the strip also gets the other name color.
                val nameColor = if (showStatusLabel) colorResource(2131100691) else colorResource(2131100693)
                // minLines is the largest count any card in the row has reported so far, and
                // maxLines caps the name at two lines. A card whose name fits on one line
                // therefore still reserves two lines once another card reports two. Each new
                // measurement is sent back through onLineCountCalculation.
                TitleText(
                    isBold = true,
                    text = providerName,
                    color = nameColor,
                    minLines = nameLineCount,
                    maxLines = 2,
                    onLineCountCalculated = { onLineCountCalculation(it) }
                )
            }
        }
        Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
        // The status strip and the CTA button exclude each other, so a card with showStatusLabel
        // true offers no way to trigger onCtaClick.
        if (showStatusLabel) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(2131100687))
                    .padding(
                        horizontal = dimensionResource(2131166626),
                        vertical = dimensionResource(2131166658)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The row is top-aligned, and this small spacer places the icon slightly below the
                // caption's top edge.
                Column {
                    Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                    // The padding inside the fixed size shrinks the drawn glyph instead of
                    // enlarging the icon's footprint.
                    Icon(
                        painter = painterResource(2131231812),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(2131166626))
                            .padding(dimensionResource(2131166632)),
                        tint = colorResource(2131100693)
                    )
                }
                Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
                CaptionText(
                    modifier = Modifier.weight(1f, true),
                    text = stringResource(2132019797),
                    color = colorResource(2131100693)
                )
            }
        } else {
            // The extra spacer after the button exists only in this branch, because the status
            // strip carries its own vertical padding.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(2131166626)),
                cornerRadius = dimensionResource(2131166646),
                onClick = onCtaClick,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(2131100678),
                    disabledContainerColor = colorResource(2131100678)
                ),
                text = stringResource(2132019819),
                textColor = Color.White
            )
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
        }
    }
}

/**
 * Acts as the entry point for the section. A non-null model wins and shows a session card chosen
 * by status. Otherwise, a non-empty provider list shows the provider row, and when both are absent
 * only the top spacer is emitted. The info dialog is handled after the Column, apart from these
 * branches.
 */
@Composable
fun showUpcomingSession(
    modifier: Modifier,
    assignedProvidersList: SnapshotStateList<TeleConsultationAssignedProvidersModel>,
    model: TeleConsultationUpcomingSessionDisplayModel?,
    showInfoDialog: Boolean,
    onProviderCtaClick: (TeleConsultationAssignedProvidersModel) -> Unit,
    onSessionCardClick: () -> Unit,
    onNspCtaClick: () -> Unit,
    onNspInfoClick: () -> Unit,
    onDialogConfirm: () -> Unit,
    onDialogDismiss: () -> Unit,
    onSessionCtaClick: () -> Unit,
    onAssessmentClick: () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
        if (model != null) {
            Column(modifier = Modifier.padding(horizontal = dimensionResource(2131166636))) {
                TitleText(
                    isBold = true,
                    text = stringResource(2132019839),
                    color = colorResource(2131100693)
                )
                Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
                // A "tentative" status selects one of the two pending-session cards by nspCount.
                // Every other status goes to the session details card below.
                if (model.status == "tentative") {
                    val nspCount = model.nspCount
                    // With a null nspCount no card is drawn, but the title above and the
                    // extra-session caption below still appear.
                    if (nspCount != null) {
                        // Exactly 1 gives the single card. Every other value, including 0, goes to
                        // the multi card, which shows its repeat block only when the count is
                        // above 1.
                        if (nspCount == 1) {
                            showSingleNspSessionCard(
                                isTherapist = model.isTherapist,
                                providerName = model.providerName,
                                providerImageUrl = model.providerImageUrl,
                                dateFormatted = model.formattedDateTime,
                                sessionType = model.sessionType,
                                clinicName = model.formattedClinicName,
                                durationInMinutes = model.sessionDurationInMinutes,
                                expiryText = model.expiryDisplayText,
                                onCtaClick = onNspCtaClick,
                                onInfoClick = onNspInfoClick
                            )
                        } else {
                            showMultiNspSessionCard(
                                isTherapist = model.isTherapist,
                                providerName = model.providerName,
                                providerImageUrl = model.providerImageUrl,
                                sessionCount = nspCount,
                                startDateFormatted = model.formattedDateTime,
                                frequencyLabel = model.nspMultiFrequency?.label,
                                endDateFormatted = model.formattedEndDateTime,
                                expiryText = model.expiryDisplayText,
                                onCtaClick = onNspCtaClick,
                                onInfoClick = onNspInfoClick
                            )
                        }
                    }
                } else {
                    // The approval_pending status takes precedence and gives its own text.
                    // Otherwise, a null or blank rescheduledAt gives an empty string, which the
                    // card's isNotBlank check hides, and any other value gives the rescheduled
                    // text. For example, status "approval_pending" with rescheduledAt set still
                    // shows the approval text.
                    val footerText = if (model.status == "approval_pending") {
                        stringResource(2132019837)
                    } else if (model.rescheduledAt.isNullOrBlank()) {
                        ""
                    } else {
                        stringResource(2132019840)
                    }
                    // Every non-tentative status uses the details card. isRescheduled comes from
                    // the same rescheduledAt test as the footer, so a rescheduled offline session
                    // shows its clinic location instead of the CTA button.
                    showSessionDetailsCard(
                        isAssessment = model.upcomingSessionCardType == UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT_DIVA,
                        messageId = model.upComingCardMessageId,
                        providerName = model.providerName,
                        providerImageUrl = model.providerImageUrl,
                        sessionType = model.sessionType,
                        durationInMinutes = model.sessionDurationInMinutes,
                        formattedDate = model.formattedDate,
                        formattedTime = model.formattedTime,
                        showCta = model.displayCtaForConfirmedSession,
                        footerText = footerText,
                        onCardClick = onSessionCardClick,
                        onCtaClick = onSessionCtaClick,
                        onAssessmentClick = onAssessmentClick,
                        isRescheduled = !model.rescheduledAt.isNullOrBlank(),
                        clinicDetails = model.clinicDetails,
                        isCtaDisabled = model.disableCtaForInternationalPsychiatry
                    )
                }
                // Any non-zero count adds a caption, with the number passed as a string format
                // argument; a count of 0 hides the caption.
                if (model.additionalSessionsCount != 0) {
                    Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
                    CaptionText(
                        isBold = true,
                        text = stringResource(2132019838, model.additionalSessionsCount.toString())
                    )
                }
            }
        } else if (!assignedProvidersList.isEmpty()) {
            TitleText(
                modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(2131166636)),
                isBold = true,
                text = stringResource(2132019821),
                color = colorResource(2131100693)
            )
            Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
            // The size is read once per composition and handed to items, and each item then
            // indexes the list. Reading a SnapshotStateList here means changes to the list
            // recompose this block.
            val size = assignedProvidersList.size
            // Largest provider name line count, shared so all cards get the same height
            val maxNameLineCount = remember { mutableIntStateOf(1) }
            // rememberLazyListState keeps the scroll position across recompositions of this
            // section.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = rememberLazyListState()
            ) {
                items(size) { index ->
                    val provider = assignedProvidersList[index]
                    // The display name joins first and last name with a single space.
                    showProviderSessionCard(
                        providerType = provider.providerType,
                        providerName = "${provider.firstName} ${provider.lastName}",
                        providerImageUrl = provider.imageUrl,
                        showStatusLabel = provider.disableProviderForInternational,
                        showBadge = provider.isNew,
                        nameLineCount = maxNameLineCount.intValue,
                        modifier = Modifier,
                        onCtaClick = { onProviderCtaClick(provider) },
                        onLineCountCalculation = { count ->
                            if (count > maxNameLineCount.intValue) {
                                maxNameLineCount.intValue = count
                            }
                        }
                    )
                }
            }
        }
    }
    // The dialog is emitted outside the Column and whichever branch ran, so it can appear when
    // model is null and then receives that null model. A dismiss request only calls
    // onDialogDismiss, so the caller must set showInfoDialog to false to close it.
    if (showInfoDialog) {
        Dialog(
            onDismissRequest = onDialogDismiss,
            properties = DialogProperties()
        ) {
            UpcomingSessionInfoDialog(
                model = model,
                onConfirm = onDialogConfirm,
                onDismiss = onDialogDismiss
            )
        }
    }
}

/**
 * Draws the card for a tentative booking with exactly one pending session. It shows the provider
 * header, then a block with the session-type icon and duration beside the date and clinic, then a
 * CTA and an info button, with optional expiry text below the card. Its layout and modifier order
 * match the multi card except for that middle block.
 */
@Composable
fun showSingleNspSessionCard(
    isTherapist: Boolean,
    providerName: String,
    providerImageUrl: String,
    dateFormatted: String,
    sessionType: String,
    clinicName: String?,
    durationInMinutes: Int,
    expiryText: String?,
    onCtaClick: () -> Unit,
    onInfoClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(2131166626))
                .border(1.dp, colorResource(2131100689), RoundedCornerShape(dimensionResource(2131166626)))
                .background(Color.White)
                .padding(dimensionResource(2131166626))
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                AsyncImage(
                    model = "https:" + providerImageUrl,
                    contentDescription = stringResource(2132019822),
                    modifier = Modifier.size(dimensionResource(2131166648)).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
                Column(modifier = Modifier.weight(1f, true)) {
                    TitleText(isBold = true, text = providerName)
                    Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                    BodyText(
                        text = stringResource(if (isTherapist) 2132019814 else 2132019812),
                        color = colorResource(2131100692)
                    )
                }
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The minimum width stops the icon-and-duration column from shrinking, so the date
                // column starts at least that far in, whatever the width of the duration text.
                Column(modifier = Modifier.widthIn(min = dimensionResource(2131166652))) {
                    val iconColor = colorResource(2131100814)
                    Image(
                        painter = painterResource(if (sessionType == "live") 2131232346 else 2131232344),
                        contentDescription = stringResource(2132019833),
                        modifier = Modifier.size(dimensionResource(2131166636)),
                        colorFilter = ColorFilter.tint(iconColor)
                    )
                    Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                    BodyText(
                        isBold = true,
                        text = stringResource(2132019835, (durationInMinutes / 60).toString())
                    )
                }
                Column {
                    TitleText(text = dateFormatted)
                    Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                    // A null clinicName falls back to a fixed resource string, while an empty but
                    // non-null name is shown as it is.
                    BodyText(text = clinicName ?: stringResource(2132019817))
                }
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PrimaryButton(
                    modifier = Modifier.weight(1f, true),
                    cornerRadius = dimensionResource(2131166646),
                    onClick = onCtaClick,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(2131100678),
                        disabledContainerColor = colorResource(2131100678)
                    ),
                    text = stringResource(2132019819),
                    textColor = Color.White
                )
                Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
                val infoIconColor = colorResource(2131100693)
                Image(
                    painter = painterResource(2131231730),
                    contentDescription = stringResource(2132019816),
                    modifier = Modifier
                        .size(dimensionResource(2131166646))
                        .clip(CircleShape)
                        .border(BorderStroke(1.dp, colorResource(2131100689)), CircleShape)
                        .clickable(onClick = { onInfoClick() })
                        .padding(dimensionResource(2131166620)),
                    colorFilter = ColorFilter.tint(infoIconColor)
                )
            }
        }
        Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
        if (expiryText != null) {
            BodyText(text = expiryText, color = colorResource(2131100693))
        }
        Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
    }
}

/**
 * Draws the card for a session that is not tentative. Its content area is tappable as a whole only
 * when there is no CTA. The middle row, CTA and footer switch on whether the session is a
 * rescheduled offline one. A coloured strip at the bottom appears for assessments, or otherwise
 * when the CTA is disabled.
 */
@Composable
fun showSessionDetailsCard(
    isAssessment: Boolean,
    messageId: Int,
    providerName: String,
    providerImageUrl: String,
    sessionType: String,
    durationInMinutes: Int,
    formattedDate: String,
    formattedTime: String,
    showCta: Boolean,
    footerText: String,
    onCardClick: () -> Unit,
    onCtaClick: () -> Unit,
    onAssessmentClick: () -> Unit,
    isRescheduled: Boolean,
    clinicDetails: ClinicDetail?,
    isCtaDisabled: Boolean,
) {
    // Both conditions must hold: the session is rescheduled and sessionType is "offline". This
    // flag moves the duration beside the icon, shows the clinic link under it and hides the CTA
    // button.
    val showClinicLocation = isRescheduled && sessionType == "offline"
    var contentModifier: Modifier = Modifier.padding(dimensionResource(2131166626))
    // When a CTA is shown the content area is not clickable, so taps reach only the button.
    // Without a CTA the whole content area calls onCardClick. Clickable comes after the padding,
    // so the inset margin does not react to taps.
    if (!showCta) {
        contentModifier = contentModifier.clickable(onClick = { onCardClick() })
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(2131166620))
            .border(
                BorderStroke(1.dp, colorResource(2131099694)),
                RoundedCornerShape(dimensionResource(2131166620))
            )
            .background(Color.White)
    ) {
        // Only this inner column carries contentModifier. The bottom strips are outside it and
        // keep their own click handling.
        Column(modifier = contentModifier) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = "https:" + providerImageUrl,
                    contentDescription = stringResource(2132019822),
                    modifier = Modifier.size(dimensionResource(2131166648)).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
                Column(modifier = Modifier.weight(1f, true)) {
                    CaptionText(text = stringResource(messageId), color = colorResource(2131100692))
                    TitleText(isBold = true, text = providerName)
                }
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    TitleText(isBold = true, text = formattedDate)
                    CaptionText(text = formattedTime)
                }
                Column(horizontalAlignment = Alignment.End) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // When the clinic location is shown, the duration moves into this row
                        // ahead of the icon, because the space under the icon holds the location
                        // text.
                        if (showClinicLocation) {
                            CaptionText(
                                modifier = Modifier.padding(end = dimensionResource(2131166658)),
                                isBold = true,
                                text = stringResource(2132019835, (durationInMinutes / 60).toString())
                            )
                        }
                        val iconColor = colorResource(2131100814)
                        Image(
                            painter = painterResource(
                                if (sessionType == "live") 2131232346
                                else if (sessionType == "offline") 2131232344
                                else 2131232345
                            ),
                            contentDescription = stringResource(2132019833),
                            modifier = Modifier.size(dimensionResource(2131166636)),
                            colorFilter = ColorFilter.tint(iconColor)
                        )
                    }
                    if (showClinicLocation) {
                        // With a null clinicDetails nothing appears under the icon and there is no
                        // clinic link. The CTA button stays hidden anyway, because
                        // showClinicLocation is still true.
                        if (clinicDetails != null) {
                            // The interaction source is remembered so that it survives
                            // recomposition. With indication null, tapping the text shows no
                            // ripple.
                            val interactionSource = remember { MutableInteractionSource() }
                            Box(
                                modifier = Modifier.clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = { onCtaClick() }
                                )
                            ) {
                                val centreName = clinicDetails.centreName?.trim() ?: ""
                                val city = clinicDetails.location?.city?.trim() ?: ""
                                // Both parts are trimmed first, and null becomes empty. Centre "A"
                                // with city "B" gives "A, B". Only city "B" gives "B", only centre
                                // "A" gives "A", and neither gives an empty string.
                                val locationText = if (centreName.isNotEmpty() || city.isNotEmpty()) {
                                    if (centreName.isEmpty()) {
                                        city
                                    } else if (city.isNotEmpty()) {
                                        centreName + ", " + city
                                    } else {
                                        centreName
                                    }
                                } else {
                                    ""
                                }
                                LabelText(
                                    text = locationText,
                                    color = colorResource(2131100678),
                                    style = resolveTextStyle(
                                        textStyleOf(QuickSandTextProperties(QuickSandTextType.H6), true)
                                    )
                                )
                            }
                        }
                    } else {
                        CaptionText(
                            isBold = true,
                            text = stringResource(2132019835, (durationInMinutes / 60).toString())
                        )
                    }
                }
            }
            // The button appears only when a CTA is wanted and the clinic link is not replacing
            // it. Otherwise the footer shows if its text is not blank. A rescheduled offline
            // session with a blank footer shows neither.
            if (showCta && !showClinicLocation) {
                Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
                // isCtaDisabled turns the button off. Unlike the pending-session cards, this
                // button uses a separate disabled container color. The label is chosen between two
                // strings by whether sessionType is "live".
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    cornerRadius = dimensionResource(2131166646),
                    onClick = onCtaClick,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(2131100678),
                        disabledContainerColor = colorResource(2131100690)
                    ),
                    text = stringResource(if (sessionType == "live") 2132019852 else 2132019853),
                    textColor = Color.White,
                    enabled = !isCtaDisabled
                )
            } else if (footerText.isNotBlank()) {
                Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
                TitleText(
                    modifier = Modifier.fillMaxWidth(),
                    isBold = true,
                    text = footerText,
                    color = colorResource(2131100690),
                    textAlign = TextAlign.Center,
                    softWrap = true
                )
            }
        }
        // The assessment strip takes precedence. The second strip shows only for a non-assessment
        // card with isCtaDisabled true, so at most one strip is drawn.
        if (isAssessment) {
            // Clickable sits before both paddings, so the whole strip, padding included, calls
            // onAssessmentClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(2131100814))
                    .clickable(onClick = { onAssessmentClick() })
                    .padding(horizontal = dimensionResource(2131166620))
                    .padding(vertical = dimensionResource(2131166653)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 pushes the trailing icon to the right end of the strip.
                CaptionText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(2132019854),
                    color = colorResource(2131100873)
                )
                Icon(
                    painter = painterResource(2131231627),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(2131166636)),
                    tint = colorResource(2131100873)
                )
            }
        } else if (isCtaDisabled) {
            // This strip has no click handler. It repeats the top-aligned icon layout of the
            // provider card's status strip, with its own colors and text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(2131099923))
                    .padding(horizontal = dimensionResource(2131166620))
                    .padding(vertical = dimensionResource(2131166653)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column {
                    Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                    Icon(
                        painter = painterResource(2131231812),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(2131166626))
                            .padding(dimensionResource(2131166632)),
                        tint = colorResource(2131099922)
                    )
                }
                Spacer(modifier = Modifier.size(dimensionResource(2131166658)))
                CaptionText(
                    modifier = Modifier.weight(1f),
                    text = stringResource(2132019798),
                    color = colorResource(2131100693)
                )
            }
        }
    }
}
