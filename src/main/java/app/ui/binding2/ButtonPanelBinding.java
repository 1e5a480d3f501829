/*
 * Holds the views of one of two button-panel layouts, and kind records which constructor built it.
 * Callers get typed references to the root, image, overlay, title, subtitle, status text, three
 * buttons, a loading view and a content view. getRoot hands the root ConstraintLayout to whatever
 * attaches the binding. The shared fields keep the same names for both kinds but can hold
 * different widget classes, so any cast on them must follow kind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ButtonPanelBinding implements ViewBinding {
    public final QuicksandButton buttonFirst;

    public final QuicksandButton buttonSecond;

    public final QuicksandButton buttonThird;

    /**
     * Typed as a plain View because kind 0 stores a QuicksandTextView here and kind 1 a
     * ScrollView.
     */
    public final View contentScroll;

    public final ImageView imageView;

    /**
     * Kind 0 stores a ProgressBar here and kind 1 a QuicksandButton.
     */
    public final View loadingView;

    public final View overlay;

    public final ConstraintLayout rootLayout;

    public final TextView statusText;

    public final QuicksandTextView subtitleText;

    public final QuicksandTextView titleText;
    /**
     * Either 0 or 1, fixed by the constructor used; getRoot switches on it.
     */
    public final int kind;

    /**
     * Kind 0 layout; its parameter order differs from the field order, so positional arguments
     * must follow this list.
     */
    public ButtonPanelBinding(ConstraintLayout rootLayout, ImageView imageView, View overlay,
            ProgressBar loadingView, QuicksandTextView titleText, QuicksandButton buttonFirst,
            QuicksandButton buttonSecond, QuicksandTextView subtitleText, QuicksandTextView statusText,
            QuicksandTextView contentScroll, QuicksandButton buttonThird) {
        this.kind = 0;

        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.overlay = overlay;
        this.loadingView = loadingView;
        this.titleText = titleText;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.contentScroll = contentScroll;
        this.buttonThird = buttonThird;
    }

    /**
     * Kind 1 layout; imageView gets an AppCompatImageView here, and loadingView and statusText
     * both get buttons.
     */
    public ButtonPanelBinding(ConstraintLayout rootLayout, View overlay, AppCompatImageView imageView,
            QuicksandButton buttonFirst, QuicksandButton buttonSecond, QuicksandButton buttonThird,
            QuicksandButton loadingView, QuicksandButton statusText, QuicksandTextView titleText,
            QuicksandTextView subtitleText, ScrollView contentScroll) {
        this.kind = 1;

        this.rootLayout = rootLayout;
        this.overlay = overlay;
        this.imageView = imageView;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.loadingView = loadingView;
        this.statusText = statusText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentScroll = contentScroll;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootLayout, so the root view is the same for either kind.
        switch (this.kind) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

}
