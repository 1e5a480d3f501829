/*
 * Label slots for a yes/no toggle: the true label shows yes in bold, the false label shows no in
 * regular weight.
 */
package app.partner

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.quicksand.ToggleText
import com.dorrino.b2b.R

val trueLabelComposable: @Composable () -> Unit = { ToggleText(bold = true, text = stringResource(R.string.yes)) }
val falseLabelComposable: @Composable () -> Unit = { ToggleText( text = stringResource(R.string.no)) }
