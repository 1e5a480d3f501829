/*
 * Binds six different progress-style layouts through one class. Each constructor sets the variant
 * number, from 0 to 5, and stores its widgets in the same generic slots. The slots are typed View
 * or Object so that a WebView, a LottieAnimationView, shimmer layouts, a ViewPager or a nested
 * SubtitleCueSource can share them. inflate builds only variant 0: it looks up each child by id
 * and throws if one is absent. getRoot casts the root according to the variant.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressScreenBinding implements ViewBinding {
    /**
     * Set only by the constructor: 0 through 4 by the nine-argument constructors and 5 by the
     * four-argument one. getRoot and callers rely on it to know which widget classes the slots
     * hold.
     */
    public final int variant;
    public final ViewGroup root;
    public final View icon;
    public final View caption;
    /**
     * Typed Object rather than View because variant 3 stores a SubtitleCueSource binding here
     * instead of a view.
     */
    public final Object contentView;
    public final View progressBar;
    public final View loadingView;
    public final View header;
    public final View webView;
    /**
     * The only slot that holds a QuicksandTextView in every variant from 0 to 4; variant 5 leaves
     * it null.
     */
    public final QuicksandTextView title;
    /** Variant 5 only (null otherwise): the paged content, the placeholder shown before it, and the close icon. */
    public View contentLayout;
    public View placeholderLayout;
    public View closeIcon;

    public ProgressScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull View loadingView1,
        @NonNull QuicksandButton caption1,
        @NonNull ConstraintLayout contentView1,
        @NonNull ComposeView header1,
        @NonNull AppCompatImageView icon1,
        @NonNull ProgressBar progressBar1,
        @NonNull QuicksandTextView title1,
        @NonNull WebView webView1
    ) {
        this.variant = 0;
        this.root = rootView;
        this.loadingView = loadingView1;
        this.caption = caption1;
        this.contentView = contentView1;
        this.header = header1;
        this.icon = icon1;
        this.progressBar = progressBar1;
        this.title = title1;
        this.webView = webView1;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                // Variant 1 is the only layout with a ScrollView root; every other variant,
                // including 4 and 5, is cast to ConstraintLayout.
                return (ScrollView) root;
            case 2:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    @NonNull
    public static ProgressScreenBinding inflate(@NonNull LayoutInflater inflater1) {
        // Inflated with no parent and not attached, so the caller must add the returned root to
        // its container, and no parent layout params are applied at this point.
        final View view = inflater1.inflate(2131558433, null, false);
        // id always holds the resource id of the lookup in progress, so if any lookup returns null
        // the error below names that exact view.
        int id = 2131362139;
        final View loadingView1 = ViewBindings.findChildViewById(view, 2131362139);
        if (loadingView1 != null) {
            id = 2131362181;
            final QuicksandButton caption2 = (QuicksandButton) ViewBindings.findChildViewById(view, 2131362181);
            if (caption2 != null) {
                // The inflated root itself is cast rather than looked up; it serves as both the
                // root and the contentView slot of the returned binding.
                final ConstraintLayout constraintLayout = (ConstraintLayout) view;
                id = 2131362926;
                final ComposeView header1 = (ComposeView) ViewBindings.findChildViewById(view, 2131362926);
                if (header1 != null) {
                    id = 2131363603;
                    final AppCompatImageView icon1 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131363603);
                    if (icon1 != null) {
                        id = 2131364665;
                        final ProgressBar progressBar1 = (ProgressBar) ViewBindings.findChildViewById(view, 2131364665);
                        if (progressBar1 != null) {
                            id = 2131365411;
                            final QuicksandTextView title1 = (QuicksandTextView) ViewBindings.findChildViewById(view, 2131365411);
                            if (title1 != null) {
                                id = 2131366562;
                                final WebView webView1 = (WebView) ViewBindings.findChildViewById(view, 2131366562);
                                if (webView1 != null) {
                                    // Reached only when all seven children are found; the nesting
                                    // stops at the first one that is missing.
                                    return new ProgressScreenBinding(constraintLayout, loadingView1, caption2, constraintLayout, header1, icon1, progressBar1, title1, webView1);
                                }
                            }
                        }
                    }
                }
            }
        }
        final String missingId;
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // and itself throws Resources.NotFoundException if the id is unknown.
        missingId = view.getResources().getResourceName(id);

        // A missing view is reported as a NullPointerException, so callers catching other
        // exception types will not intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Variant 1: a ScrollView root with two images in icon and contentView and six text views
     * spread over the other slots, including the progressBar and webView slots.
     */
    public ProgressScreenBinding(
        @NonNull ScrollView rootView,
        @NonNull AppCompatImageView icon1,
        @NonNull AppCompatImageView contentView1,
        @NonNull QuicksandTextView title1,
        @NonNull QuicksandTextView loadingView1,
        @NonNull QuicksandTextView caption1,
        @NonNull QuicksandTextView header1,
        @NonNull QuicksandTextView progressBar1,
        @NonNull QuicksandTextView webView1
    ) {
        this.variant = 1;
        this.root = rootView;
        this.icon = icon1;
        this.contentView = contentView1;
        this.title = title1;
        this.loadingView = loadingView1;
        this.caption = caption1;
        this.header = header1;
        this.progressBar = progressBar1;
        this.webView = webView1;
    }

    /**
     * Variant 2: a card in contentView, a LottieAnimationView in caption, a real ProgressBar, and
     * text views in title, header and webView.
     */
    public ProgressScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull CardView contentView1,
        @NonNull AppCompatImageView icon1,
        @NonNull AppCompatImageView loadingView1,
        @NonNull LottieAnimationView caption1,
        @NonNull ProgressBar progressBar1,
        @NonNull QuicksandTextView title1,
        @NonNull QuicksandTextView header1,
        @NonNull QuicksandTextView webView1
    ) {
        this.variant = 2;
        this.root = rootView;
        this.contentView = contentView1;
        this.icon = icon1;
        this.loadingView = loadingView1;
        this.caption = caption1;
        this.progressBar = progressBar1;
        this.title = title1;
        this.header = header1;
        this.webView = webView1;
    }

    /**
     * Variant 3: a nested SubtitleCueSource binding in contentView, an edit field in loadingView
     * and a ViewPager in header; the remaining slots hold a button and text views.
     */
    public ProgressScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull QuicksandButton caption1,
        @NonNull SubtitleCueSource contentView1,
        @NonNull QuicksandEditText loadingView1,
        @NonNull QuicksandTextView title1,
        @NonNull ViewPager header1,
        @NonNull QuicksandTextView icon1,
        @NonNull QuicksandTextView progressBar1,
        @NonNull QuicksandTextView webView1
    ) {
        this.variant = 3;
        this.root = rootView;
        this.caption = caption1;
        this.contentView = contentView1;
        this.loadingView = loadingView1;
        this.title = title1;
        this.header = header1;
        this.icon = icon1;
        this.progressBar = progressBar1;
        this.webView = webView1;
    }

    /**
     * Variant 4: four ShimmerFrameLayout placeholders in header, icon, progressBar and webView, a
     * RecyclerView in caption and a card in contentView.
     */
    public ProgressScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull CardView contentView1,
        @NonNull RecyclerView caption1,
        @NonNull ShimmerFrameLayout header1,
        @NonNull ShimmerFrameLayout icon1,
        @NonNull ShimmerFrameLayout progressBar1,
        @NonNull ShimmerFrameLayout webView1,
        @NonNull QuicksandTextView title1,
        @NonNull View loadingView1
    ) {
        this.variant = 4;
        this.root = rootView;
        this.contentView = contentView1;
        this.caption = caption1;
        this.header = header1;
        this.icon = icon1;
        this.progressBar = progressBar1;
        this.webView = webView1;
        this.title = title1;
        this.loadingView = loadingView1;
    }

    /**
     * Variant 5: a paged screen whose content layout stands behind a placeholder layout, with a
     * close icon; the other slots are empty.
     */
    public ProgressScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull View contentLayout1,
        @NonNull View placeholderLayout1,
        @NonNull AppCompatImageView closeIcon1
    ) {
        this.variant = 5;
        this.root = rootView;
        this.contentLayout = contentLayout1;
        this.placeholderLayout = placeholderLayout1;
        this.closeIcon = closeIcon1;
        // Final fields must be definitely assigned in every constructor, so these slots are set to
        // null explicitly; code that reads them must check for variant 5 first.
        this.icon = null;
        this.caption = null;
        this.contentView = null;
        this.progressBar = null;
        this.loadingView = null;
        this.header = null;
        this.webView = null;
        this.title = null;
    }
}
