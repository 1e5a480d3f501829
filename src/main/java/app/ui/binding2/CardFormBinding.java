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

import binding.BindingRoot;
import views.ViewFinder;

/**
 * Binding shared by four layouts with different root and child types, told apart by layoutKind.
 * Each field's real type depends on the constructor used.
 */
public final class CardFormBinding implements BindingRoot {
    public final ViewGroup root;
    // Identifies the constructor (and so the root type) that built this binding.
    public final int layoutKind;

    public final View actionView;
    public final View iconView;
    public final View detailsView;
    public final View footerView;
    public final QuicksandTextView titleView;

    /**
     * Kind 1, built by inflateWithParent: the CoordinatorLayout root is also stored as footerView.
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
     * Kind 0: actionView holds a CustomViewPager here.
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
     * Kind 3, built by inflate.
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
     * Kind 2: every child slot holds a text view.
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

    /**
     * Inflates item_option without a parent. Each required view is checked in order, and id
     * records the last lookup so the exception names the missing one.
     */
    public static CardFormBinding inflate(LayoutInflater inflater) {
        ViewGroup root = null;
        View view = inflater.inflate(R.layout.item_option, root, false);
        int id = R.id.action_button;
        QuicksandButton actionView = (QuicksandButton) ViewFinder.find(R.id.action_button, view);
        if (actionView == null) {
        } else {
            id = R.id.card_view;
            // card_view is required but not stored.
            if ((CardView) ViewFinder.find(R.id.card_view, view) != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                ConstraintLayout headerView = (ConstraintLayout) view;
                id = R.id.check_icon;
                ImageView iconView = (ImageView) ViewFinder.find(R.id.check_icon, view);
                if (iconView == null) {
                } else {
                    id = R.id.option_title;
                    QuicksandTextView titleView = (QuicksandTextView) ViewFinder.find(R.id.option_title, view);
                    if (titleView == null) {
                    } else {
                        id = R.id.subtitle_view;
                        QuicksandTextView footerView = (QuicksandTextView) ViewFinder.find(R.id.subtitle_view, view);
                        if (footerView != null) {
                            id = R.id.title_view;
                            QuicksandTextView detailsView = (QuicksandTextView) ViewFinder.find(R.id.title_view, view);
                            if (detailsView != null) {
                                // The names are swapped on purpose by position: subtitle_view goes
                                // to the detailsView slot and title_view to the footerView slot of
                                // the kind-3 constructor.
                                return new CardFormBinding(headerView, actionView, iconView, titleView, footerView, detailsView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates label_help_view using parent only for layout params; the view is not attached.
     */
    public static CardFormBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.label_help_view, parent, false);
        int id = R.id.compile_message_button;
        QuicksandButton actionView = (QuicksandButton) ViewFinder.find(R.id.compile_message_button, view);
        if (actionView != null) {
            id = R.id.first_top_guide_line;
            // The guideline and label_textbox must exist but are not kept.
            if ((Guideline) ViewFinder.find(R.id.first_top_guide_line, view) != null) {
                id = R.id.help_message_container;
                FragmentContainerView iconView = (FragmentContainerView) ViewFinder.find(R.id.help_message_container, view);
                if (iconView == null) {
                } else {
                    id = R.id.label_textbox;
                    if ((ConstraintLayout) ViewFinder.find(R.id.label_textbox, view) != null) {
                        id = R.id.open_bottom_sheet_button;
                        AppCompatImageView detailsView = (AppCompatImageView) ViewFinder.find(R.id.open_bottom_sheet_button, view);
                        if (detailsView == null) {
                        } else {
                            // The root must be a CoordinatorLayout; it becomes both root and
                            // footerView.
                            CoordinatorLayout footerView = (CoordinatorLayout) view;
                            id = R.id.title_label;
                            QuicksandTextView titleView = (QuicksandTextView) ViewFinder.find(R.id.title_label, view);
                            if (titleView != null) {
                                // The fragment container is passed as detailsView and the image
                                // button as iconView, following the kind-1 parameter order.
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
        // Casts only check the root type; kinds 0, 2, 3 and any unknown value all expect a
        // ConstraintLayout root.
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
