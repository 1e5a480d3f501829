/*
 * Binds the scroll screen layout into a set of typed fields, failing with a named resource id when
 * a child is missing. The inflate overloads produce the root view and hand it to bind, which finds
 * each child through findView and passes them all to the ScrollView constructor with variant 1. A
 * second constructor accepts ConstraintLayout-based views and sets variant 0. Fields such as root,
 * chipGroup and scrollContainer are typed as ViewGroup so both constructors can fill them.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.dorrino.b2b.widget.ui.LoadingDots;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ScrollBinding implements ViewBinding {

    public final ViewGroup root;
    public final ViewGroup chipGroup;
    public final View headerView;

    public final View dividerView;
    public final QuicksandEditText emailInput;

    public final QuicksandEditText passwordInput;
    public final ViewGroup scrollContainer;

    public final AppCompatImageView iconStart;

    public final AppCompatImageView iconEnd;
    public final QuicksandTextView titleText;

    public final QuicksandTextView subtitleText;
    public final QuicksandTextView actionText;

    public final View infoText;
    public final View extraText;
    public final View footerView;
    /**
     * 0 from the ConstraintLayout constructor and 1 from the ScrollView constructor used by bind;
     * getRoot returns root for either.
     */
    public final int variant;

    /**
     * Parameters are stored by name; infoText, extraText and footerView receive an image, a
     * LoadingDots and a RecyclerView here, which their View-typed fields accept.
     */
    public ScrollBinding(ConstraintLayout root, ConstraintLayout chipGroup, ConstraintLayout dividerView, ConstraintLayout scrollContainer, View headerView, QuicksandEditText emailInput, QuicksandEditText passwordInput, AppCompatImageView iconStart, AppCompatImageView iconEnd, AppCompatImageView infoText, LoadingDots extraText, RecyclerView footerView, QuicksandTextView titleText, QuicksandTextView subtitleText, QuicksandTextView actionText) {
        this.root = root;
        this.chipGroup = chipGroup;
        this.dividerView = dividerView;
        this.scrollContainer = scrollContainer;
        this.headerView = headerView;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.infoText = infoText;
        this.extraText = extraText;
        this.footerView = footerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.variant = 0;
    }

    /**
     * The constructor that bind calls; variant becomes 1.
     */
    public ScrollBinding(ScrollView root, ChipGroup chipGroup, View headerView, View dividerView, QuicksandEditText emailInput, QuicksandEditText passwordInput, HorizontalScrollView scrollContainer, AppCompatImageView iconStart, AppCompatImageView iconEnd, QuicksandTextView titleText, QuicksandTextView subtitleText, QuicksandTextView actionText, QuicksandTextView infoText, QuicksandTextView extraText, View footerView) {
        this.root = root;
        this.chipGroup = chipGroup;
        this.headerView = headerView;
        this.dividerView = dividerView;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.scrollContainer = scrollContainer;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.infoText = infoText;
        this.extraText = extraText;
        this.footerView = footerView;
        this.variant = 1;
    }

    @Override
    public View getRoot() {
        // Both branches return the same field, so variant has no effect here.
        switch (variant) {
            case 1:
                return root;
            default:
                return root;
        }
    }


    public static ScrollBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attach false means the root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the next line adds the view only when both
        // attachToParent is true and parent is non-null, so a true flag with a null parent is
        // silently ignored.
        View root = inflater.inflate(R.layout.scroll_screen, parent, false);
        // The view is added to the parent before bind runs, so if bind throws, the view is already
        // attached.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /** Binds scroll_screen; a missing view throws naming its id. */
    public static ScrollBinding bind(View root) {
        // Java evaluates arguments left to right: the ScrollView cast runs first, and then the
        // lookups run in the order listed, so the first missing id in this list is the one
        // reported.
        ScrollBinding binding = new ScrollBinding((ScrollView) root,
                (ChipGroup) findView(root, R.id.ssc_chip_group),
                (View) findView(root, R.id.ssc_header_view),
                (View) findView(root, R.id.ssc_divider_view),
                (QuicksandEditText) findView(root, R.id.ssc_email_input),
                (QuicksandEditText) findView(root, R.id.ssc_password_input),
                (HorizontalScrollView) findView(root, R.id.ssc_scroll_container),
                (AppCompatImageView) findView(root, R.id.ssc_icon_start),
                (AppCompatImageView) findView(root, R.id.ssc_icon_end),
                (QuicksandTextView) findView(root, R.id.ssc_title_text),
                (QuicksandTextView) findView(root, R.id.ssc_subtitle_text),
                (QuicksandTextView) findView(root, R.id.ssc_action_text),
                (QuicksandTextView) findView(root, R.id.ssc_info_text),
                (QuicksandTextView) findView(root, R.id.ssc_extra_text),
                (View) findView(root, R.id.ssc_footer_view));
        return binding;
    }

    /**
     * Centralises the null check that the other bindings repeat inline, turning a missing child
     * into a NullPointerException that carries the resource name of id.
     */
    private static View findView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
