package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrino.b2b.R;

/**
 * The dashboard's main area: the navigation host with the screens, the bottom bar (compose), the
 * full-screen overlay, the compose overlay for the goal summary and the popup shown over them.
 */
public final class DashboardContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The whole content area (the root), padded for the system bars. */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FragmentContainerView navHostContainer;

  @NonNull
  public final ComposeView bottomNavCompose;

  @NonNull
  public final FrameLayout fullScreenOverlay;

  @NonNull
  public final ComposeView overlayCompose;

  /** The popup's own view; its root is shown while a popup is up. */
  @NonNull
  public final ViewBinding popupLayout;

  private DashboardContentBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView navHostContainer, @NonNull ComposeView bottomNavCompose,
      @NonNull FrameLayout fullScreenOverlay, @NonNull ComposeView overlayCompose,
      @NonNull final FrameLayout popup) {
    this.rootView = rootView;
    this.container = rootView;
    this.navHostContainer = navHostContainer;
    this.bottomNavCompose = bottomNavCompose;
    this.fullScreenOverlay = fullScreenOverlay;
    this.overlayCompose = overlayCompose;
    this.popupLayout = () -> popup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v3_dashboard_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v3_dashboard_nav_host;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }
      id = R.id.v3_dashboard_bottom_nav;
      ComposeView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      id = R.id.v3_dashboard_full_screen_overlay;
      FrameLayout fullScreenOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenOverlay == null) {
        break missingId;
      }
      id = R.id.v3_dashboard_overlay_compose;
      ComposeView overlayCompose = ViewBindings.findChildViewById(rootView, id);
      if (overlayCompose == null) {
        break missingId;
      }
      id = R.id.v3_dashboard_popup;
      FrameLayout popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }
      return new DashboardContentBinding((FrameLayout) rootView, navHost, bottomNav,
          fullScreenOverlay, overlayCompose, popup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
