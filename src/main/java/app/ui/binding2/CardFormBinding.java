/*
 * One binding type serves several layouts. Each of the four constructors stamps a layoutKind from
 * 0 to 3 and stores differently typed views in the same loosely typed fields. inflate reads
 * item_option and builds kind 3, while inflateWithParent reads label_help_view and builds kind 1.
 * Each factory looks up the required children one at a time, setting id before each lookup, so the
 * thrown NullPointerException names the first view that is absent. getRoot switches on layoutKind
 * to cast the shared root back to its concrete type.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.dorrino.b2b.R;
import com.dorrino.b2b.widget.ui.CustomViewPager;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardFormBinding implements ViewBinding {
    /**
     * Typed ViewGroup because constructors pass either a CoordinatorLayout (kind 1) or a
     * ConstraintLayout (kinds 0, 2 and 3).
     */
    public final ViewGroup root;
    // Identifies the constructor (and so the root type) that built this binding.
    public final int layoutKind;

    /**
     * These fields are plain View because their concrete type depends on the constructor. For
     * example, actionView is a QuicksandButton for kinds 1 and 3, a CustomViewPager for kind 0 and
     * a QuicksandTextView for kind 2. Callers must check layoutKind before casting.
     */
    public final View actionView;
    public final View iconView;
    public final View detailsView;
    public final View footerView;
    /**
     * titleView is a QuicksandTextView in all four constructors, so it is the one field usable
     * without a cast.
     */
    public final QuicksandTextView titleView;

    /**
     * Kind 1. inflateWithParent passes the inflated root as both root and footerView, so those two
     * fields can hold the same object.
     */
    public CardFormBinding(CoordinatorLayout root, QuicksandButton actionView, FragmentContainerView detailsView, AppCompatImageView iconView, CoordinatorLayout footerView, QuicksandTextView titleView) {
        this.root = root;
        layoutKind = 1;
        this.actionView = actionView;
        this.iconView = iconView;
        this.detailsView = detailsView;
        this.footerView = footerView;
        this.titleView = titleView;
    }

    /**
     * Kind 0 pairs a ConstraintLayout root with a CustomViewPager in actionView, a LinearLayout in
     * footerView and an image in detailsView.
     */
    public CardFormBinding(ConstraintLayout root, CustomViewPager actionView, AppCompatImageView iconView, LinearLayout footerView, AppCompatImageView detailsView, QuicksandTextView titleView) {
        this.root = root;
        layoutKind = 0;
        this.actionView = actionView;
        this.iconView = iconView;
        this.detailsView = detailsView;
        this.footerView = footerView;
        this.titleView = titleView;
    }

    /**
     * Kind 3 is the constructor inflate uses. Its parameter order (title before details before
     * footer) differs from the other constructors.
     */
    public CardFormBinding(ConstraintLayout root, QuicksandButton actionView, ImageView iconView, QuicksandTextView titleView, QuicksandTextView detailsView, QuicksandTextView footerView) {
        this.root = root;
        layoutKind = 3;
        this.actionView = actionView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.detailsView = detailsView;
        this.footerView = footerView;
    }

    /**
     * Kind 2. All five children are QuicksandTextViews, so any argument order compiles; only the
     * positions decide which field gets which view.
     */
    public CardFormBinding(ConstraintLayout root, QuicksandTextView titleView, QuicksandTextView actionView, QuicksandTextView iconView, QuicksandTextView detailsView, QuicksandTextView footerView) {
        this.root = root;
        layoutKind = 2;
        this.titleView = titleView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.footerView = footerView;
        this.detailsView = detailsView;
    }

    public static CardFormBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attachToParent false means the root's layout_*
        // attributes have no parent to resolve against until a caller adds the view somewhere.
        ViewGroup root = null;
        View view = inflater.inflate(R.layout.item_option, root, false);
        // id always holds the id being looked up at that moment. It is overwritten before each
        // findChildViewById, so when a lookup fails the message below names exactly that view.
        int id = R.id.action_button;
        QuicksandButton actionView = (QuicksandButton) ViewBindings.findChildViewById(view, R.id.action_button);
        // The empty branches fall through to the throw at the end of the method; only the fully
        // nested success path returns.
        if (actionView == null) {
        } else {
            id = R.id.card_view;
            // card_view must be present, but its presence is only checked and the view is not
            // stored.
            if ((CardView) ViewBindings.findChildViewById(view, R.id.card_view) != null) {
                // The inflated root is cast to ConstraintLayout. A layout with a different root
                // type fails here with ClassCastException rather than the missing-view message.
                ConstraintLayout headerView = (ConstraintLayout) view;
                id = R.id.check_icon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.check_icon);
                if (iconView == null) {
                } else {
                    id = R.id.option_title;
                    QuicksandTextView titleView = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.option_title);
                    if (titleView == null) {
                    } else {
                        id = R.id.subtitle_view;
                        QuicksandTextView footerView = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.subtitle_view);
                        if (footerView != null) {
                            id = R.id.title_view;
                            QuicksandTextView detailsView = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.title_view);
                            if (detailsView != null) {
                                // Traced positionally against the kind-3 parameters: option_title
                                // goes into titleView, the local named footerView (subtitle_view)
                                // into the detailsView field, and the local named detailsView
                                // (title_view) into the footerView field.
                                return new CardFormBinding(headerView, actionView, iconView, titleView, footerView, detailsView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its resource name, so the message shows the view's name instead of a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * parent is used only when inflating, so the layout's LayoutParams can resolve against it.
     * With attachToParent false the caller must still add the returned root to a parent itself.
     */
    public static CardFormBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.label_help_view, parent, false);
        int id = R.id.compile_message_button;
        QuicksandButton actionView = (QuicksandButton) ViewBindings.findChildViewById(view, R.id.compile_message_button);
        if (actionView != null) {
            id = R.id.first_top_guide_line;
            // The guideline, and later label_textbox, are required but only checked for presence
            // and never stored.
            if ((Guideline) ViewBindings.findChildViewById(view, R.id.first_top_guide_line) != null) {
                id = R.id.help_message_container;
                FragmentContainerView iconView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.help_message_container);
                if (iconView == null) {
                } else {
                    id = R.id.label_textbox;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.label_textbox) != null) {
                        id = R.id.open_bottom_sheet_button;
                        AppCompatImageView detailsView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.open_bottom_sheet_button);
                        if (detailsView == null) {
                        } else {
                            // The root is cast to CoordinatorLayout only after the earlier lookups
                            // succeed, so a wrong root type surfaces here as ClassCastException.
                            CoordinatorLayout footerView = (CoordinatorLayout) view;
                            id = R.id.title_label;
                            QuicksandTextView titleView = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.title_label);
                            if (titleView != null) {
                                // Traced against the kind-1 parameters (root, action, details,
                                // icon, footer, title): help_message_container lands in the
                                // detailsView field, open_bottom_sheet_button in iconView, and the
                                // root fills both root and footerView.
                                return new CardFormBinding(footerView, actionView, iconView, detailsView, footerView, titleView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Only kind 1 casts to CoordinatorLayout. Kinds 0, 2 and 3, and any other value through
        // default, are cast to ConstraintLayout.
        switch (layoutKind) {
            case 1:
                return (CoordinatorLayout) root;
            case 2:
            case 3:
            default:
                return (ConstraintLayout) root;
            case 0:
                return (ConstraintLayout) root;
        }
    }
}
