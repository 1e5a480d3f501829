package header;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The drawer's header row (header_container): its ConstraintLayout root and the header image.
 * The drawer binding builds it as kind 5 and keeps it in the shimmer binding of the content.
 */
public final class HeaderBinding implements ViewBinding {

    // Selects which of the bound layouts this instance holds
    public final int kind;
    public final ConstraintLayout root;
    public final AppCompatImageView headerImage;

    public HeaderBinding(int kind, ConstraintLayout root, AppCompatImageView headerImage) {
        this.kind = kind;
        this.root = root;
        this.headerImage = headerImage;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
