/*
 * Gives typed access to the views of fragment_tracker_logs_insights. bind looks up the back image,
 * the done text, the tab row and the pager, in that order, and passes them to the private
 * constructor. inflate builds the layout and binds it in one call. No instance can exist with one
 * of these views missing.
 */
package app.tracker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorrino.b2b.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The mood logs and insights screen: a back button (drawerLayout), a done button
 * (contentBinding), the tabs (navigationView) and the pager under them (navigationBinding).
 */
public final class TrackerLogsInsightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView drawerLayout;

  @NonNull
  public final TextView contentBinding;

  @NonNull
  public final TabLayout navigationView;

  @NonNull
  public final ViewPager2 navigationBinding;

  private TrackerLogsInsightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull TextView done, @NonNull TabLayout tabs,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    // The parameters are named by what each view is, and each is stored under the public field
    // name that callers read.
    this.drawerLayout = back;
    this.contentBinding = done;
    this.navigationView = tabs;
    this.navigationBinding = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackerLogsInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than the parent,
    // which is the view bind must search from.
    View root = inflater.inflate(R.layout.fragment_tracker_logs_insights, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackerLogsInsightsBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in order and stop at the first absent view. If the tabs are missing, id
    // stays at tracker_logs_tabs, the pager is never looked up, and the exception names the tabs.
    missingId: {
      id = R.id.tracker_logs_back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.tracker_logs_done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }
      id = R.id.tracker_logs_tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      id = R.id.tracker_logs_pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      // Binding throws ClassCastException unless the layout root is a ConstraintLayout.
      return new TrackerLogsInsightsBinding((ConstraintLayout) rootView, back, done, tabs, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by its full resource name as soon as the binding is made.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
