/*
 * Supplies the snackbar body: each SnackbarData is shown as its message in white subtitle text on
 * a rounded box whose color depends on success.
 */
package app.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.dorrino.b2b.components.login.model.SnackbarSuccessStatus.SNACKBAR_SUCCESS
import components.SubtitleText

object SnackbarSuccessComposables {

    val snackbarSuccessContent: @Composable (SnackbarData) -> Unit = { data ->
        // The snackbar's status travels in the action label; the text shown is the message.
        val isSuccess = data.visuals.actionLabel == SNACKBAR_SUCCESS.status
        SubtitleText(
            Modifier
                .padding(
                    start = dimensionResource(2131166636),
                    end = dimensionResource(2131166636),
                    bottom = dimensionResource(2131166646)
                )
                .clip(RoundedCornerShape(dimensionResource(2131166658)))
                .background(
                    colorResource(if (isSuccess) 2131100755 else 2131099948),
                    RectangleShape
                )
                .padding(
                    horizontal = dimensionResource(2131166626),
                    vertical = dimensionResource(2131166658)
                ),
            false,
            data.visuals.message,
            androidx.compose.ui.graphics.Color.White,
            3,
        )
    }
}
