/*
 * Inflates the video booking drop-off sheet and keeps its root ConstraintLayout, which getRoot
 * returns; no child views are bound.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrino.b2b.R;

/** The video booking drop-off sheet: an empty frame the provider card is laid into. */
public final class VideoBookingDropOffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private VideoBookingDropOffBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBookingDropOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBookingDropOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply the layout params; the root is then
    // added by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_video_booking_drop_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a ConstraintLayout, or this cast throws.
    return new VideoBookingDropOffBinding((ConstraintLayout) root);
  }
}
