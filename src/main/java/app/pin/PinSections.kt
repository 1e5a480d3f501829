package app.pin

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.dorrino.b2b.R
import components.AppText
import components.HeaderText

/** The step the PIN screen shows: entering a new PIN, confirming it, or checking the saved one. */
enum class PinStep { ENTER, CONFIRM, CHECK }

/** The PIN screen's top bar: a back arrow that calls onBack, then the header text. */
@Composable
fun PinHeader(header: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(dimensionResource(2131166636)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166636)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.arrow_back),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(2131166636)).clickable(onClick = onBack),
        )
        HeaderText(text = header)
    }
}

/** The thin line under the PIN screen's top bar. */
@Composable
fun HeaderDivider() = HorizontalDivider(color = colorResource(2131100690))

/** The step's title with its explanation under it, both centred. */
@Composable
fun showTitleSection(title: String, subTitle: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(2131166636)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppText(text = title, isBold = true, textAlign = TextAlign.Center)
        if (subTitle.isNotEmpty()) {
            AppText(
                modifier = Modifier.padding(top = dimensionResource(2131166645)),
                text = subTitle,
                color = colorResource(2131100693),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** The settings screen's top bar: the same back arrow and title as the PIN screen's. */
@Composable
fun SettingsHeader(title: String, onBack: () -> Unit) = PinHeader(title, onBack)

/** The gap under the settings screen's top bar. */
@Composable
fun SettingsSpacer() = androidx.compose.foundation.layout.Spacer(Modifier.padding(top = dimensionResource(2131166626)))

/** A settings row with its label on the left and value on the right; bold draws the value bold. */
@Composable
fun SettingsInfoRow(label: String, value: String, bold: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = dimensionResource(2131166636)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppText(text = label)
        AppText(text = value, isBold = bold, color = colorResource(2131100678))
    }
}

/** A tappable settings row showing label. */
@Composable
fun SettingsOptionRow(label: String, onClick: () -> Unit) {
    AppText(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(dimensionResource(2131166636)),
        text = label,
    )
}
