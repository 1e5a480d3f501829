package bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The dashboard's nudge (v3_dashboard_nudge), hidden when the banner events say so. */
public final class DashboardNudgeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout nudgeRoot;

  private DashboardNudgeBinding(@NonNull FrameLayout nudgeRoot) {
    this.nudgeRoot = nudgeRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return nudgeRoot;
  }

  @NonNull
  public static DashboardNudgeBinding bind(@NonNull View rootView) {
    return new DashboardNudgeBinding((FrameLayout) rootView);
  }
}
