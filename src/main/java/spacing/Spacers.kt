package spacing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** An empty vertical gap; its height comes from the modifier the caller gives. */
@Composable
fun VerticalSpacer(modifier: Modifier = Modifier) = Spacer(modifier = modifier)
