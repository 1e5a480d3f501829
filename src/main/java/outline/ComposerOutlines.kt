package outline

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource

/**
 * Composer steps that compiled composables (LinkedProfileRow) share: storing and applying a
 * layout node's composite key hash, and reading a string inside its own replaceable group.
 */
object ComposerOutlines {

    /** Remembers [keyHash] and applies [value] to the current node through [setter]. */
    @JvmStatic
    internal fun rememberAndApplyKeyHash(
        keyHash: Int,
        composer: Composer,
        value: Int,
        setter: ComposeUiNode.(Int) -> Unit,
    ) {
        composer.updateRememberedValue(keyHash)
        composer.apply(value, setter)
    }

    /**
     * Reads the string [resId] in a replaceable group keyed [groupKey], so branches that read
     * different strings keep their slots apart. [changed] is the string read's changed flag.
     */
    @JvmStatic
    fun stringResourceInGroup(
        composer: Composer,
        groupKey: Int,
        resId: Int,
        readComposer: Composer,
        changed: Boolean,
    ): String {
        composer.startReplaceGroup(groupKey)
        val text = stringResource(resId, readComposer, if (changed) 1 else 0)
        composer.endReplaceGroup()
        return text
    }
}
