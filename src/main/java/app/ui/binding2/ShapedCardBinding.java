/*
 * Binds either a card with a floating action button and a web view (kind 0) or a question card
 * inside a CardView (kind 1). The root differs by kind. getRoot returns contentLayout for kind 0
 * but cardView for kind 1, where contentLayout is only an inner ConstraintLayout.
 */
package app.ui.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ShapedCardBinding implements ViewBinding {

	// Selects which of the bound layouts this instance holds
	public final int kind;
	public final ConstraintLayout contentLayout;
	public final AppCompatImageView iconImage;
	/**
	 * Typed View since it holds a FloatingActionButton for kind 0 and the CardView root for kind
	 * 1.
	 */
	public final View cardView;
	public final View avatarView;
	public final QuicksandTextView titleText;
	public final QuicksandTextView subtitleText;
	public final View badgeView;

	/**
	 * Kind 0: badgeView holds a WebView and avatarView a LinearLayout, while contentLayout is the
	 * root.
	 */
	public ShapedCardBinding(ConstraintLayout contentLayout, FloatingActionButton cardView, LinearLayout avatarView, AppCompatImageView iconImage, QuicksandTextView titleText, QuicksandTextView subtitleText, WebView badgeView) {
		kind = 0;
		this.contentLayout = contentLayout;
		this.cardView = cardView;
		this.avatarView = avatarView;
		this.iconImage = iconImage;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.badgeView = badgeView;
	}

    /**
     * Kind 1: the class has no separate root field, so the root CardView is stored in cardView.
     * avatarView holds a ShapeableImageView and badgeView a text view.
     */
    public ShapedCardBinding(CardView root, ConstraintLayout questionCardRoot, AppCompatImageView evalCoachAvatar, ShapeableImageView evalCoachImage, QuicksandTextView evalOraMessage, QuicksandTextView evalOraTyping, QuicksandTextView evalOraWaving) {
        this.kind = 1;
        this.cardView = root;
        this.contentLayout = questionCardRoot;
        this.iconImage = evalCoachAvatar;
        this.avatarView = evalCoachImage;
        this.titleText = evalOraMessage;
        this.subtitleText = evalOraTyping;
        this.badgeView = evalOraWaving;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return this.contentLayout;
            default:
                return this.cardView;
        }
    }
}
