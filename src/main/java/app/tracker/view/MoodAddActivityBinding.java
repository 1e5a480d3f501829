/*
 * Holds typed references to the views of fragment_mood_add_activity. Either inflate builds the
 * layout and passes its root to bind, or bind is called on an existing view. bind finds the three
 * required children by id and hands them to the private constructor. An instance therefore exists
 * only when every view was found.
 */
package app.tracker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrino.b2b.R;

/**
 * The mood tracker's add-activities screen: a scrolling column (nsv) holding the activity
 * sections (llContainer) and the button that applies the selection.
 */
public final class MoodAddActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView nsv;

  /** The same scrolling column as nsv, under the name the section headers' scroll task uses. */
  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final Button btnAddActivityToTrackableList;

  private MoodAddActivityBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView nsv,
      @NonNull LinearLayout llContainer, @NonNull Button btnAddActivityToTrackableList) {
    this.rootView = rootView;
    this.nsv = nsv;
    // container and nsv refer to the same NestedScrollView object, so scrolling through either
    // field moves that one view.
    this.container = nsv;
    this.llContainer = llContainer;
    this.btnAddActivityToTrackableList = btnAddActivityToTrackableList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoodAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be resolved against a container, and
    // the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoodAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and attached separately below, because inflating
    // with attachToRoot true would return the parent. bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_mood_add_activity, parent, false);
    // Passing attachToParent as true needs a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoodAddActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view.
    // The exception below then names that view. For example, if the scroll view is found but the
    // sections layout is not, the message names mood_add_activity_sections and the apply button is
    // never looked up.
    missingId: {
      id = R.id.mood_add_activity_scroll;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }
      id = R.id.mood_add_activity_sections;
      LinearLayout sections = ViewBindings.findChildViewById(rootView, id);
      if (sections == null) {
        break missingId;
      }
      id = R.id.mood_add_activity_apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }
      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new MoodAddActivityBinding((ConstraintLayout) rootView, nsv, sections, apply);
    }
    // getResourceName gives the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
