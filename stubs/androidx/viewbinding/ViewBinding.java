// Stand-in for androidx.viewbinding:viewbinding (the registry serves no version of it): the interface that
// generated view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
