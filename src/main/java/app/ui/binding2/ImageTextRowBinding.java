/*
 * Holds a root ConstraintLayout, an image and three text views along with a caller-supplied type
 * number, and getRoot returns the root whatever type says.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ImageTextRowBinding implements ViewBinding {
    // tells which layout this binding was built from
    public final int type;

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView imageView;

    public final QuicksandTextView titleText;

    public final QuicksandTextView subtitleText;

    public final QuicksandTextView detailText;

    /**
     * Unlike the two-constructor bindings, type here comes from the caller, so any int is
     * accepted.
     */
    public ImageTextRowBinding(
            ConstraintLayout rootLayout,
            AppCompatImageView imageView,
            QuicksandTextView titleText,
            QuicksandTextView subtitleText,
            QuicksandTextView detailText,
            int type) {
        this.type = type;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    public View getRoot() {
        // Every branch returns rootLayout, so type does not change the result.
        switch (type) {
            case 0:
                return rootLayout;
            case 1:
            default:
                return rootLayout;
        }
    }

}
