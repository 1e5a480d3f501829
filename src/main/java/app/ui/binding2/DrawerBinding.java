/*
 * Binds either the drawer screen or a small linear text layout into one class whose fields change
 * meaning with variant. inflateDrawer checks the outer drawer, then the content view nested inside
 * it, then the header nested inside that. It builds a HeaderBinding and a ShimmerLoadingBinding
 * from the inner views before finding the navigation view. inflateLinearContent binds four
 * children of a separate layout through the general constructor with variant 2. getRoot uses
 * variant to pick drawerLayout or rootLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;
import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandTextView;

import header.HeaderBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerBinding implements ViewBinding {
    /**
     * 0 for a drawer binding from inflateDrawer and 2 for the linear layout from
     * inflateLinearContent; the general constructor stores whatever value it is given.
     */
    public final int variant;
    /**
     * In variant 0 this holds the inflated DrawerLayout, which getRoot returns. In variant 2 it
     * holds the linear_layout_root LinearLayout.
     */
    public final View drawerLayout;
    /**
     * Typed as Object because it holds the DrawerLayout again in variant 0 and the first text view
     * in variant 2.
     */
    public final Object contentBinding;
    /**
     * Holds the ShimmerLoadingBinding built from the content view in variant 0 and the second text
     * view in variant 2.
     */
    public final Object navigationBinding;
    /**
     * The NavigationView in variant 0, the third text view in variant 2.
     */
    public final View navigationView;
    public final ConstraintLayout rootLayout;

    public static DrawerBinding inflateDrawer(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.drawer_layout, null, false);
        // The root is cast before any lookup, so a root that is not a DrawerLayout throws
        // ClassCastException immediately.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        // i tracks ids searched in the outer view. contentId and headerId below track ids searched
        // in the nested views, so each error message resolves its name through the view that was
        // searched.
        int i = R.id.drawer_layout_root;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.drawer_layout_root);
        // Breaking out of this block skips the inner throws and lands on the final throw, which
        // reports i against the outer view.
        missingDrawerChild: {
            if (constraintLayout != null) {
                i = R.id.drawer_layout_view;
                View contentView = ViewBindings.findChildViewById(view, R.id.drawer_layout_view);
                if (contentView != null) {
                    // Lookups from here search contentView, not the outer view, so these children
                    // must sit inside drawer_layout_view.
                    int contentId = R.id.composable_bottom_bar_view;
                    ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(contentView, R.id.composable_bottom_bar_view);
                    // A break out of this block, or any failed check inside it that is not
                    // header-related, ends at the throw that reports contentId.
                    missingContentChild: {
                        if (composeView != null) {
                            contentId = R.id.composable_loading_view;
                            View loadingView = ViewBindings.findChildViewById(contentView, R.id.composable_loading_view);
                            if (loadingView != null) {
                                contentId = R.id.drawer_layout_accessibility;
                                // The accessibility, bot, notification, protean, the two refer
                                // layouts and the rate view are presence checks only; none is
                                // stored.
                                if ((AppCompatImageView) ViewBindings.findChildViewById(contentView, R.id.drawer_layout_accessibility) != null) {
                                    contentId = R.id.drawer_layout_bot;
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(contentView, R.id.drawer_layout_bot) != null) {
                                        contentId = R.id.drawer_layout_notification_button;
                                        if ((AppCompatImageView) ViewBindings.findChildViewById(contentView, R.id.drawer_layout_notification_button) != null) {
                                            contentId = R.id.drawer_layout_protean;
                                            if ((AppCompatImageView) ViewBindings.findChildViewById(contentView, R.id.drawer_layout_protean) != null) {
                                                contentId = R.id.drawer_layout_refer_two;
                                                if ((ConstraintLayout) ViewBindings.findChildViewById(contentView, R.id.drawer_layout_refer_two) != null) {
                                                    contentId = R.id.drawer_layout_refer_view;
                                                    if ((ConstraintLayout) ViewBindings.findChildViewById(contentView, R.id.drawer_layout_refer_view) != null) {
                                                        contentId = R.id.drawer_rate_layout;
                                                        if ((ComposeView) ViewBindings.findChildViewById(contentView, R.id.drawer_rate_layout) != null) {
                                                            contentId = R.id.drawer_streak_layout_view;
                                                            View streakView = ViewBindings.findChildViewById(contentView, R.id.drawer_streak_layout_view);
                                                            if (streakView != null) {
                                                                // The streak view is passed to bind and the result
                                                                // is not kept; any exception from that call leaves
                                                                // inflateDrawer without a binding.
                                                                app.scope.ViewBinding.bind(streakView);
                                                                contentId = R.id.drawer_video_layout;
                                                                ComposeView videoLayout = (ComposeView) ViewBindings.findChildViewById(contentView, R.id.drawer_video_layout);
                                                                if (videoLayout != null) {
                                                                    contentId = R.id.fragment_container_view;
                                                                    FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(contentView, R.id.fragment_container_view);
                                                                    if (fragmentContainerView != null) {
                                                                        contentId = R.id.header_container;
                                                                        View headerView = ViewBindings.findChildViewById(contentView, R.id.header_container);
                                                                        if (headerView != null) {
                                                                            // Header children are searched inside headerView,
                                                                            // and a miss there falls through to the
                                                                            // header-specific throw below instead of the content
                                                                            // throw.
                                                                            int headerId = R.id.headerDownArrow;
                                                                            if ((AppCompatImageView) ViewBindings.findChildViewById(headerView, R.id.headerDownArrow) != null) {
                                                                                headerId = R.id.headerImage;
                                                                                AppCompatImageView headerImage = (AppCompatImageView) ViewBindings.findChildViewById(headerView, R.id.headerImage);
                                                                                if (headerImage != null) {
                                                                                    headerId = R.id.headerNameText;
                                                                                    if ((QuicksandTextView) ViewBindings.findChildViewById(headerView, R.id.headerNameText) != null) {
                                                                                        // The header binding is built only after all three
                                                                                        // header children are confirmed, but only headerView
                                                                                        // and headerImage are passed to it.
                                                                                        HeaderBinding headerBinding = new HeaderBinding(5, (ConstraintLayout) headerView, headerImage);
                                                                                        contentId = R.id.loading_view;
                                                                                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(contentView, R.id.loading_view);
                                                                                        if (frameLayout != null) {
                                                                                            contentId = R.id.pro_layout_grey;
                                                                                            View proLayoutGrey = ViewBindings.findChildViewById(contentView, R.id.pro_layout_grey);
                                                                                            if (proLayoutGrey != null) {
                                                                                                contentId = R.id.pro_layout_white;
                                                                                                View proLayoutWhite = ViewBindings.findChildViewById(contentView, R.id.pro_layout_white);
                                                                                                if (proLayoutWhite != null) {
                                                                                                    // Built from contentView and its kept children once
                                                                                                    // pro_layout_white is found; it is created before
                                                                                                    // the navigation view is checked, so it is discarded
                                                                                                    // if that check fails.
                                                                                                    ShimmerLoadingBinding shimmerLoadingBinding = new ShimmerLoadingBinding((ConstraintLayout) contentView, composeView, loadingView, videoLayout, fragmentContainerView, headerBinding, frameLayout, proLayoutGrey, proLayoutWhite);
                                                                                                    i = R.id.navigationView;
                                                                                                    // This search goes back to the outer view, so the
                                                                                                    // navigation view is expected as a sibling of the
                                                                                                    // content, not inside it.
                                                                                                    NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(view, R.id.navigationView);
                                                                                                    if (navigationView != null) {
                                                                                                        // The DrawerLayout fills both of the first two
                                                                                                        // parameters, so drawerLayout and contentBinding
                                                                                                        // refer to the same object. rootLayout gets
                                                                                                        // drawer_layout_root.
                                                                                                        return new DrawerBinding(drawerLayout, drawerLayout, constraintLayout, shimmerLoadingBinding, navigationView);
                                                                                                    }
                                                                                                    // Jumps past the content and header throws, so the
                                                                                                    // outer throw reports R.id.navigationView, which i
                                                                                                    // already holds.
                                                                                                    break missingDrawerChild;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        // Reached when loading_view, pro_layout_grey or
                                                                                        // pro_layout_white is missing; contentId already
                                                                                        // names the missing one, and the break sends control
                                                                                        // to the content throw.
                                                                                        break missingContentChild;
                                                                                    }
                                                                                }
                                                                            }
                                                                            // Example: if headerNameText is missing, headerId
                                                                            // holds R.id.headerNameText and the name is resolved
                                                                            // through headerView's resources.
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(headerView.getResources().getResourceName(headerId)));
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Covers failures inside contentView, whether by falling out of the nested ifs
                    // or by the labeled break.
                    throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(contentId)));
                }
            }
        }
        // Covers a missing drawer_layout_root, drawer_layout_view or navigationView.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Uses a separate layout from the drawer; the root is cast to ConstraintLayout only after the
     * three text views are found.
     */
    public static DrawerBinding inflateLinearContent(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.linear_layout_content, null, false);
        int i = R.id.linear_layout_root;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_root);
        if (linearLayout != null) {
            i = R.id.linear_layout_txt_one;
            QuicksandTextView firstText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.linear_layout_txt_one);
            if (firstText != null) {
                i = R.id.linear_layout_txt_two;
                QuicksandTextView secondText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.linear_layout_txt_two);
                if (secondText != null) {
                    i = R.id.linear_layout_txt_three;
                    QuicksandTextView thirdText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.linear_layout_txt_three);
                    if (thirdText != null) {
                        // Arguments map positionally: linearLayout goes to drawerLayout, and the
                        // three texts go to contentBinding, navigationBinding and navigationView.
                        // Variant 2 makes getRoot return the cast root.
                        return new DrawerBinding((ConstraintLayout) view, linearLayout, firstText, secondText, thirdText, 2);
                    }
                }
            }
        }
        // i names the first of the four children that was not found, in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Fixes variant to 0, so getRoot returns the first argument; the ShimmerLoadingBinding is
     * stored in navigationBinding.
     */
    public DrawerBinding(DrawerLayout drawerLayout, DrawerLayout contentLayout, ConstraintLayout constraintLayout, ShimmerLoadingBinding shimmerLoadingBinding, NavigationView navigationView) {
        this.variant = 0;
        this.drawerLayout = drawerLayout;
        this.contentBinding = contentLayout;
        this.rootLayout = constraintLayout;
        this.navigationBinding = shimmerLoadingBinding;
        this.navigationView = navigationView;
    }

    @Override
    public final View getRoot() {
        // Only variant 0 returns drawerLayout; every other value, including 1 and 2, returns
        // rootLayout.
        switch (variant) {
            case 0:
                return this.drawerLayout;
            case 1:
                return this.rootLayout;
            case 2:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    /**
     * Stores the arguments as given, so its meaning depends on the caller; inflateLinearContent
     * passes variant 2.
     */
    public DrawerBinding(ConstraintLayout constraintLayout, View view, Object content, View binding, View navigation, int variant) {
        this.variant = variant;
        this.rootLayout = constraintLayout;
        this.drawerLayout = view;
        this.contentBinding = content;
        this.navigationBinding = binding;
        this.navigationView = navigation;
    }
}
