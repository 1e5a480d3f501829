/*
 * Builds the initial assessment screen's views in code and hands them out together as one
 * ViewBinding. The static inflate creates every view from the inflater's context and nests most of
 * them in a vertical column inside a ConstraintLayout root. It then passes them all to the
 * constructor, which only stores them in public final fields. The column stacks the header row,
 * the title, subtitle and list, the screens' container and the button, while the loading indicator
 * sits outside the column, centred over it. getRoot hands the root to setContentView, and the
 * container's id is what the hosting activity names as its screen container.
 */
package com.dorrino.b2b.components.assessments.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * The initial assessment screen: a header with the three section images (health, symptoms,
 * overall) and their progress marks, the title, subtitle and list of the current section, the
 * container the assessment's screens are shown in, the button and a loading indicator.
 */
public final class ActivityExptInitialAssessmentBinding implements ViewBinding {
    /**
     * The top-level view, handed to setContentView through getRoot; it holds the column and the
     * loading indicator.
     */
    public final ConstraintLayout root;
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;
    public final AppCompatImageView imageThree;
    /** Section marks: imageView for health, closeView for symptoms, headerView for overall. */
    public final AppCompatImageView imageView;
    public final AppCompatImageView closeView;
    public final AppCompatImageView headerView;
    /** The links between the marks: bottomView after health, dividerView after symptoms. */
    public final View bottomView;
    public final View dividerView;
    public final QuicksandTextView titleText;
    /**
     * The activity also writes the answered count here, such as 3/12, along with any loading
     * message.
     */
    public final QuicksandTextView subtitleText;
    /**
     * Built empty, with a vertical orientation.
     */
    public final LinearLayout listLayout;
    public final FrameLayout fragmentHolder;
    public final QuicksandButton buttonView;
    public final ProgressBar loadingView;

    /**
     * Stores each view as given, with no checks; several parameters share a type (six image views,
     * two plain views, two text views), so a swapped argument still compiles and binds the wrong
     * view.
     */
    public ActivityExptInitialAssessmentBinding(ConstraintLayout root, AppCompatImageView imageOne, AppCompatImageView imageTwo, AppCompatImageView imageThree, AppCompatImageView imageView, AppCompatImageView closeView, AppCompatImageView headerView, View bottomView, View dividerView, QuicksandTextView titleText, QuicksandTextView subtitleText, LinearLayout listLayout, FrameLayout fragmentHolder, QuicksandButton buttonView, ProgressBar loadingView) {
        this.root = root;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageView = imageView;
        this.closeView = closeView;
        this.headerView = headerView;
        this.bottomView = bottomView;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.listLayout = listLayout;
        this.fragmentHolder = fragmentHolder;
        this.buttonView = buttonView;
        this.loadingView = loadingView;
    }

    /**
     * Builds the screen in code: the header row (section images with their marks and links), the
     * title, subtitle and list, then the screens' container filling the rest, the button and the
     * loading indicator over it.
     */
    public static ActivityExptInitialAssessmentBinding inflate(LayoutInflater inflater) {
        // Every view is built with the inflater's context, so each one picks up that context's
        // theme.
        Context context = inflater.getContext();
        ConstraintLayout root = new ConstraintLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        AppCompatImageView imageOne = new AppCompatImageView(context);
        AppCompatImageView imageView = new AppCompatImageView(context);
        View bottomView = new View(context);
        AppCompatImageView imageTwo = new AppCompatImageView(context);
        AppCompatImageView closeView = new AppCompatImageView(context);
        View dividerView = new View(context);
        AppCompatImageView imageThree = new AppCompatImageView(context);
        AppCompatImageView headerView = new AppCompatImageView(context);
        // The array's order is the left-to-right placement: each section image, then its mark,
        // then the link to the next section, with no link after the last mark.
        View[] headerChildren = {imageOne, imageView, bottomView, imageTwo, closeView, dividerView, imageThree, headerView};
        for (View child : headerChildren) {
            header.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        QuicksandTextView titleText = new QuicksandTextView(context);
        QuicksandTextView subtitleText = new QuicksandTextView(context);
        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout fragmentHolder = new FrameLayout(context);
        // The only view given an id; the activity's screenContainerId names this same id, so the
        // container is found by it.
        fragmentHolder.setId(R.id.fragment_holder_assessment);
        QuicksandButton buttonView = new QuicksandButton(context);
        ProgressBar loadingView = new ProgressBar(context);
        // Starts hidden; the activity's setLoading shows it.
        loadingView.setVisibility(View.GONE);

        column.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(subtitleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(listLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the container whatever height the other rows leave:
        // for example, a 2000 px column whose other rows measure 600 px leaves it 1400 px.
        column.addView(fragmentHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(buttonView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(column, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Tied to all four parent edges, the indicator is centred in the root, and because it is
        // added after the column it is drawn above it.
        ConstraintLayout.LayoutParams loadingParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        loadingParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        root.addView(loadingView, loadingParams);
        // The argument order must follow the constructor's parameters, not the order in which the
        // views were added.
        return new ActivityExptInitialAssessmentBinding(root, imageOne, imageTwo, imageThree, imageView, closeView, headerView, bottomView, dividerView, titleText, subtitleText, listLayout, fragmentHolder, buttonView, loadingView);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
