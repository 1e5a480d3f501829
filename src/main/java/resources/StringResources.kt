package resources

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

/** String resources in the compiled form the code calls them in (explicit composer). */
object StringResources {
    /** The string [id] with [formatArgs] filled into its format slots. */
    fun formattedStringResource(id: Int, formatArgs: Array<Any>, composer: Composer): String =
        callComposable(composer) { stringResource(id, *formatArgs) }

    /**
     * A TextUnit in its packed Long form: [unitType] in the high bits (0x1_0000_0000 is sp), the
     * float bits of [value]'s number in the low 32 bits; 14.dp with the sp type gives 14.sp.
     */
    fun packTextUnit(unitType: Long, value: Dp): Long =
        unitType or (value.value.toRawBits().toLong() and 0xffffffffL)
}
