/*
 * Binds an icon-pair row: two image views, a title, a subtitle and two divider views inside a
 * ConstraintLayout. The two-argument inflate builds the layout, requires all six children and
 * records layoutType 1. The three-argument inflate wraps it and can add the root to the parent.
 * Because root is typed ConstraintLayout, getRoot returns it uncast for every layoutType.
 */
package app.ui.binding2;

public final class IconPairBinding implements androidx.viewbinding.ViewBinding {
    // Tells which layout this binding wraps.
    public final int layoutType;

    public final android.view.View dividerOne;

    /**
     * Typed ImageView; inflate stores an AppCompatImageView, a subclass, here and in iconView.
     */
    public final android.widget.ImageView leftDivider;

    public final android.view.View dividerTwo;

    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public final com.dorrino.b2b.widgets.QuicksandTextView titleText;

    public final com.dorrino.b2b.widgets.QuicksandTextView subtitleText;

    public final android.widget.ImageView iconView;

    /**
     * Stores the views as given, with no null checks; only inflate guarantees they are present.
     */
    public IconPairBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageView leftDivider,
            android.widget.ImageView iconView, com.dorrino.b2b.widgets.QuicksandTextView titleText,
            com.dorrino.b2b.widgets.QuicksandTextView subtitleText, android.view.View dividerOne,
            android.view.View dividerTwo, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.leftDivider = leftDivider;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    /**
     * parent only supplies layout params, since attachToRoot is false. It may be null, in which
     * case the root gets none.
     */
    public static app.ui.binding2.IconPairBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
        // id names the lookup in progress, so the final exception reports the first missing child;
        // with both image views found but the title absent, it holds the title's id.
        int id = 2131363975;
        android.view.View root = inflater.inflate(2131560450, parent, false);
        androidx.appcompat.widget.AppCompatImageView leftDivider = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363975);
        if (leftDivider != null) {
            id = 2131363976;
            androidx.appcompat.widget.AppCompatImageView iconView = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363976);
            if (iconView != null) {
                id = 2131366156;
                com.dorrino.b2b.widgets.QuicksandTextView titleText = (com.dorrino.b2b.widgets.QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131366156);
                if (titleText != null) {
                    id = 2131366157;
                    com.dorrino.b2b.widgets.QuicksandTextView subtitleText = (com.dorrino.b2b.widgets.QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131366157);
                    if (subtitleText != null) {
                        id = 2131366516;
                        android.view.View dividerOne = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131366516);
                        if (dividerOne != null) {
                            id = 2131366517;
                            android.view.View dividerTwo = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131366517);
                            if (dividerTwo != null) {
                                // Every successful inflate yields layoutType 1.
                                return new app.ui.binding2.IconPairBinding((androidx.constraintlayout.widget.ConstraintLayout) root, leftDivider, iconView, titleText, subtitleText, dividerOne, dividerTwo, 1);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /** Inflates as above, then adds the root to parent when attachToParent is set. */
    public static app.ui.binding2.IconPairBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates against parent first, so the root already carries parent's layout params when
        // it is added.
        app.ui.binding2.IconPairBinding binding = inflate(inflater, parent);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException; with false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }

    @Override
    public final android.view.View getRoot() {
        // Both branches return the same root, so layoutType does not change the result.
        switch (layoutType) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
