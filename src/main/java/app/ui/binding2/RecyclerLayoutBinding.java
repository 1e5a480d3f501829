/*
 * Binds a layout made of a ConstraintLayout root, a RecyclerView and two text views, with the
 * variant number supplied by the caller instead of fixed per constructor.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout root;
    public final QuicksandTextView subtitleText;
    public final QuicksandTextView titleText;
    public final RecyclerView list;

    /** The list, as the scroll handlers name it. */
    @NonNull
    public RecyclerView getRecyclerView() {
        return list;
    }

    public RecyclerLayoutBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull RecyclerView list1,
        @NonNull QuicksandTextView subtitleText1,
        @NonNull QuicksandTextView titleText1,
        int _variant
    ) {
        // Stored as given with no range check; getRoot treats every value the same way.
        this.variant = _variant;
        this.root = rootView;
        this.list = list1;
        this.subtitleText = subtitleText1;
        this.titleText = titleText1;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Both branches return the same root, so the variant value does not change the result.
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
