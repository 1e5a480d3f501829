package app.ui.binding2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widget.ui.LoadingDots;
import com.facebook.shimmer.ShimmerFrameLayout;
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
    /** The coupon activation screen's names: the result icon, the footer line and the shimmer over the loading dots. */
    public final AppCompatImageView appCompatImageView;
    public final QuicksandTextView footerText;
    public final ShimmerFrameLayout shimmerFrame;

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
        this.appCompatImageView = iconView;
        this.footerText = secondaryText;
        this.shimmerFrame = loadingDots.getParent() instanceof ShimmerFrameLayout ? (ShimmerFrameLayout) loadingDots.getParent() : null;
    }

    /**
     * Builds the screen in code: icon, title, message, the loading dots under a shimmer, the
     * primary and footer texts and the action button, stacked and centred.
     */
    public static LoadingButtonBinding inflate(LayoutInflater inflater) {
        android.content.Context context = inflater.getContext();
        ConstraintLayout root = new ConstraintLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        AppCompatImageView iconView = new AppCompatImageView(context);
        QuicksandTextView titleText = new QuicksandTextView(context);
        QuicksandTextView messageText = new QuicksandTextView(context);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(context);
        LoadingDots loadingDots = new LoadingDots(context);
        shimmer.addView(loadingDots);
        QuicksandTextView primaryText = new QuicksandTextView(context);
        QuicksandTextView secondaryText = new QuicksandTextView(context);
        QuicksandButton actionButton = new QuicksandButton(context);
        View[] children = {iconView, titleText, messageText, shimmer, primaryText, secondaryText, actionButton};
        for (View child : children) {
            column.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(column, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new LoadingButtonBinding(root, actionButton, iconView, loadingDots, titleText, secondaryText, messageText, primaryText);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
