/*
 * Binds two list screen layouts, one rooted in a ConstraintLayout and one in a FrameLayout, to a
 * shared set of fields: an icon, a caption, a label, a RecyclerView and a footer. The variant
 * field is fixed by the constructor used and tells getRoot which root type to cast to.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup root;
    public final ImageView icon;
    public final QuicksandTextView caption;
    public final TextView label;
    public final RecyclerView list;
    /**
     * Typed as plain View because variant 0 passes a text view here and variant 1 accepts any
     * view.
     */
    public final View footer;

    public ListScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView icon1,
        @NonNull QuicksandTextView caption1,
        @NonNull QuicksandTextView label1,
        @NonNull RecyclerView list1,
        @NonNull QuicksandTextView footer2
    ) {
        this.variant = 0;
        this.root = rootView;
        this.icon = icon1;
        this.caption = caption1;
        this.label = label1;
        this.list = list1;
        this.footer = footer2;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            default:
                return (FrameLayout) root;
        }
    }

    /**
     * Variant 1 constructor: the RecyclerView and label come earlier in the argument list than in
     * variant 0, so an argument list cannot be copied between the two calls.
     */
    public ListScreenBinding(
        @NonNull FrameLayout rootView,
        @NonNull ImageView icon1,
        @NonNull RecyclerView list1,
        @NonNull TextView label1,
        @NonNull QuicksandTextView caption1,
        @NonNull View footer2
    ) {
        this.variant = 1;
        this.root = rootView;
        this.icon = icon1;
        this.list = list1;
        this.label = label1;
        this.caption = caption1;
        this.footer = footer2;
    }
}
