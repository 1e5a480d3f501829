/*
 * Holds the views of one of two layouts and records in type which constructor built it. The type 0
 * constructor takes a Lottie animation, a Group and a footer ConstraintLayout. The type 1
 * constructor puts buttons, a LinearLayout and text views into the same View-typed fields. getRoot
 * returns rootLayout for either type.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class LottieBannerBinding implements ViewBinding {
    // tells which of the two layouts this binding was built from
    public final int type;

    public final ConstraintLayout rootLayout;

    public final View topView;

    public final View actionButtonOne;

    public final View groupView;

    public final ImageView imageView;

    public final QuicksandTextView titleText;

    public final View animationView;

    public final QuicksandTextView bodyText;

    public final View footerLayout;

    /**
     * Type 1 constructor: animationView receives a QuicksandTextView, footerLayout a
     * QuicksandButton and groupView a LinearLayout, and the parameter order differs from type 0.
     */
    public LottieBannerBinding(
            ConstraintLayout rootLayout,
            QuicksandButton footerLayout,
            QuicksandButton actionButtonOne,
            ImageView imageView,
            LinearLayout groupView,
            QuicksandTextView titleText,
            QuicksandTextView bodyText,
            QuicksandTextView animationView,
            View topView
    ) {
        this.type = 1;
        this.rootLayout = rootLayout;
        this.footerLayout = footerLayout;
        this.actionButtonOne = actionButtonOne;
        this.imageView = imageView;
        this.groupView = groupView;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.animationView = animationView;
        this.topView = topView;
    }

    /**
     * Type 0 constructor: each parameter fills the field of the same name, with animationView a
     * LottieAnimationView and footerLayout a ConstraintLayout.
     */
    public LottieBannerBinding(
            ConstraintLayout rootLayout,
            View topView,
            AppCompatImageView actionButtonOne,
            Group groupView,
            AppCompatImageView imageView,
            QuicksandTextView titleText,
            LottieAnimationView animationView,
            QuicksandTextView bodyText,
            ConstraintLayout footerLayout
    ) {
        this.type = 0;
        this.rootLayout = rootLayout;
        this.topView = topView;
        this.actionButtonOne = actionButtonOne;
        this.groupView = groupView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.animationView = animationView;
        this.bodyText = bodyText;
        this.footerLayout = footerLayout;
    }

    @Override
    public View getRoot() {
        // Every branch returns rootLayout, so type only matters to code that casts the View
        // fields.
        switch (type) {
            case 0:
                return rootLayout;
            case 1:
            default:
                return rootLayout;
        }
    }

}
