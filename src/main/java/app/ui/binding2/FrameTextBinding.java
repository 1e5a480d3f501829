/*
 * Binds a title, a detail text, two divider slots and an extra view for one of three layouts, and
 * notes which in layoutType. getRoot and the two typed getters cast stored views to the classes of
 * that layout, so each cast holds only for the layoutType that stored those classes.
 */
package app.ui.binding2;

public final class FrameTextBinding implements androidx.viewbinding.ViewBinding {
    // Tells which layout this binding wraps, and so the concrete type of root.
    public final int layoutType;

    public final com.dorrino.b2b.widgets.QuicksandTextView titleText;

    public final android.widget.TextView detailText;

    public final android.view.View topDivider;

    public final android.view.View bottomDivider;

    public final android.view.ViewGroup root;

    public final android.view.View extraView;

    /**
     * General constructor with a ConstraintLayout root. Only layoutType 0 or 1 suits it, since any
     * other value makes getRoot cast root to FrameLayout and throw ClassCastException.
     */
    public FrameTextBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.view.View topDivider,
            android.view.View extraView, com.dorrino.b2b.widgets.QuicksandTextView titleText,
            com.dorrino.b2b.widgets.QuicksandTextView detailText, android.widget.TextView bottomDivider,
            int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.topDivider = topDivider;
        this.extraView = extraView;
        this.titleText = titleText;
        this.detailText = detailText;
        this.bottomDivider = bottomDivider;
    }

    @Override
    public final android.view.View getRoot() {
        switch (layoutType) {
            case 0:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
            case 1:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
            default:
                return (android.widget.FrameLayout) root;
        }
    }

    /**
     * Layout type 2: root is a FrameLayout, topDivider an image view and extraView a RecyclerView,
     * the classes the getters below cast to.
     */
    public FrameTextBinding(android.widget.FrameLayout root, android.widget.ImageView topDivider,
            androidx.recyclerview.widget.RecyclerView extraView, android.widget.TextView detailText,
            com.dorrino.b2b.widgets.QuicksandTextView titleText, android.view.View bottomDivider) {
        layoutType = 2;
        this.root = root;
        this.topDivider = topDivider;
        this.extraView = extraView;
        this.detailText = detailText;
        this.titleText = titleText;
        this.bottomDivider = bottomDivider;
    }

    /** Layout type 2 (frame_text): its back icon, held in topDivider. */
    public android.widget.ImageView getIconImage() {
        // A topDivider of another class, as the general constructor allows, throws
        // ClassCastException here; null passes through.
        return (android.widget.ImageView) topDivider;
    }

    /** Layout type 2 (frame_text): its list of logs, held in extraView. */
    public androidx.recyclerview.widget.RecyclerView getContentRecycler() {
        // Holds only when extraView is a RecyclerView, as the layout type 2 constructor
        // guarantees; otherwise this throws ClassCastException.
        return (androidx.recyclerview.widget.RecyclerView) extraView;
    }
}
