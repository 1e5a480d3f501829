/*
 * Inflates one screen rooted in a CoordinatorLayout and binds nine of its children plus the root;
 * it has a single layout and no kind field. inflate checks twenty-three required children in a
 * fixed order. It stops at the first missing one and reports its resource name through a
 * NullPointerException. Fourteen of the checked views are only tested for presence and are not
 * kept.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ScreenBinding2 implements ViewBinding {

	/**
	 * All fields are final and set once by the constructor; getRoot reads only root.
	 */
	public final CoordinatorLayout root;
	public final ConstraintLayout headerLayout;
	public final ConstraintLayout tabLayout;
	public final ConstraintLayout bodyLayout;
	public final ConstraintLayout footerLayout;
	public final AppCompatImageView avatarImage;
	public final QuicksandTextView titleText;
	public final QuicksandTextView subtitleText;
	public final View dividerTop;
	public final View dividerBottom;

	/**
	 * Public, so a binding can also be built from views found elsewhere; only inflate verifies
	 * that each view exists first.
	 */
	public ScreenBinding2(CoordinatorLayout root, ConstraintLayout headerLayout, ConstraintLayout tabLayout, ConstraintLayout bodyLayout, ConstraintLayout footerLayout, AppCompatImageView avatarImage, QuicksandTextView titleText, QuicksandTextView subtitleText, View dividerTop, View dividerBottom) {
		this.root = root;
		this.headerLayout = headerLayout;
		this.tabLayout = tabLayout;
		this.bodyLayout = bodyLayout;
		this.footerLayout = footerLayout;
		this.avatarImage = avatarImage;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.dividerTop = dividerTop;
		this.dividerBottom = dividerBottom;
	}

	/**
	 * Inflated with a null parent, so the root element's layout_ attributes are not applied until
	 * the CoordinatorLayout is added to a container.
	 */
	public static ScreenBinding2 inflate(LayoutInflater inflater) {
		int layoutId = 2131558447;
		View view = inflater.inflate(layoutId, null, false);
		int viewId;
		ConstraintLayout header_layout;
		ConstraintLayout tab_layout;
		ConstraintLayout body_layout;
		ConstraintLayout footer_layout;
		AppCompatImageView avatar_image;
		QuicksandTextView title_text;
		QuicksandTextView subtitle_text;
		View divider_top;
		View divider_bottom;
		// viewId is reassigned right before each lookup. On failure it names the first missing
		// child, and no later child is searched.
		viewId = 2131362699;
		header_layout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131362699);
		if (header_layout != null) {
			viewId = 2131362700;
			tab_layout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131362700);
			if (tab_layout != null) {
				viewId = 2131362701;
				body_layout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131362701);
				if (body_layout != null) {
					viewId = 2131362702;
					footer_layout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131362702);
					if (footer_layout != null) {
						viewId = 2131363260;
						// This FrameLayout, and the image and text checks further on that store no
						// result, only assert presence; the binding has no field for them.
						if ((FrameLayout)ViewBindings.findChildViewById(view, 2131363260) != null) {
							viewId = 2131363710;
							if ((AppCompatImageView)ViewBindings.findChildViewById(view, 2131363710) != null) {
								viewId = 2131363711;
								if ((AppCompatImageView)ViewBindings.findChildViewById(view, 2131363711) != null) {
									viewId = 2131363712;
									if ((AppCompatImageView)ViewBindings.findChildViewById(view, 2131363712) != null) {
										viewId = 2131363713;
										if ((AppCompatImageView)ViewBindings.findChildViewById(view, 2131363713) != null) {
											viewId = 2131363716;
											if ((AppCompatImageView)ViewBindings.findChildViewById(view, 2131363716) != null) {
												viewId = 2131363717;
												if ((AppCompatImageView)ViewBindings.findChildViewById(view, 2131363717) != null) {
													viewId = 2131363745;
													// avatar_image, title_text and subtitle_text are the
													// only views kept in this run, interleaved with
													// presence-only checks of their siblings.
													avatar_image = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131363745);
													if (avatar_image != null) {
														viewId = 2131365616;
														if ((QuicksandTextView)ViewBindings.findChildViewById(view, 2131365616) != null) {
															viewId = 2131365617;
															title_text = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131365617);
															if (title_text != null) {
																viewId = 2131365618;
																if ((QuicksandTextView)ViewBindings.findChildViewById(view, 2131365618) != null) {
																	viewId = 2131365619;
																	if ((QuicksandTextView)ViewBindings.findChildViewById(view, 2131365619) != null) {
																		viewId = 2131365620;
																		if ((QuicksandTextView)ViewBindings.findChildViewById(view, 2131365620) != null) {
																			viewId = 2131365624;
																			if ((QuicksandTextView)ViewBindings.findChildViewById(view, 2131365624) != null) {
																				viewId = 2131365625;
																				subtitle_text = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131365625);
																				if (subtitle_text != null) {
																					viewId = 2131365626;
																					if ((QuicksandTextView)ViewBindings.findChildViewById(view, 2131365626) != null) {
																						viewId = 2131365666;
																						if ((QuicksandTextView)ViewBindings.findChildViewById(view, 2131365666) != null) {
																							viewId = 2131366438;
																							divider_top = ViewBindings.findChildViewById(view, 2131366438);
																							if (divider_top != null) {
																								viewId = 2131366439;
																								divider_bottom = ViewBindings.findChildViewById(view, 2131366439);
																								if (divider_bottom != null) {
																									// All twenty-three lookups have passed here. The
																									// cast assumes the layout's top element is a
																									// CoordinatorLayout and throws ClassCastException
																									// otherwise.
																									return new ScreenBinding2((CoordinatorLayout) view, header_layout, tab_layout, body_layout, footer_layout, avatar_image, title_text, subtitle_text, divider_top, divider_bottom);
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
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached after any null lookup; getResourceName turns viewId into a readable resource
		// name for the message.
		String missingId = view.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));

	}

	@Override
	public final View getRoot() {
		return root;
	}

}
