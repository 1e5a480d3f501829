/*
 * Holds the views of a chip screen built on MotionLayout: a root MotionLayout and a nested one, a
 * chip group, a container and frame, five icons and five texts, two lists, a linear layout and a
 * divider. It performs no lookups; the constructor stores the views it is given and getRoot
 * returns the root MotionLayout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class MotionChipBinding implements ViewBinding {
    public final ChipGroup chipGroup;

    public final ConstraintLayout container;

    public final FrameLayout frame;

    public final AppCompatImageView iconFifth;

    public final AppCompatImageView iconFirst;

    public final AppCompatImageView iconFourth;

    public final AppCompatImageView iconSecond;

    public final AppCompatImageView iconThird;

    public final LinearLayout linearLayout;

    /**
     * A second MotionLayout inside the tree, distinct from rootMotion, which is the one getRoot
     * returns.
     */
    public final MotionLayout motionLayout;

    public final View divider;

    public final RecyclerView listFirst;

    public final RecyclerView listSecond;

    public final MotionLayout rootMotion;

    public final QuicksandTextView textFifth;

    public final QuicksandTextView textFirst;

    public final QuicksandTextView textFourth;

    public final QuicksandTextView textSecond;

    public final QuicksandTextView textThird;

    /**
     * rootMotion comes first and divider last, unlike the field order. Positional arguments must
     * follow this list, because many neighbouring parameters share a type and a swap would
     * compile.
     */
    public MotionChipBinding(MotionLayout rootMotion, ChipGroup chipGroup, ConstraintLayout container,
            FrameLayout frame, AppCompatImageView iconFirst, AppCompatImageView iconSecond,
            AppCompatImageView iconThird, AppCompatImageView iconFourth, AppCompatImageView iconFifth,
            LinearLayout linearLayout, MotionLayout motionLayout, RecyclerView listFirst, RecyclerView listSecond,
            QuicksandTextView textFirst, QuicksandTextView textSecond, QuicksandTextView textThird,
            QuicksandTextView textFourth, QuicksandTextView textFifth, View divider) {
        this.chipGroup = chipGroup;
        this.container = container;
        this.frame = frame;
        this.iconFifth = iconFifth;
        this.iconFirst = iconFirst;
        this.iconFourth = iconFourth;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.linearLayout = linearLayout;
        this.motionLayout = motionLayout;
        this.divider = divider;
        this.listFirst = listFirst;
        this.listSecond = listSecond;
        this.rootMotion = rootMotion;
        this.textFifth = textFifth;
        this.textFirst = textFirst;
        this.textFourth = textFourth;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    @Override
    public final View getRoot() {
        // The outer MotionLayout is the view to attach, not the nested motionLayout field.
        return this.rootMotion;
    }

}
