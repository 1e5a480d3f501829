/*
 * Captures each argument of one showColoredCard call so Compose can replay it. Invoke treats its
 * first argument as the Composer, ignores the second, and redraws the card with the stored values,
 * passing the stored function as the click handler.
 */
package app.ui.actions;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ComposeRecompositionBlock implements Function2 {
    public final boolean visible;
    public final int colorRes;
    public final CharSequence title;
    public final CharSequence subtitle;
    public final String label;
    public final Function0 style;
    public final int changedFlags;

    public ComposeRecompositionBlock(boolean visible, int colorRes, CharSequence title, CharSequence subtitle, String label, Function0 style, int changedFlags) {
        this.visible = visible;
        this.colorRes = colorRes;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.style = style;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Function0 onClick = this.style;
        // The 1 is ORed into changedFlags on every replay, whatever flags were captured, before
        // updateChangedFlags adjusts them.
        JournalCardKtKt.showColoredCard(this.visible, this.colorRes, this.title, this.subtitle, this.label, onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
