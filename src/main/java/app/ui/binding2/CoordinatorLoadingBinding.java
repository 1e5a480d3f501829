/*
 * Binds a layout whose root is a CoordinatorLayout and whose children include header, content and
 * footer sections, loading dots and a progress bar. inflate inflates the layout with no parent,
 * looks up each required child by id in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. The found views go to a constructor that stores each in the field of
 * the same name, and getRoot hands back the CoordinatorLayout. The public constructor can also be
 * called directly, and it performs no checks.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.dorrino.b2b.widget.ui.LoadingDots;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorLoadingBinding implements ViewBinding {
    /**
     * Returned by getRoot; inflate fills it by casting the inflated root, so the layout's top
     * element must be a CoordinatorLayout.
     */
    public final CoordinatorLayout rootView;

    public final ConstraintLayout headerLayout;

    public final AppCompatImageView headerIcon;

    public final QuicksandTextView titleText;

    public final QuicksandButton actionButton;

    public final QuicksandTextView messageText;

    /**
     * The cast in inflate requires the view at its id to be a LoadingDots; any other class throws
     * ClassCastException.
     */
    public final LoadingDots loadingDots;

    public final QuicksandTextView statusText;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView contentIcon;

    public final ConstraintLayout footerLayout;

    public final QuicksandTextView footerText;

    public final AppCompatImageView footerIcon;

    public final ProgressBar progressBar;

    /**
     * Stores each argument unchecked, so a direct caller can leave fields null that inflate would
     * have rejected.
     */
    public CoordinatorLoadingBinding(
            CoordinatorLayout rootView,
            ConstraintLayout headerLayout,
            AppCompatImageView headerIcon,
            QuicksandTextView titleText,
            QuicksandButton actionButton,
            QuicksandTextView messageText,
            LoadingDots loadingDots,
            QuicksandTextView statusText,
            ConstraintLayout contentLayout,
            AppCompatImageView contentIcon,
            ConstraintLayout footerLayout,
            QuicksandTextView footerText,
            AppCompatImageView footerIcon,
            ProgressBar progressBar
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.headerIcon = headerIcon;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.loadingDots = loadingDots;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.contentIcon = contentIcon;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
        this.progressBar = progressBar;
    }

    /**
     * A null parent with attachToParent false leaves the root detached and without
     * parent-generated layout params; the caller must attach it.
     */
    public static CoordinatorLoadingBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(2131558466, null, false);

        ConstraintLayout headerLayout;
        AppCompatImageView headerIcon;
        QuicksandTextView titleText;
        QuicksandButton actionButton;
        QuicksandTextView messageText;
        LoadingDots loadingDots;
        QuicksandTextView statusText;
        ConstraintLayout contentLayout;
        AppCompatImageView contentIcon;
        ConstraintLayout footerLayout;
        QuicksandTextView footerText;
        AppCompatImageView footerIcon;
        ProgressBar progressBar;

        // Checks run top to bottom and stop at the first missing id, whose resource name becomes
        // the exception message.
        headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, 2131362769);
        if (headerLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131362769)));
        }

        headerIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, 2131363877);
        if (headerIcon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131363877)));
        }

        titleText = (QuicksandTextView) ViewBindings.findChildViewById(root, 2131364634);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364634)));
        }

        actionButton = (QuicksandButton) ViewBindings.findChildViewById(root, 2131364635);
        if (actionButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364635)));
        }

        messageText = (QuicksandTextView) ViewBindings.findChildViewById(root, 2131364636);
        if (messageText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364636)));
        }

        // A view of the wrong class at this id throws ClassCastException rather than the
        // NullPointerException used for a missing view.
        loadingDots = (LoadingDots) ViewBindings.findChildViewById(root, 2131364637);
        if (loadingDots == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364637)));
        }

        statusText = (QuicksandTextView) ViewBindings.findChildViewById(root, 2131364638);
        if (statusText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364638)));
        }

        contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, 2131364640);
        if (contentLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364640)));
        }

        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, 2131364641);
        if (fragmentContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364641)));
        }

        contentIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, 2131364644);
        if (contentIcon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364644)));
        }

        footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, 2131364646);
        if (footerLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364646)));
        }

        footerText = (QuicksandTextView) ViewBindings.findChildViewById(root, 2131364649);
        if (footerText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364649)));
        }

        footerIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, 2131364651);
        if (footerIcon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364651)));
        }

        progressBar = (ProgressBar) ViewBindings.findChildViewById(root, 2131364670);
        if (progressBar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364670)));
        }

        // The root is cast only after every child check passes, so a missing child is reported
        // before a wrong root type.
        return new CoordinatorLoadingBinding(
                (CoordinatorLayout) root,
                headerLayout,
                headerIcon,
                titleText,
                actionButton,
                messageText,
                loadingDots,
                statusText,
                contentLayout,
                contentIcon,
                footerLayout,
                footerText,
                footerIcon,
                progressBar);
    }

    @Override
    public View getRoot() {
        // Returns the same CoordinatorLayout that inflate cast from the inflated root.
        return rootView;
    }

}
