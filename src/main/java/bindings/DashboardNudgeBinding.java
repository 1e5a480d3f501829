package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;

/** The dashboard's nudge (v3_dashboard_nudge), hidden when the banner events say so. */
public final class DashboardNudgeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout nudgeRoot;

  /** The nudge's card, moved into place and shown by the banner events. */
  @NonNull
  public final FrameLayout nudgeContainer;

  /** The arrow pointing from the nudge to the bottom bar. */
  @NonNull
  public final ImageView nudgeArrow;

  private DashboardNudgeBinding(@NonNull FrameLayout nudgeRoot, @NonNull FrameLayout nudgeContainer,
      @NonNull ImageView nudgeArrow) {
    this.nudgeRoot = nudgeRoot;
    this.nudgeContainer = nudgeContainer;
    this.nudgeArrow = nudgeArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return nudgeRoot;
  }

  @NonNull
  public static DashboardNudgeBinding bind(@NonNull View rootView) {
    FrameLayout nudgeContainer = ViewBindings.findChildViewById(rootView, R.id.nudge_container);
    ImageView nudgeArrow = ViewBindings.findChildViewById(rootView, R.id.nudge_arrow);
    if (nudgeContainer == null || nudgeArrow == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(nudgeContainer == null ? R.id.nudge_container : R.id.nudge_arrow));
    }
    return new DashboardNudgeBinding((FrameLayout) rootView, nudgeContainer, nudgeArrow);
  }
}
