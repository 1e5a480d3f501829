/*
 * Acts as a view binding for two layout shapes and, in a third shape, as a link in a chain of
 * captured Compose State values. The kind field, fixed by whichever constructor ran, tells which
 * meaning the untyped content, nested and value fields carry. Kinds 0 and 1 hold views, and
 * inflate builds only kind 0. Kind 2 holds a State, the value read from it at construction, and an
 * optional next link that isValid walks.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.compose.runtime.State;
import androidx.viewbinding.ViewBindings;

public final class ImageTextItemBinding implements ViewBinding {
    /**
     * 0 for the view constructor used by inflate, 1 for the ConstraintLayout constructor and 2 for
     * the State constructor. getRoot depends on it, and isValid only works for kind 2.
     */
    public final int kind;

    public final Object content;

    public final Object nested;

    public final Object value;

    public ImageTextItemBinding(@NonNull FrameLayout content, @NonNull ImageView nested,
            @NonNull QuicksandTextView value) {
        kind = 0;
        this.content = content;
        this.nested = nested;
        this.value = value;
    }

    public ImageTextItemBinding(@NonNull ConstraintLayout target, @NonNull QuicksandTextView value,
            @NonNull View view) {
        kind = 1;
        content = target;
        this.value = value;
        nested = view;
    }

    public ImageTextItemBinding(State<?> valueRef, ImageTextItemBinding nested) {
        kind = 2;
        content = valueRef;
        this.nested = nested;
        // Reads the State once here, so value is a snapshot that isValid later compares by
        // identity against the current value.
        value = valueRef.getValue();
    }

    @Override
    @NonNull
    public View getRoot() {
        // Any kind other than 0, including kind 2, is cast to ConstraintLayout. For a kind-2
        // instance, content is a State, so that cast fails.
        return switch (kind) {
            case 0 -> (FrameLayout) content;

            default -> (ConstraintLayout) content;
        };
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull LinearLayout parent) {
        // The parent supplies LayoutParams for the root, but attachToRoot is false, so the caller
        // must still add the returned root to the parent.
        View root = inflater.inflate(2131560264, parent, false);
        int id = 2131362600;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
        if (imageView != null) {
            id = 2131365495;
            // The TextView under 2131365495 must exist, but the binding keeps only the image and
            // the value text.
            TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
            if (textView != null) {
                id = 2131365686;
                QuicksandTextView valueView = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                if (valueView != null) {
                    return new ImageTextItemBinding((FrameLayout) root, imageView, valueView);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // False only when this value and every nested one still match what was captured.
    public boolean isValid() {
        // Compares with ==, so an equal but newly created value counts as a change. A changed
        // value returns true at once without visiting nested. An unchanged one defers to nested,
        // and a null nested yields false.
        if (((State<?>) content).getValue() == value) {
            ImageTextItemBinding nestedBinding = (ImageTextItemBinding) nested;
            if (nestedBinding == null || !nestedBinding.isValid()) {
                return false;
            }
        }
        return true;
    }
}
