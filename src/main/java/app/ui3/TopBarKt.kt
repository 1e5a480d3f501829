/*
 * Builds a screen's top bar and a form scaffold around it. TopAppBar lays a back arrow, a weighted
 * title and an optional action icon in one row, and draws a thin divider beneath only when
 * showNavigation is false. screenScaffold stacks that bar, the content filling the middle and a
 * cancel/save row, then draws an overlay over the whole screen. A second screenScaffold takes its
 * lambdas with an explicit composer and forwards them, cast, to the composable one. MenuItem is a
 * thin wrapper that maps an edit action onto the bar's action icon.
 */
package app.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.Composer
import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.quicksand.CheckableText
import com.dorrino.b2b.R

/**
 * showNavigation only controls the divider: true leaves it out and false draws it. A null
 * onActionClick omits the action icon, so the title's weight takes the freed space.
 */
@Composable
fun TopAppBar(
    title: String,
    showNavigation: Boolean = false,
    onBackClick: () -> Unit,
    onActionClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.px6)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clip and clickable come after size and padding, so only the circle inside the px10
            // padding reacts to a tap. The padded margin does not.
            Image(
                // Back arrow
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = stringResource(id = R.string.nav_back),
                modifier =
                Modifier
                    .size(dimensionResource(R.dimen.px12))
                    .padding(dimensionResource(R.dimen.px10))
                    .clip(CircleShape)
                    .clickable(onClick = onBackClick),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.onSurfaceDark))
            )

            // Title
            CheckableText(
                text = title,
                bold = true,
                modifier =
                Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.px18)), // Start padding for spacing
            )

            // The icon is drawn only when a handler is given, so a visible icon always has an
            // action.
            if (onActionClick != null) {
                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_top_action_placeholder),
                    contentDescription = stringResource(id = R.string.content_description_top_action),
                    modifier =
                    Modifier
                        .size(dimensionResource(R.dimen.px12))
                        .clickable(onClick = onActionClick),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.onSurfaceDark))
                )
            }
        }
        // The divider is a 1 dp full-width line in the secondary surface colour.
        if (!showNavigation) {
            Spacer(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = R.color.onSurfaceSecondaryDark))
            )
        }
    }
}

/**
 * A form screen: the top bar with [title] and a back arrow running [onBack], the [content] filling
 * the space between, and a bottom row with a cancel button running [onCancel] and a save button
 * running [onSave] that is enabled only while [isSaveEnabled] and shows a spinner while
 * [isLoading]. [overlay] is drawn over the whole screen (sheets, dialogs).
 */
@Composable
fun screenScaffold(
    onBack: () -> Unit,
    title: String,
    isSaveEnabled: Boolean,
    isLoading: Boolean,
    onSave: () -> Unit,
    onCancel: () -> Unit,
    content: @Composable () -> Unit,
    overlay: @Composable () -> Unit = {}
) {
    // The outer Box lets overlay sit on top of the column instead of below it.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // With showNavigation true there is no divider. No action handler is passed, so the
            // scaffold's bar never shows an action icon.
            TopAppBar(title = title, showNavigation = true, onBackClick = onBack)
            // weight(1f) gives content all the height left between the bar and the button row,
            // which keeps the buttons at the bottom.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                content()
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.px12)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons carry weight(1f), so they split the row width equally around the
                // spacer.
                OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(R.string.cancel))
                }
                Spacer(modifier = Modifier.size(dimensionResource(R.dimen.px12)))
                // A save in progress keeps the button disabled, so it cannot be sent twice.
                Button(onClick = onSave, enabled = isSaveEnabled && !isLoading, modifier = Modifier.weight(1f)) {
                    // While loading, a spinner replaces the save label inside the same button.
                    if (isLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(dimensionResource(R.dimen.px12)))
                    } else {
                        Text(text = stringResource(R.string.save))
                    }
                }
            }
        }
        // Drawn last in the Box, so it lies above everything. The default empty lambda draws
        // nothing.
        overlay()
    }
}

/** screenScaffold in compiled form: [content] and [overlay] are composable lambdas run with the composer. */
@Suppress("UNCHECKED_CAST")
fun screenScaffold(
    onBack: () -> Unit,
    title: String,
    isSaveEnabled: Boolean,
    isLoading: Boolean,
    onSave: () -> Unit,
    onCancel: () -> Unit,
    content: ComposableLambda,
    overlay: (Composer?, Int) -> Unit,
    composer: Composer?,
    changed: Int,
    changed1: Int
) = callComposable(composer!!) {
    // composer!! throws a NullPointerException when no composer is given, before anything is
    // drawn. content and overlay are cast unchecked to composable lambdas and passed on to the
    // composable overload.
    screenScaffold(
        onBack, title, isSaveEnabled, isLoading, onSave, onCancel,
        content as @Composable () -> Unit,
        overlay as @Composable () -> Unit
    )
}

/**
 * A screen's title bar with a back arrow running [onBackClick] and, when [onEditAction] is given,
 * the action icon running it; a null [onEditAction] leaves the icon out.
 */
@Composable
fun MenuItem(text: String, onBackClick: () -> Unit, onEditAction: (() -> Any?)?) {
    // The edit action is wrapped so its result is discarded, fitting the bar's () -> Unit. A null
    // action stays null, so no icon appears. showNavigation true means this bar draws no divider.
    TopAppBar(
        title = text,
        showNavigation = true,
        onBackClick = onBackClick,
        onActionClick = onEditAction?.let { action -> { action() } }
    )
}
