/*
 * Exposes one composable lambda, AddFamilyMemberSingletons.dialogTitle, that draws a ToggleText
 * with a fixed string resource; because it is a field on an object, every caller gets the same
 * instance.
 */
package app.familymember

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.quicksand.ToggleText
import androidx.compose.ui.res.stringResource

object AddFamilyMemberSingletons {
    @JvmField
    val dialogTitle: ComposableLambda = composableLambdaInstance(712987112, false, DialogTitleLambda)
}

object DialogTitleLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, intValue: Int) {
        // Kotlin's infix functions group left to right, so this tests (intValue and 0xB) == 2:
        // intValue 2 skips when the composer allows it, while 3 gives 3 xor 2 = 1 and draws.
        if ((intValue and 0xB xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ToggleText(
                null,
                false,
                stringResource(2132017253, composer),
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0x1FB,
            )
        }
    }
}
