/*
 * Holds the arguments of one StatusDialog call so Compose can rerun it through Function2: invoke
 * casts its first argument to the Composer, ignores the second, and passes the stored visibility,
 * action lambda and view-model action.
 */
package app.ui.actions;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.journal.ui.JournalActionLambda2;
import app.journal.ui.JournalViewModelAction;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

import app.journal.dialogs.StatusDialogKt;

public final class ComposeUpdateBlock implements Function2 {
    public final boolean visible;
    public final JournalActionLambda2 actionLambda;
    public final JournalViewModelAction action;
    /**
     * Change bits captured with the original call; each replay ORs in 1 and passes them through
     * updateChangedFlags.
     */
    public final int changedFlags;

    public ComposeUpdateBlock(boolean visible, JournalActionLambda2 actionLambda, JournalViewModelAction action, int changedFlags) {
        this.visible = visible;
        this.actionLambda = actionLambda;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        JournalActionLambda2 journalActionLambda2 = this.actionLambda;
        StatusDialogKt.StatusDialog(this.visible, journalActionLambda2, this.action, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
