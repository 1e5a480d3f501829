/*
 * Inflates a fixed layout resource and checks, in a set order, that fourteen child views are
 * present before wrapping the root and some of those views in a binding. The first missing child
 * stops the checks and raises a NullPointerException naming that child's resource. A successful
 * inflate therefore guarantees that every field is non-null, and getRoot returns the root
 * ConstraintLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ScreenLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ScrollView scrollContainer;
    public final LinearLayout contentList;
    public final ProgressBar progressBar;
    public final ConstraintLayout cardLayout;
    public final AppCompatImageView avatarImage;
    public final QuicksandTextView titleText;
    public final QuicksandTextView subtitleText;
    public final QuicksandTextView descriptionText;

    /**
     * The parameter order differs from the field order. titleText, subtitleText and
     * descriptionText share a type, as do rootView and cardLayout, so the call in inflate must
     * pass them in exactly this sequence.
     */
    public ScreenLayoutBinding(ConstraintLayout rootView, AppCompatImageView avatarImage, LinearLayout contentList,
                               ScrollView scrollContainer, QuicksandTextView titleText, ConstraintLayout cardLayout,
                               QuicksandTextView subtitleText, QuicksandTextView descriptionText,
                               ProgressBar progressBar) {
        this.rootLayout = rootView;
        this.scrollContainer = scrollContainer;
        this.contentList = contentList;
        this.progressBar = progressBar;
        this.cardLayout = cardLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Each nested check moves id to the next child before looking it up, so id names whichever
     * lookup failed. For example, if every view through the buttons is found but the progress bar
     * is not, id holds the progress bar's id when the exception is built.
     */
    public static ScreenLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, which leaves attachment to the caller.
        View root = layoutInflater.inflate(2131559066, null, false);
        int id = 2131362180;

        // Each cast assumes the found view has the declared class. A view of another class throws
        // ClassCastException instead of the missing-view error.
        AppCompatImageView avatarImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362180);
        if (avatarImage != null) {
            id = 2131363336;
            LinearLayout contentList = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363336);
            if (contentList != null) {
                id = 2131363337;
                ScrollView scrollContainer = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363337);
                if (scrollContainer != null) {
                    id = 2131364220;
                    // A second image view, looked up separately from avatarImage, must also exist
                    // for inflate to succeed.
                    AppCompatImageView avatarAlt = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364220);
                    if (avatarAlt != null) {
                        id = 2131364221;
                        QuicksandTextView titleText = (QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364221);
                        if (titleText != null) {
                            id = 2131364222;
                            ConstraintLayout cardLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364222);
                            if (cardLayout != null) {
                                id = 2131364224;
                                QuicksandTextView subtitleText = (QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364224);
                                if (subtitleText != null) {
                                    id = 2131364225;
                                    QuicksandTextView descriptionText = (QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364225);
                                    if (descriptionText != null) {
                                        id = 2131364226;
                                        QuicksandButton negativeButton = (QuicksandButton) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364226);
                                        if (negativeButton != null) {
                                            id = 2131364227;
                                            QuicksandButton positiveButton = (QuicksandButton) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364227);
                                            if (positiveButton != null) {
                                                id = 2131364228;
                                                QuicksandTextView buttonCaption = (QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364228);
                                                if (buttonCaption != null) {
                                                    id = 2131364229;
                                                    QuicksandTextView buttonSubtext = (QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364229);
                                                    if (buttonSubtext != null) {
                                                        id = 2131364232;
                                                        ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364232);
                                                        if (progressBar != null) {
                                                            id = 2131365097;
                                                            ConstraintLayout footerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131365097);
                                                            if (footerLayout != null) {
                                                                // Reached only when all fourteen lookups succeed,
                                                                // and the root itself is cast to ConstraintLayout
                                                                // here.
                                                                return new ScreenLayoutBinding((ConstraintLayout) root,
                                                                        avatarImage, contentList, scrollContainer, titleText,
                                                                        cardLayout, subtitleText, descriptionText, progressBar);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The numeric id is turned into its resource name, so the message identifies the missing
        // view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        // Returns the inflated root, which stays detached until the caller attaches it.
        return rootLayout;
    }
}
