/*
 * Holds the root and four child views of one of two layouts, records in type which constructor
 * filled them, and returns rootLayout from getRoot for either type.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class LottieEmptyStateBinding implements ViewBinding {
    // tells which of the two layouts this binding was built from
    public final int type;

    public final ConstraintLayout rootLayout;

    public final View contentView;

    public final ImageView imageView;

    public final View animationView;

    public final View actionView;

    /**
     * Type 1 constructor: actionButton goes to actionView, contentLayout to contentView and
     * messageText to animationView, so animationView holds a QuicksandTextView here.
     */
    public LottieEmptyStateBinding(
            ConstraintLayout rootLayout,
            QuicksandButton actionButton,
            ImageView imageView,
            LinearLayout contentLayout,
            QuicksandTextView messageText) {
        this.type = 1;
        this.rootLayout = rootLayout;
        this.actionView = actionButton;
        this.imageView = imageView;
        this.contentView = contentLayout;
        this.animationView = messageText;
    }

    /**
     * Type 0 constructor: contentView accepts any View, and actionView here is a ConstraintLayout.
     */
    public LottieEmptyStateBinding(
            ConstraintLayout rootLayout,
            View contentView,
            ImageView imageView,
            LottieAnimationView animationView,
            ConstraintLayout actionView
    ) {
        this.type = 0;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.imageView = imageView;
        this.animationView = animationView;
        this.actionView = actionView;
    }

    @Override
    public View getRoot() {
        // All branches return rootLayout.
        switch (type) {
            case 0:
                return rootLayout;
            case 1:
            default:
                return rootLayout;
        }
    }

}
