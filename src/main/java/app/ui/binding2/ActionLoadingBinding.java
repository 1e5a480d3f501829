package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widget.ui.LoadingDots;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Same widget set as LoadingButtonBinding, but the constructor takes messageText, primaryText and
 * secondaryText in a different order.
 */
public final class ActionLoadingBinding implements ViewBinding {
    public final QuicksandButton actionButton;
    public final AppCompatImageView iconView;
    public final LoadingDots loadingDots;
    public final ConstraintLayout root;
    public final QuicksandTextView secondaryText;
    public final QuicksandTextView messageText;
    public final QuicksandTextView titleText;
    public final QuicksandTextView primaryText;

    /**
     * All text parameters are QuicksandTextView, so arguments passed in the wrong order compile
     * but bind the wrong views.
     */
    public ActionLoadingBinding(ConstraintLayout root, QuicksandButton actionButton, AppCompatImageView iconView, LoadingDots loadingDots, QuicksandTextView titleText, QuicksandTextView messageText, QuicksandTextView primaryText, QuicksandTextView secondaryText) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.loadingDots = loadingDots;
        this.titleText = titleText;
        this.messageText = messageText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
