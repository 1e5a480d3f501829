package widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Empty space whose size the modifier gives (Modifier.size, .height or .width). */
@Composable
fun SizedSpacer(modifier: Modifier) = Spacer(modifier)
