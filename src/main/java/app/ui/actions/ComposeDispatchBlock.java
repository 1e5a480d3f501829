/*
 * Packs the arguments of one of two composable calls so Compose can rerun it as a Function2 that
 * takes the Composer and ignores its second argument. The kind field picks the call: 0 draws the
 * journal info dialog, any other value draws the logout-all-devices section. Both pass the
 * visibility flag, the two stored functions cast to their expected types, and the changed flags.
 */
package app.ui.actions;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.journal.dialogs.InfoDialogKt;
import app.profile.ui.DevicesScreenKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.journal.ui.JournalScreenAction;
import profile.revamp.navigation.ProfileRevampSaveActions;
import profile.revamp.navigation.ProfileSaveActions;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ComposeDispatchBlock implements Function2 {
    public final int kind;
    public final boolean visible;
    public final Function0 firstValue;
    public final Function0 secondValue;
    /**
     * Change bits from the original call; invoke ORs in 1 before passing them through
     * updateChangedFlags.
     */
    public final int changedFlags;

    public ComposeDispatchBlock(boolean visible, Function0 firstValue, Function0 secondValue, int changedFlags, int kind) {
        this.kind = kind;
        this.visible = visible;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                JournalScreenAction screenAction = (JournalScreenAction) this.firstValue;
                AuthActionRunner authRunner = (AuthActionRunner) this.secondValue;
                InfoDialogKt.InfoDialog(this.visible, screenAction, authRunner, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Every kind other than 0 lands here, so both stored functions must then hold the
            // profile save-action types, or the casts throw ClassCastException.
            default:
                ProfileRevampSaveActions saveActions = (ProfileRevampSaveActions) this.firstValue;
                ProfileSaveActions updateActions = (ProfileSaveActions) this.secondValue;
                DevicesScreenKt.LogoutAllDevicesSection(this.visible, saveActions, updateActions, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
