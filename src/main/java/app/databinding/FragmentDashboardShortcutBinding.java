/*
 * Binds the shortcut card's layout to typed fields. inflate expands fragment_dashboard_shortcut
 * and hands its root to bind, which finds the compose child by id and wraps both in a binding
 * whose root is the FrameLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrino.b2b.R;

/** The dashboard's shortcut card: a frame holding the compose view the card is drawn in. */
public final class FragmentDashboardShortcutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView compose;

  private FragmentDashboardShortcutBinding(@NonNull FrameLayout rootView, @NonNull ComposeView compose) {
    this.rootView = rootView;
    this.compose = compose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent only supplying layout params, and is attached
    // by hand afterwards. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardShortcutBinding bind(@NonNull View rootView) {
    int id = R.id.compose;
    ComposeView compose = ViewBindings.findChildViewById(rootView, id);
    // A layout without the compose id fails here, with the id's resource name in the message,
    // rather than later as a null field.
    if (compose == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentDashboardShortcutBinding((FrameLayout) rootView, compose);
  }
}
