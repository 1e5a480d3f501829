/*
 * Holds the views of one of two sheets that share a ConstraintLayout root: an emoji sheet (kind 0)
 * and a group-chat status panel (kind 1). Each maps its nine child views onto the same fields.
 * Instances are made only through the two constructors, from views the caller has already found,
 * and getRoot returns root for both kinds.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class PanelBinding2 implements ViewBinding {

    // Selects which of the bound layouts this instance holds
    public final int kind;
    public final ConstraintLayout root;
    /**
     * Typed View because it holds an image for kind 0 and a QuicksandButton for kind 1.
     */
    public final View headerView;
    public final View dividerView;
    public final ImageView imageView;
    public final QuicksandTextView titleText;
    public final LinearLayout listLayout;
    public final View footerLayout;
    public final View closeView;
    public final View bottomView;
    public final QuicksandTextView subtitleText;

    /**
     * Kind 0: the close image becomes headerView and the handle image imageView. The suggestions
     * container, emoji and hint fill footerLayout, closeView and bottomView.
     */
    public PanelBinding2(ConstraintLayout root, AppCompatImageView emojiSheetClose, View emojiSheetDivider, AppCompatImageView emojiSheetHandle, QuicksandTextView emojiSheetSubtitle, LinearLayout emojiSheetSuggestionList, ConstraintLayout emojiSheetSuggestionsContainer, AppCompatImageView emojiSheetSuggestionsEmoji, View emojiSheetSuggestionsHint, QuicksandTextView emojiSheetSuggestionsTitle) {
        this.kind = 0;
        this.root = root;
        this.headerView = emojiSheetClose;
        this.dividerView = emojiSheetDivider;
        this.imageView = emojiSheetHandle;
        this.titleText = emojiSheetSubtitle;
        this.listLayout = emojiSheetSuggestionList;
        this.footerLayout = emojiSheetSuggestionsContainer;
        this.closeView = emojiSheetSuggestionsEmoji;
        this.bottomView = emojiSheetSuggestionsHint;
        this.subtitleText = emojiSheetSuggestionsTitle;
    }

    /**
     * Kind 1: the leave action goes to footerLayout and the menu action to headerView. closeView
     * holds the group title text, not a close control.
     */
    public PanelBinding2(ConstraintLayout root, QuicksandButton groupChatLeaveAction, QuicksandButton groupChatMenuAction, ImageView groupChatStatusLoader, LinearLayout groupChatStatusMessageContainer, View groupChatStatusPrimaryAction, View groupChatStatusSecondaryAction, QuicksandTextView groupChatStatusTitle, QuicksandTextView groupChatSubtitle, QuicksandTextView groupChatTitle) {
        this.kind = 1;
        this.root = root;
        this.footerLayout = groupChatLeaveAction;
        this.headerView = groupChatMenuAction;
        this.imageView = groupChatStatusLoader;
        this.listLayout = groupChatStatusMessageContainer;
        this.dividerView = groupChatStatusPrimaryAction;
        this.bottomView = groupChatStatusSecondaryAction;
        this.titleText = groupChatStatusTitle;
        this.subtitleText = groupChatSubtitle;
        this.closeView = groupChatTitle;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}
