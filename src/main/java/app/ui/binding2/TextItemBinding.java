/*
 * Binds a small item layout of an image and two text views under a ConstraintLayout root. inflate
 * creates the layout, finds the three children by id and returns a variant 1 binding, throwing
 * with the view's resource name if one is absent. The public constructor accepts any objects and
 * any variant.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextItemBinding implements ViewBinding {
    public final int variant;
    /**
     * The fields are typed Object, so callers must cast them back to the widget classes that
     * inflate stores.
     */
    public final Object root;
    public final Object subtitleText;
    public final Object icon;
    public final Object titleText;

    public TextItemBinding(
        @NonNull Object rootView,
        @NonNull Object icon1,
        @NonNull Object subtitleText1,
        @NonNull Object titleText1,
        int _variant
    ) {
        this.variant = _variant;
        this.root = rootView;
        this.icon = icon1;
        this.subtitleText = subtitleText1;
        this.titleText = titleText1;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Both branches cast root to ConstraintLayout, so a binding built directly with a
        // different root object throws ClassCastException here.
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater1) {
        final View view = inflater1.inflate(2131560258, null, false);
        // Tracks the id of the lookup in progress so the exception message names the first missing
        // child.
        int id = 2131362439;
        final AppCompatImageView icon3 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362439);
        if (icon3 != null) {
            id = 2131362440;
            final QuicksandTextView subtitleText2 = (QuicksandTextView) ViewBindings.findChildViewById(view, 2131362440);
            if (subtitleText2 != null) {
                id = 2131362441;
                final QuicksandTextView titleText1 = (QuicksandTextView) ViewBindings.findChildViewById(view, 2131362441);
                if (titleText1 != null) {
                    return new TextItemBinding((ConstraintLayout) view, icon3, subtitleText2, titleText1, 1);
                }
            }
        }
        final String missingId;
        missingId = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
