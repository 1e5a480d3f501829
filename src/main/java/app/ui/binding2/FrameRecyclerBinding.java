/*
 * Binds a list layout whose root is a FrameLayout, or holds a ConstraintLayout-rooted variant
 * built directly with the kind-0 constructor. inflate looks up five ids from an array in one loop,
 * stopping at the first missing one, then casts each found view by its index. getRoot casts root
 * back according to layoutKind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameRecyclerBinding implements ViewBinding {
    public final ViewGroup root;
    // Identifies the constructor (and so the root type) that built this binding.
    public final int layoutKind;

    /**
     * container is an ImageView in kind 1 and a LinearLayout in kind 0. list is a RecyclerView or
     * a QuicksandTextView. Cast these fields according to layoutKind.
     */
    public final View container;
    public final View footerView;
    public final View list;
    public final TextView titleText;
    public final QuicksandTextView subtitleText;

    public FrameRecyclerBinding(FrameLayout root, ImageView container, RecyclerView list, TextView titleText, QuicksandTextView subtitleText, View footerView) {
        this.root = root;
        layoutKind = 1;
        this.container = container;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerView = footerView;
    }

    /**
     * Kind 0, with a ConstraintLayout root. The parameter order differs from kind 1, so match
     * positions to this signature.
     */
    public FrameRecyclerBinding(ConstraintLayout root, LinearLayout container, QuicksandTextView subtitleText, QuicksandTextView list, AppCompatImageView footerView, QuicksandTextView titleText) {
        this.root = root;
        layoutKind = 0;
        this.container = container;
        this.subtitleText = subtitleText;
        this.list = list;
        this.footerView = footerView;
        this.titleText = titleText;
    }

    /**
     * Inflates the FrameLayout-rooted list layout (no parent) and binds its views; a missing view
     * fails with the name of its id.
     */
    public static FrameRecyclerBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.frame_recycler, null, false);
        // Index i of ids lines up with views[i] and with the cast at that position below. Adding
        // or reordering an id requires the same change in the constructor call.
        int[] ids = {R.id.container, R.id.list, R.id.titleText, R.id.subtitleText, R.id.footerView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Throwing inside the loop means the ids after a missing one are never looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // For example, views[1] is the list id and is cast to RecyclerView. A view of another type
        // fails with ClassCastException rather than the missing-view message.
        return new FrameRecyclerBinding((FrameLayout) view, (ImageView) views[0], (RecyclerView) views[1],
                (TextView) views[2], (QuicksandTextView) views[3], views[4]);
    }

    @Override
    public View getRoot() {
        // Any kind other than 0 is treated as a FrameLayout root.
        if (layoutKind == 0) {
            return (ConstraintLayout) root;
        } else {
            return (FrameLayout) root;
        }
    }
}
