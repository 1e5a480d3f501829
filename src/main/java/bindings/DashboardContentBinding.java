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

  /** The full-screen overlay under the name the logout and notification paths use. */
  @NonNull
  public final View contentView;

  /** The loader shown until the dashboard's first scroll content is ready. */
  @NonNull
  public final ViewBinding shimmerThird;

  /** The loader shown while the notifications screen opens. */
  @NonNull
  public final FrameLayout shimmerFourth;

  /** The bottom bar's area, hidden while the notifications screen is up. */
  @NonNull
  public final View card;

  /** The nudge above the bottom bar. */
  @NonNull
  public final DashboardNudgeBinding nudgeBinding;

  private DashboardContentBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView navHostContainer, @NonNull ComposeView bottomNavCompose,
      @NonNull FrameLayout fullScreenOverlay, @NonNull ComposeView overlayCompose,
      @NonNull final FrameLayout popup, @NonNull final FrameLayout loading,
      @NonNull FrameLayout notificationLoading, @NonNull DashboardNudgeBinding nudgeBinding) {
    this.nudgeBinding = nudgeBinding;
    this.contentView = fullScreenOverlay;
    this.shimmerThird = () -> loading;
    this.shimmerFourth = notificationLoading;
    this.card = bottomNavCompose;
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
      id = R.id.v3_dashboard_loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.v3_dashboard_notification_loading;
      FrameLayout notificationLoading = ViewBindings.findChildViewById(rootView, id);
      if (notificationLoading == null) {
        break missingId;
      }
      id = R.id.v3_dashboard_nudge;
      View nudge = ViewBindings.findChildViewById(rootView, id);
      if (nudge == null) {
        break missingId;
      }
      DashboardNudgeBinding nudgeBinding = DashboardNudgeBinding.bind(nudge);
      return new DashboardContentBinding((FrameLayout) rootView, navHost, bottomNav,
          fullScreenOverlay, overlayCompose, popup, loading, notificationLoading, nudgeBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
