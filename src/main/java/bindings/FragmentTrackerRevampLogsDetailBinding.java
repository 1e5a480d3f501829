/*
 * Inflates fragment_tracker_revamp_logs_detail, or binds an existing view of it, exposing the back
 * button, the log list, the title and date texts, the progress bar and the overlay over the list.
 * bind looks up the six children in a fixed order. At the first missing one it leaves its labelled
 * block with that id and throws a NullPointerException carrying the resource name.
 * clLogDetailsParent is an alias of the root.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrino.b2b.R;

/** One day's mood logs: a back button over the list of the day's entries. */
public final class FragmentTrackerRevampLogsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root layout itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clLogDetailsParent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final TextView titleText;

  /** The day whose logs are listed. */
  @NonNull
  public final TextView dateText;

  /** The progress shown while a log is deleted; loadingIndicator is the same view. */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ProgressBar loadingIndicator;

  /** Covers the list while loading so it takes no taps. */
  @NonNull
  public final View loadingOverlay;

  /**
   * Private: instances come only from bind, with every child already found non-null.
   */
  private FragmentTrackerRevampLogsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvLogs, @NonNull TextView titleText,
      @NonNull TextView dateText, @NonNull ProgressBar loadingView, @NonNull View loadingOverlay) {
    this.rootView = rootView;
    this.clLogDetailsParent = rootView;
    this.ivBack = ivBack;
    this.rvLogs = rvLogs;
    this.titleText = titleText;
    this.dateText = dateText;
    this.loadingView = loadingView;
    this.loadingIndicator = loadingView;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackerRevampLogsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackerRevampLogsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The root is added below only when attachToParent is true, and a null
    // parent with true throws there.
    View root = inflater.inflate(R.layout.fragment_tracker_revamp_logs_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackerRevampLogsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the id names the missing view.
    // For example, if tracker_logs_detail_date is absent, the back button, list and title were
    // found and the message names the date id.
    missingId: {
      id = R.id.tracker_logs_detail_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tracker_logs_detail_list;
      RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvLogs == null) {
        break missingId;
      }
      id = R.id.tracker_logs_detail_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.tracker_logs_detail_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.tracker_logs_detail_loading;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.tracker_logs_detail_loading_overlay;
      // Looked up as a plain View, so any view type under this id is accepted.
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      // The root cast assumes a ConstraintLayout at the layout's top; all six children are
      // non-null by this point.
      return new FragmentTrackerRevampLogsDetailBinding((ConstraintLayout) rootView, ivBack, rvLogs,
          titleText, dateText, loadingView, loadingOverlay);
    }
    // Reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
