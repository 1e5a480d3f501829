/*
 * Holds the views of two different layouts under one set of fields, with kind recording which
 * constructor filled them. Kind 0 gets Compose views, a fragment container and a HeaderBinding.
 * Kind 1 gets a CardView, an image, a RecyclerView and four ShimmerFrameLayouts. The class has no
 * factory of its own; its public constructors take views already found, and getRoot returns the
 * same ConstraintLayout root for both kinds.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import header.HeaderBinding;

public final class ShimmerLoadingBinding implements ViewBinding {
    /**
     * 0 from the first constructor and 1 from the second. getRoot returns root either way, so kind
     * only tells readers which view classes sit in the other fields.
     */
    public final int kind;

    public final ConstraintLayout root;

    public final ViewGroup card;

    public final View listView;

    public final View placeholder;

    public final View shimmerFirst;

    public final FrameLayout shimmerSecond;

    /**
     * Typed as Object because kind 0 puts a HeaderBinding here and kind 1 a ShimmerFrameLayout.
     */
    public final Object shimmerThird;

    public final FrameLayout shimmerFourth;

    public final View extraView;

    /**
     * Argument order differs from the second constructor: extraView comes third here but last
     * there.
     */
    public ShimmerLoadingBinding(@NonNull ConstraintLayout root, @NonNull ComposeView card,
            @NonNull View extraView, @NonNull ComposeView listView,
            @NonNull FragmentContainerView shimmerSecond, @NonNull HeaderBinding shimmerThird,
            @NonNull FrameLayout shimmerFourth, @NonNull View placeholder,
            @NonNull View shimmerFirst) {
        kind = 0;
        this.root = root;
        this.card = card;
        this.extraView = extraView;
        this.listView = listView;
        this.shimmerSecond = shimmerSecond;
        this.shimmerThird = shimmerThird;
        this.shimmerFourth = shimmerFourth;
        this.placeholder = placeholder;
        this.shimmerFirst = shimmerFirst;
    }

    public ShimmerLoadingBinding(@NonNull ConstraintLayout root, @NonNull CardView card,
            @NonNull AppCompatImageView listView, @NonNull RecyclerView placeholder,
            @NonNull ShimmerFrameLayout shimmerFirst, @NonNull ShimmerFrameLayout shimmerSecond,
            @NonNull ShimmerFrameLayout shimmerThird, @NonNull ShimmerFrameLayout shimmerFourth,
            @NonNull View extraView) {
        kind = 1;
        this.root = root;
        this.card = card;
        this.listView = listView;
        this.placeholder = placeholder;
        this.shimmerFirst = shimmerFirst;
        this.shimmerSecond = shimmerSecond;
        this.shimmerThird = shimmerThird;
        this.shimmerFourth = shimmerFourth;
        this.extraView = extraView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return switch (kind) {
            case 0 -> root;

            default -> root;
        };
    }
}
