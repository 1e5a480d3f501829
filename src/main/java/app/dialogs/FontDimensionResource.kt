package app.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.TextUnit

/** A dimension resource as a text size, in sp at the current density. */
@Composable
fun fontDimensionResource(id: Int): TextUnit = with(LocalDensity.current) { dimensionResource(id).toSp() }
