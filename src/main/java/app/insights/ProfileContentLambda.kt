/*
 * Restart lambda for two different composables, with the tag fixed by whichever secondary
 * constructor builds it. The meaning of [min] and [value] swaps between tags: for tag 0, [min] is
 * the changed mask and [value] the trailing argument, while for tag 1, [min] is an ordinary
 * argument and [value] the changed mask.
 */
package app.insights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.activities.ActivityCatalog
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

// [batch] 0 renders a count cell, any other value renders the profile points row.
class ProfileContentLambda private constructor(
    val batch: Int,
    val branch: Int,
    val callback: Int,
    val flags: Any,
    val init: Any,
    val min: Int,
    val value: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (batch) {
            // [flags] and [init] must be an ActivityCatalog and a Modifier here, as the first
            // secondary constructor sets them.
            0 -> countCell(
                branch,
                callback,
                flags as ActivityCatalog,
                init as Modifier,
                composer,
                updateChangedFlags(min or 1),
                value
            )

            else -> {
                (flags as EvveTecActivityNew).renderPointsRow(
                    branch,
                    init as String,
                    callback,
                    min,
                    composer,
                    updateChangedFlags(value or 1)
                )
            }
        }
    }

    constructor(
        branch: Int,
        callback: Int,
        utils: ActivityCatalog,
        modifier: Modifier,
        min: Int,
        value: Int
    ) : this(0, branch, callback, utils, modifier, min, value)

    /**
     * Stores the activity in [flags] and the text in [init], which tag 1 casts back.
     */
    constructor(
        activity: EvveTecActivityNew,
        branch: Int,
        text: String,
        callback: Int,
        min: Int,
        value: Int
    ) : this(1, branch, callback, activity, text, min, value)
}
