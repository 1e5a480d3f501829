/*
 * Wraps the dynamic activity host's inflated layout in typed fields so the host can reach each
 * view without looking it up again. inflate() inflates the layout with no parent and hands the
 * tree to bind(). bind() resolves each of the thirteen child views by id through require() and
 * passes them to the constructor, with the root cast to LinearLayout. The binding only holds the
 * views; it sets no listeners and keeps no other state.
 */
package com.dorrino.b2b.components.bririRia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrino.b2b.R;

/**
 * Binding of NewDynamicParentActivity's layout: the header row on top (back, heading, info, close),
 * the step progress, the screen container with its loading spinner, and the call-to-action block
 * at the bottom. inflate() checks that every view is present.
 */
public final class ActivityNewDynamicParentBinding implements ViewBinding {
    /**
     * The inflated tree itself, returned by getRoot(). bind() casts whatever root it is given, so
     * a root that is not a LinearLayout fails there with a ClassCastException.
     */
    public final LinearLayout rootView;
    public final LinearLayout layoutTop;
    public final ImageView backButton;
    public final TextView headerText;
    public final ImageView infoButton;
    public final ImageView closeButton;
    public final ProgressBar stepProgress;
    public final FragmentContainerView navFragment;
    public final ProgressBar progressBar;
    public final LinearLayout layoutBottom;
    public final TextView ctaHeaderText;
    public final TextView ctaSubHeaderText;
    public final Button cta1;
    public final Button cta2;

    /**
     * Takes views that are already resolved and does no checks of its own. bind() is the path that
     * verifies each view is present.
     */
    public ActivityNewDynamicParentBinding(LinearLayout rootView, LinearLayout layoutTop, ImageView backButton,
            TextView headerText, ImageView infoButton, ImageView closeButton, ProgressBar stepProgress,
            FragmentContainerView navFragment, ProgressBar progressBar, LinearLayout layoutBottom,
            TextView ctaHeaderText, TextView ctaSubHeaderText, Button cta1, Button cta2) {
        this.rootView = rootView;
        this.layoutTop = layoutTop;
        this.backButton = backButton;
        this.headerText = headerText;
        this.infoButton = infoButton;
        this.closeButton = closeButton;
        this.stepProgress = stepProgress;
        this.navFragment = navFragment;
        this.progressBar = progressBar;
        this.layoutBottom = layoutBottom;
        this.ctaHeaderText = ctaHeaderText;
        this.ctaSubHeaderText = ctaSubHeaderText;
        this.cta1 = cta1;
        this.cta2 = cta2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false and no parent, so the caller must attach the root itself,
     * as the host does with setContentView.
     */
    public static ActivityNewDynamicParentBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_new_dynamic_parent, null, false));
    }

    /**
     * Arguments map to fields by position. Each id must stay at the slot of its view type, or the
     * value returned by require() fails its cast here with a ClassCastException.
     */
    public static ActivityNewDynamicParentBinding bind(View root) {
        return new ActivityNewDynamicParentBinding(
                (LinearLayout) root,
                require(root, R.id.dynamic_layout_top),
                require(root, R.id.dynamic_back_button),
                require(root, R.id.dynamic_header_text),
                require(root, R.id.dynamic_info_button),
                require(root, R.id.dynamic_close_button),
                require(root, R.id.dynamic_step_progress),
                require(root, R.id.dynamic_nav_fragment),
                require(root, R.id.dynamic_loading_progress),
                require(root, R.id.dynamic_layout_bottom),
                require(root, R.id.dynamic_cta_header_text),
                require(root, R.id.dynamic_cta_sub_header_text),
                require(root, R.id.dynamic_cta_1),
                require(root, R.id.dynamic_cta_2));
    }

    /** A missing view throws NullPointerException naming its resource id. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        // findChildViewById searches only below root. The cast to T is unchecked, so a view of the
        // wrong type is caught only where bind() passes it on.
        T view = (T) ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
