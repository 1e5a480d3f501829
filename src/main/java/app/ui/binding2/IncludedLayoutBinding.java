package app.ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dorrino.b2b.R;

/**
 * Binding of a layout pulled in through an include tag: the parent bindings find the include's
 * root view by its id and wrap it here.
 */
public final class IncludedLayoutBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private IncludedLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** The header's back (or close) icon. */
    public View getTimestamps() {
        return rootView.findViewById(R.id.timestamps);
    }

    /** The header's title text. */
    public View getStyles() {
        return rootView.findViewById(R.id.styles);
    }

    /** The header's options icon. */
    public View getCueMap() {
        return rootView.findViewById(R.id.cueMap);
    }

    /** The header's menu icon, as some screens name it. */
    public View getMenuIcon() {
        return rootView.findViewById(R.id.menuIcon);
    }

    /** The header's options icon, as some screens name it. */
    public View getOptionsIcon() {
        return getCueMap();
    }

    @NonNull
    public static IncludedLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludedLayoutBinding(rootView);
    }
}
