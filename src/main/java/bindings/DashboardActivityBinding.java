/*
 * Inflates activity_v3_dashboard, or binds an existing view of it: a DrawerLayout root holding the
 * dashboard content and a NavigationView. bind finds the content first and binds it through
 * DashboardContentBinding.bind, which throws on its own missing views, then finds the navigation
 * view. Several public fields are aliases: rootLayout, drawerLayout and contentBinding are all the
 * root drawer. navigationBinding and dashboardLayout are both the same content binding.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrino.b2b.R;
import com.google.android.material.navigation.NavigationView;

/** The dashboard activity: a drawer holding the dashboard content and the side navigation. */
public final class DashboardActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout rootLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final DashboardContentBinding content;

  @NonNull
  public final NavigationView navigationView;

  /** The drawer, under the name the side-navigation collectors use. */
  @NonNull
  public final DrawerLayout contentBinding;

  /** The dashboard content, under the name the loader and logout paths use. */
  @NonNull
  public final DashboardContentBinding navigationBinding;

  /** The dashboard content, under the name the banner events read (they check it for null). */
  @Nullable
  public final DashboardContentBinding dashboardLayout;

  /**
   * Private: instances are built only by bind, after both children have been found.
   */
  private DashboardActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull DashboardContentBinding content, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.drawerLayout = rootView;
    this.content = content;
    this.navigationView = navigationView;
    // contentBinding holds the drawer root, not the content; it is navigationBinding, on the next
    // line, that holds the content.
    this.contentBinding = rootView;
    this.navigationBinding = content;
    this.dashboardLayout = content;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_v3_dashboard, parent, false);
    if (attachToParent) {
      // Unlike the Kotlin bindings, a null parent with attachToParent true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view,
    // so the single throw below reports it. A full pass returns from inside the block.
    missingId: {
      id = R.id.v3_dashboard_content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The content is bound before the navigation view is looked up, so a missing view inside the
      // content throws from DashboardContentBinding.bind first.
      DashboardContentBinding contentBinding = DashboardContentBinding.bind(content);
      id = R.id.v3_dashboard_navigation;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a DrawerLayout.
      return new DashboardActivityBinding((DrawerLayout) rootView, contentBinding, navigationView);
    }
    // Reached only by a break. For example, if only v3_dashboard_navigation is absent, id still
    // holds that value and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
