/*
 * Builds a tappable Material3 card with an icon, a header and a description. The card is outlined
 * in black when selected and can show a close mark.
 */
package app.ui.actions

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A card with an icon, a bold header and a description; a tap runs [onClick]. A selected card is
 * outlined. With [showDismiss] and an [onDismiss] callback, a close mark at the end runs it.
 */
@Composable
fun HeaderCard(
    iconRes: Int,
    header: String,
    description: String,
    isSelected: Boolean,
    showDismiss: Boolean,
    onDismiss: (() -> Unit)?,
    onClick: () -> Unit,
) {
    // The whole card is clickable, with a white container; the 1 dp black border appears only when
    // isSelected is true, and otherwise there is no border.
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = if (isSelected) BorderStroke(1.dp, Color.Black) else null
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The header also serves as the icon's content description for accessibility.
            Image(painter = painterResource(iconRes), contentDescription = header, modifier = Modifier.size(40.dp))
            // weight(1f) gives the text column the width left between the 40 dp icon and the close
            // mark.
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(text = header, fontWeight = FontWeight.Bold)
                Text(text = description)
            }
            // Both conditions are needed: showDismiss true with a null onDismiss shows nothing.
            if (showDismiss && onDismiss != null) {
                // The close mark has its own clickable, so a tap on it runs onDismiss and does not
                // run the card's onClick.
                Text(text = "\u00d7", modifier = Modifier.clickable { onDismiss() }.padding(4.dp))
            }
        }
    }
}
