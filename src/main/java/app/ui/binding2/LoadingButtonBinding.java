package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widget.ui.LoadingDots;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout-rooted view with a button, icon, LoadingDots indicator and four
 * text views. Every field is fixed at construction.
 */
public final class LoadingButtonBinding implements ViewBinding {
    public final QuicksandButton actionButton;
    public final AppCompatImageView iconView;
    public final LoadingDots loadingDots;
    public final ConstraintLayout root;
    public final QuicksandTextView secondaryText;
    public final QuicksandTextView messageText;
    public final QuicksandTextView titleText;
    public final QuicksandTextView primaryText;

    /**
     * The order of the text parameters differs from ActionLoadingBinding, so positional calls
     * between the two are not interchangeable.
     */
    public LoadingButtonBinding(ConstraintLayout root, QuicksandButton actionButton, AppCompatImageView iconView, LoadingDots loadingDots, QuicksandTextView titleText, QuicksandTextView secondaryText, QuicksandTextView messageText, QuicksandTextView primaryText) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.loadingDots = loadingDots;
        this.titleText = titleText;
        this.secondaryText = secondaryText;
        this.messageText = messageText;
        this.primaryText = primaryText;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
