// Stand-in for androidx.viewbinding:viewbinding (the registry serves no version of it): child look-up used by
// generated view bindings.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    private ViewBindings() {}

    /** The first view with the id among the direct children of rootView, or their descendants. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
