/*
 * Binds loading_button into a holder with the same eight views as the code-built loading screen,
 * plus two alias fields and a shimmer frame. inflate inflates and optionally attaches the layout,
 * then bind finds seven children by id and constructs the binding. After construction, bind fills
 * the non-final shimmerFrame field. A missing id throws a NullPointerException naming it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widget.ui.LoadingDots;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class LoadingButtonBinding implements ViewBinding {
    public final QuicksandButton actionButton;
    public final AppCompatImageView iconView;
    public final LoadingDots loadingDots;
    public final ConstraintLayout root;
    public final QuicksandTextView secondaryText;
    public final QuicksandTextView messageText;
    public final QuicksandTextView titleText;
    public final QuicksandTextView primaryText;
    /** The coupon activation screen's names for the result icon and the footer line. */
    public final AppCompatImageView appCompatImageView;
    /**
     * Always the same object as secondaryText, because the constructor assigns both from one
     * argument.
     */
    public final QuicksandTextView footerText;

    /**
     * The parameter order (title, secondary, message, primary) differs from ActionLoadingBinding's
     * constructor, so code ported between the two must reorder its arguments.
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
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /** Set by bind from loading_button. */
    public ShimmerFrameLayout shimmerFrame;

    public static LoadingButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for LayoutParams during inflation; attaching is done explicitly on
        // the next line.
        View root = inflater.inflate(R.layout.loading_button, parent, false);
        // The view is attached before bind runs, so a missing view throws while the layout is
        // already inside parent.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /** Binds loading_button; a missing view throws naming its id. */
    public static LoadingButtonBinding bind(View root) {
        // Arguments are evaluated left to right, so the lookups run in listed order and the first
        // absent one throws before the constructor runs.
        LoadingButtonBinding binding = new LoadingButtonBinding((ConstraintLayout) root,
                (QuicksandButton) findView(root, R.id.lb_action_button),
                (AppCompatImageView) findView(root, R.id.lb_icon_view),
                (LoadingDots) findView(root, R.id.lb_loading_dots),
                (QuicksandTextView) findView(root, R.id.lb_title_text),
                (QuicksandTextView) findView(root, R.id.lb_secondary_text),
                (QuicksandTextView) findView(root, R.id.lb_message_text),
                (QuicksandTextView) findView(root, R.id.lb_primary_text));
        // Looked up only after construction. If lb_shimmer_frame is missing, the exception is
        // thrown after every other view was found, and the half-built binding is never returned. A
        // binding made directly with the constructor leaves this field null.
        binding.shimmerFrame = (ShimmerFrameLayout) findView(root, R.id.lb_shimmer_frame);
        return binding;
    }

    /**
     * Converts a null lookup into a NullPointerException that names the id through
     * getResourceName.
     */
    private static View findView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
