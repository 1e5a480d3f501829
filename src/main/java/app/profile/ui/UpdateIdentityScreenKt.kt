/*
 * Draws a full-screen identity confirmation page on white: a header with a back action, a cropped
 * banner, a bold heading over a two-item text list, and a bottom bar with two buttons. The middle
 * column takes weight(1f), so it absorbs the free height and pushes the separator and buttons to
 * the bottom. navigationActions backs both the header's back action and the outlined button, so
 * both lead to the same call. The filled button runs profileRevampActions and gets emailVerified
 * as its enabled flag.
 */
package app.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialogs.FilledButton
import app.dispatch3.NavigationAction
import app.quicksand.CheckableText
import ui.buttons.LoadingOutlinedButton
import profile.revamp.navigation.ProfileCommunityActions
import java.util.Locale

@Composable
fun IdentityConfirmationScreen(
    profileRevampActions: ProfileCommunityActions,
    navigationActions: NavigationAction,
    emailVerified: Boolean
) {
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.White, RectangleShape), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The back handler wraps navigationActions in a lambda, while the outlined button below
        // takes the same object directly.
        ToFMRScreen(stringResource(id = 2132019650), onBackPressed = { navigationActions() })
        // Crop scaling fills this full-width, fixed-height box and trims whatever part of the
        // image doesn't fit its aspect ratio.
        Image(painter = painterResource(id = 2131232480), contentDescription = stringResource(id = 2132019650), modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = 2131166624)), contentScale = ContentScale.Crop)
        Column(modifier = Modifier
            .weight(1f)
            .padding(dimensionResource(id = 2131166636)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            CheckableText(modifier = Modifier
                .fillMaxWidth(), bold = true, text = stringResource(id = 2132019356))
            Spacer(modifier = Modifier.height(dimensionResource(id = 2131166658)))
            // The font size reuses a dimension resource's raw number as sp, so a 14dp dimension
            // would give 14.sp.
            TextList(modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(id = 2131166658)), fontSize = dimensionResource(id = 2131167102).value.sp, color = colorResource(id = 2131100693), items = listOf(stringResource(id = 2132019354), stringResource(id = 2132019355)))
        }
        Column(modifier = Modifier
            .fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // 1dp separator line above the buttons
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(id = 2131100689), RectangleShape))
            // The two padding calls stack, adding top and bottom padding from separate dimensions
            // and then horizontal padding. spacedBy puts a fixed gap between the two buttons,
            // which share the width equally.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = 2131166626), bottom = dimensionResource(id = 2131166636))
                .padding(horizontal = dimensionResource(id = 2131166636)), horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = 2131166626)), verticalAlignment = Alignment.Top) {
                // The label is uppercased with Locale.ROOT, so the result doesn't depend on the
                // device locale. For example, it avoids the Turkish mapping of i to a dotted
                // capital I.
                LoadingOutlinedButton(
                    modifier = Modifier
                        .height(dimensionResource(id = 2131166646))
                        .weight(1f),
                    containerColor = Color.White,
                    borderColor = colorResource(id = 2131100689),
                    buttonText = stringResource(id = 2132018370).uppercase(Locale.ROOT),
                    contentColor = colorResource(id = 2131100684),
                    borderWidth = 1.dp,
                    onClick = navigationActions
                )
                // The border colour and this button's container colours come from different colour
                // resources. The shared enabled flag follows emailVerified.
                FilledButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = 2132019348),
                    colors = ButtonDefaults.buttonColors(colorResource(id = 2131099847), colorResource(id = 2131099847)),
                    onClick = profileRevampActions,
                    textColor = Color.White,
                    enabled = emailVerified
                )
            }
        }
    }
}
