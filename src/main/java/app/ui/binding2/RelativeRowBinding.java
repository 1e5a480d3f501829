/*
 * Binds an option row of two image or text views and a text label, for one of several layouts
 * noted in layoutType. inflate builds the relative-layout row, requires four children and stores
 * three of them through the layout type 3 constructor. getRoot casts root to the class of the
 * recorded layout.
 */
package app.ui.binding2;

public final class RelativeRowBinding implements androidx.viewbinding.ViewBinding {
    // Tells which layout this binding wraps, and so the concrete type of root.
    public final int layoutType;

    /**
     * Typed View because it holds an image view in layout type 3, a custom text view in type 1 and
     * a TextView in the general constructor.
     */
    public final android.view.View dividerView;

    public final android.view.View detailView;

    public final android.view.ViewGroup root;

    /**
     * The text label in every layout these constructors take.
     */
    public final android.widget.TextView include;

    /**
     * General constructor for a ConstraintLayout root. Only layoutType 0 or 2 suits it; 1 makes
     * getRoot cast root to ScrollView, and any other value casts it to RelativeLayout, and both
     * throw ClassCastException.
     */
    public RelativeRowBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.TextView include,
            android.widget.TextView dividerView, android.widget.TextView detailView, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.include = include;
        this.dividerView = dividerView;
        this.detailView = detailView;
    }

    /**
     * Inflates against parent, a LinearLayout, without attaching, so the root takes its layout
     * params from parent and the caller adds it.
     */
    public static app.ui.binding2.RelativeRowBinding inflate(android.view.LayoutInflater inflater, android.widget.LinearLayout parent) {
        // Holds the id of the current lookup, so a missing child is named in the exception; the
        // title's id is reported if both image views are found.
        int id = 2131362600;
        android.view.View root = inflater.inflate(2131560265, parent, false);
        android.widget.ImageView dividerView = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362600);
        if (dividerView != null) {
            id = 2131363922;
            androidx.appcompat.widget.AppCompatImageView detailView = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363922);
            if (detailView != null) {
                id = 2131365495;
                // Required, yet no field keeps this view; the text stored in include is the one
                // found next.
                android.widget.TextView titleText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131365495);
                if (titleText != null) {
                    id = 2131365686;
                    com.dorrino.b2b.widgets.QuicksandTextView include = (com.dorrino.b2b.widgets.QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131365686);
                    if (include != null) {
                        // Goes to the layout type 3 constructor, and getRoot's default branch
                        // casts its root to RelativeLayout.
                        return new app.ui.binding2.RelativeRowBinding((android.widget.RelativeLayout) root, dividerView, detailView, include);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /** The whole option row; an option screen keeps the row's checked state in its tag. */
    public final android.view.View getOptionLayout() {
        return root;
    }

    @Override
    public final android.view.View getRoot() {
        // Types 0 and 2 cast to ConstraintLayout, 1 to ScrollView, and every other value to
        // RelativeLayout.
        switch (layoutType) {
            case 0:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
            case 1:
                return (android.widget.ScrollView) root;
            case 2:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
            default:
                return (android.widget.RelativeLayout) root;
        }
    }

    /**
     * Layout type 1: a ScrollView root, with an image in detailView and text views in include and
     * dividerView.
     */
    public RelativeRowBinding(android.widget.ScrollView root, androidx.appcompat.widget.AppCompatImageView detailView,
            com.dorrino.b2b.widgets.QuicksandTextView include,
            com.dorrino.b2b.widgets.QuicksandTextView dividerView) {
        layoutType = 1;
        this.root = root;
        this.detailView = detailView;
        this.include = include;
        this.dividerView = dividerView;
    }

    /**
     * Used by inflate; it fixes layoutType 3.
     */
    public RelativeRowBinding(android.widget.RelativeLayout root, android.widget.ImageView dividerView,
            androidx.appcompat.widget.AppCompatImageView detailView,
            com.dorrino.b2b.widgets.QuicksandTextView include) {
        layoutType = 3;
        this.root = root;
        this.dividerView = dividerView;
        this.detailView = detailView;
        this.include = include;
    }
}
