/*
 * Wraps the views of two container layouts behind one set of fields. inflateFrame and
 * inflateButtons each inflate a layout without a parent and look up their required children in a
 * fixed order. Each then either builds a binding or throws NullPointerException with the resource
 * name of the first id not found. inflateFrame passes variant 0 through the general constructor,
 * inflateButtons reaches the Button constructor, which fixes 3, and the QuicksandTextView
 * constructor fixes 2. getRoot casts root to FrameLayout for variant 0 and to ConstraintLayout for
 * every other value.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContainerBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup root;
    /**
     * Typed as Object because it holds an AppCompatImageView (variant 0), a QuicksandTextView
     * (variant 2) or a Button (variant 3); cast it by variant before use.
     */
    public final Object primaryButton;
    public final View secondaryButton;
    public final ViewGroup contentLayout;

    /**
     * Takes variant as given, so the caller must match it to root's type: 0 needs a FrameLayout
     * and any other value a ConstraintLayout, or getRoot throws ClassCastException. Note that
     * contentLayout comes before secondaryButton in this parameter list.
     */
    public ContainerBinding(ViewGroup root, Object primaryButton, ViewGroup contentLayout,
                     View secondaryButton, int variant) {
            this.variant = variant;
            this.root = root;
            this.primaryButton = primaryButton;
            this.contentLayout = contentLayout;
            this.secondaryButton = secondaryButton;
    }

    /**
     * Requires frameImage, content_layout, frameTitle and container, in that order. The
     * NestedScrollView found under container is stored in secondaryButton, where getScrollView
     * returns it.
     */
    public static ContainerBinding inflateFrame(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.container_frame, null, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.frameImage;
        AppCompatImageView primaryButton = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.frameImage);
        if (primaryButton != null) {
            missingId = R.id.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.content_layout);
            if (contentLayout != null) {
                missingId = R.id.frameTitle;
                QuicksandTextView title = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.frameTitle);
                if (title != null) {
                    missingId = R.id.container;
                    NestedScrollView container = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.container);
                    if (container != null) {
                        return new ContainerBinding((FrameLayout) root,
                                primaryButton, contentLayout, container, 0);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Needs all seven ids present to succeed. The binding it returns holds the two buttons,
     * contentLayout and the inflated root.
     */
    public static ContainerBinding inflateButtons(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_test_buttons, null, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.dialogPrimaryButton;
        final Button primaryButton = (Button) ViewBindings.findChildViewById(root, R.id.dialogPrimaryButton);
        if (primaryButton != null) {
            missingId = R.id.dialogSecondaryButton;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(root, R.id.dialogSecondaryButton);
            if (secondaryButton != null) {
                missingId = R.id.containerLayout;
                CardView containerLayout = (CardView) ViewBindings.findChildViewById(root, R.id.containerLayout);
                if (containerLayout != null) {
                    missingId = R.id.contentLayout;
                    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.contentLayout);
                    if (contentLayout != null) {
                        missingId = R.id.root;
                        // Looks up a descendant whose id is root; this is a separate view from the
                        // inflated top-level view held in the local variable root.
                        ScrollView root1 = (ScrollView) ViewBindings.findChildViewById(root, R.id.root);
                        if (root1 != null) {
                            missingId = R.id.dialogTitleText;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.dialogTitleText);
                            if (titleText != null) {
                                missingId = R.id.descriptionText;
                                TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.descriptionText);
                                if (descriptionText != null) {
                                    // With two Buttons and a LinearLayout as arguments, this call
                                    // resolves to the four-argument constructor that fixes variant
                                    // 3.
                                    return new ContainerBinding((ConstraintLayout) root,
                                            primaryButton, secondaryButton, contentLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        // Case 0 is the only FrameLayout root; cases 1 to 3 and the default all cast to
        // ConstraintLayout.
        switch (variant) {
            case 0:
                return (FrameLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * Fixes variant 2 and stores QuicksandTextViews in both button slots. It is told apart from
     * the variant-3 constructor only by its parameter types and order.
     */
    public ContainerBinding(ConstraintLayout root, LinearLayout contentLayout, QuicksandTextView primaryButton, QuicksandTextView secondaryButton) {
        this.variant = 2;
        this.root = root; this.contentLayout = contentLayout; this.primaryButton = primaryButton; this.secondaryButton = secondaryButton;
    }

    public ContainerBinding(ConstraintLayout root, Button primaryButton, Button secondaryButton, LinearLayout contentLayout) {
        this.variant = 3;
        this.root = root; this.primaryButton = primaryButton; this.secondaryButton = secondaryButton; this.contentLayout = contentLayout;
    }

    /** The frame variant's scrolling container (a NestedScrollView), kept in the secondaryButton slot. */
    public View getScrollView() {
        return secondaryButton;
    }
}
