/*
 * Binds the widgets of a player screen into one object that can describe any of three layouts,
 * told apart by layoutVariant. Variant 0 comes from the constructor taking a PlayerView, 1 from
 * the one taking an AppBarLayout, and 2 from the one taking a SearchView and a SpringBackLayout.
 * Each variant stores different widget types in the same slot, so most fields have broad types
 * (View, ViewGroup, Object) and callers must read layoutVariant before casting. Only variant 0 has
 * a factory: inflate builds that layout, checks every required child by resource ID, including
 * those inside a nested native ad layout, and either returns the binding or throws naming the
 * first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import musicplayer.hdvideoplayer.backgroundmusic.R;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import app.support.MultiTypeHelper;

import musicplayer.hdvideoplayer.backgroundmusic.utils.springBack.SpringBackLayout;

public final class MediaPlayerBinding implements ViewBinding {
	/**
	 * Set to 0, 1 or 2 by whichever constructor ran; it is the only record of which concrete
	 * widget type each broad field holds.
	 */
	public final int layoutVariant;
	public final ConstraintLayout rootLayout;

	public final View actionButton;
	public final View infoView;
	public final ConstraintLayout contentLayout;
	public final ConstraintLayout sideLayout;
	public final View leftIcon;
	public final View rightIcon;
	/**
	 * A LinearLayout in variants 0 and 2 but a ConstraintLayout in variant 1, hence the ViewGroup
	 * type.
	 */
	public final ViewGroup contentContainer;
	/**
	 * A ProgressBar in variants 0 and 2 but a TextView in variant 1, so it can only be typed View.
	 */
	public final View progressBar;
	/**
	 * A Button in variant 0, a ConstraintLayout in variant 2 and a RelativeLayout in variant 1.
	 */
	public final View bottomButton;
	/**
	 * An ImageButton in variant 0, a FastScrollRecyclerView in variant 2 and a plain RecyclerView
	 * in variant 1.
	 */
	public final View imageButton;
	/**
	 * Typed Object because the variants store unrelated types here: a MultiTypeHelper in variant
	 * 0, a ConstraintLayout in variant 2 and a SearchView in variant 1.
	 */
	public final Object adViews;
	/**
	 * A PlayerView in variant 0, a SearchView in variant 2 and an AppBarLayout in variant 1; cast
	 * it only after checking layoutVariant.
	 */
	public final ViewGroup playerView;
	/**
	 * A ProgressBar in variant 0, a SpringBackLayout in variant 2 and a TextView in variant 1.
	 */
	public final View swipeLayout;
	public final TextView titleText;
	public final TextView subtitleText;
	public final View extraView;

	/**
	 * Variant 0, called by inflate once every view has been found. The parameter order differs
	 * from the other two constructors, so match arguments by name rather than by position.
	 */
	public MediaPlayerBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull TextView titleText,
		@NonNull LinearLayout contentContainer,
		@NonNull TextView subtitleText,
		@NonNull View infoView,
		@NonNull View extraView,
		@NonNull Button actionButton,
		@NonNull ConstraintLayout contentLayout,
		@NonNull ConstraintLayout sideLayout,
		@NonNull ImageButton imageButton,
		@NonNull MultiTypeHelper adViews,
		@NonNull PlayerView playerView,
		@NonNull ProgressBar progressBar,
		@NonNull ProgressBar swipeLayout,
		@NonNull View leftIcon,
		@NonNull View rightIcon,
		@NonNull Button bottomButton
	) {
		this.layoutVariant = 0;
		this.rootLayout = rootView;
		this.titleText = titleText;
		this.contentContainer = contentContainer;
		this.subtitleText = subtitleText;
		this.infoView = infoView;
		this.extraView = extraView;
		this.actionButton = actionButton;
		this.contentLayout = contentLayout;
		this.sideLayout = sideLayout;
		this.imageButton = imageButton;
		this.adViews = adViews;
		this.playerView = playerView;
		this.progressBar = progressBar;
		this.swipeLayout = swipeLayout;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.bottomButton = bottomButton;
	}

	/**
	 * Each case, including the default, returns rootLayout, so all three variants share the same
	 * root view.
	 */
	@Override
	@NonNull
	public View getRoot() {
		switch (this.layoutVariant) {
			case 0:
				return this.rootLayout;
			case 1:
				return this.rootLayout;
				default:
					return this.rootLayout; // 处理其他情况的默认返回
		}
	}

	/**
	 * Inflates with attachToRoot false, so parent only supplies layout parameters and the caller
	 * must still add getRoot() to it. The method never returns null: a missing child always ends
	 * in a thrown exception.
	 */
	@NonNull
	public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
		View root = inflater.inflate(2131558436, parent, false);
		// id always holds the last root-level ID tried. When a lookup returns null, control drops
		// out of the nested ifs and the error at the bottom reports exactly that ID.
		int id;
		id = 2131361990;
		// The label lets a failure that happens after the nested ad checks jump straight to the
		// shared root-level error with break lookup.
		lookup: {
			TextView titleText = ViewBindings.findChildViewById(root, id);
			if (titleText != null) {
				id = 2131361991;
				// Lookups like this one only prove the view exists and keep nothing, but the
				// layout must still contain the view or inflate throws.
				if ((TextView)ViewBindings.findChildViewById(root, id) != null) {
					id = 2131361992;
					LinearLayout contentContainer = ViewBindings.findChildViewById(root, id);
					if (contentContainer != null) {
						id = 2131361993;
						TextView subtitleText = ViewBindings.findChildViewById(root, id);
						if (subtitleText != null) {
							id = 2131362066;
							View infoView = ViewBindings.findChildViewById(root, id);
							if (infoView != null) {
								id = 2131362086;
								View extraView = ViewBindings.findChildViewById(root, id);
								if (extraView != null) {
									id = 2131362092;
									Button actionButton = ViewBindings.findChildViewById(root, id);
									if (actionButton != null) {
										// The cast assumes the inflated root is a
										// ConstraintLayout; any other root type throws
										// ClassCastException here instead of the missing-view
										// error.
										ConstraintLayout rootLayout = (ConstraintLayout)root;
										id = 2131362688;
										// The animation view is checked for presence only; no
										// field keeps it.
										if ((LottieAnimationView)ViewBindings.findChildViewById(root, id) != null) {
											id = 2131362914;
											ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
											if (contentLayout != null) {
												id = 2131362940;
												ConstraintLayout sideLayout = ViewBindings.findChildViewById(root, id);
												if (sideLayout != null) {
													id = 2131362947;
													ImageButton imageButton = ViewBindings.findChildViewById(root, id);
													if (imageButton != null) {
														id = 2131363290;
														View adView = ViewBindings.findChildViewById(root, id);
														if (adView != null) {
															// Views of the included native ad layout
															int nestedId;
															// From here nestedId tracks the lookups inside
															// adView, so a failure among them is reported
															// against adView's resources by the throw at the end
															// of this block, not by the outer handler.
															nestedId = 2131361907;
															// Kept, unlike most ad children, because it is
															// passed on to MultiTypeHelper.
															Button adActionButton = (Button)ViewBindings.findChildViewById(adView, nestedId);
															if (adActionButton != null) {
																nestedId = 2131361909;
																if ((ImageView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																	nestedId = 2131361912;
																	if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																		nestedId = 2131361914;
																		if ((Button)ViewBindings.findChildViewById(adView, nestedId) != null) {
																			nestedId = 2131361919;
																			if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																				nestedId = 2131361921;
																				if ((ImageView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																					nestedId = 2131361923;
																					if ((CardView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																						nestedId = 2131361928;
																						if ((MediaView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																							nestedId = 2131361894;
																							// The fully qualified Yandex classes keep them apart
																							// from the imported Google MediaView and
																							// NativeAdView that share the same simple names.
																							if ((com.yandex.mobile.ads.nativeads.MediaView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																								nestedId = 2131361896;
																								if ((NativeAdView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																									// R.id constants and literal IDs are mixed here;
																									// both are plain resource IDs searched under adView.
																									nestedId = R.id.age;
																									if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																										nestedId = 2131362241;
																										if ((ConstraintLayout)ViewBindings.findChildViewById(adView, nestedId) != null) {
																											nestedId = R.id.domain;
																											if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																												nestedId = R.id.favicon;
																												if ((ImageView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																													nestedId = R.id.feedback;
																													if ((ImageView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																														nestedId = 2131363294;
																														if ((NativeAdLayout)ViewBindings.findChildViewById(adView, nestedId) != null) {
																															nestedId = R.id.price;
																															if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																nestedId = 2131363508;
																																if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																	nestedId = 2131363535;
																																	if ((ImageView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																		nestedId = 2131363536;
																																		// Kept and later handed to MultiTypeHelper together
																																		// with the action button.
																																		RelativeLayout sideButton = (RelativeLayout)ViewBindings.findChildViewById(adView, nestedId);
																																		if (sideButton != null) {
																																			nestedId = R.id.sponsored;
																																			if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																				nestedId = 2131363755;
																																				if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																					nestedId = 2131363757;
																																					if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																						// The cast requires the ad layout's own root to be a
																																						// ConstraintLayout; it is used twice in the helper
																																						// call below.
																																						ConstraintLayout adLayout = (ConstraintLayout)adView;
																																						nestedId = R.id.warning;
																																						if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																							nestedId = 2131364181;
																																							if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																								nestedId = 2131364182;
																																								if ((TextView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																									nestedId = 2131364184;
																																									if ((CardView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																										nestedId = 2131364183;
																																										if ((com.yandex.mobile.ads.nativeads.NativeAdView)ViewBindings.findChildViewById(adView, nestedId) != null) {
																																											// Built only after every ad child was found. It
																																											// receives adLayout twice along with the kept button
																																											// and RelativeLayout, and the other ad views checked
																																											// above are not passed on.
																																											MultiTypeHelper adViews = new MultiTypeHelper(11, adLayout, adActionButton, sideButton, adLayout);
																																											// Back on the outer root: id resumes tracking, and
																																											// any null from here on falls through to break
																																											// lookup rather than to the ad-layout error.
																																											id = 2131363396;
																																											// This ConstraintLayout and the ImageView after it
																																											// are required only for their presence.
																																											if ((ConstraintLayout)ViewBindings.findChildViewById(root, id) != null) {
																																												id = 2131363397;
																																												if ((ImageView)ViewBindings.findChildViewById(root, id) != null) {
																																													id = 2131363395;
																																													PlayerView playerView = (PlayerView)ViewBindings.findChildViewById(root, id);
																																													if (playerView != null) {
																																														id = 2131363462;
																																														ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(root, id);
																																														if (progressBar != null) {
																																															id = 2131363465;
																																															ProgressBar swipeLayout = (ProgressBar)ViewBindings.findChildViewById(root, id);
																																															if (swipeLayout != null) {
																																																id = 2131363522;
																																																View leftIcon = ViewBindings.findChildViewById(root, id);
																																																if (leftIcon != null) {
																																																	id = 2131363853;
																																																	View rightIcon = ViewBindings.findChildViewById(root, id);
																																																	if (rightIcon != null) {
																																																		id = 2131364137;
																																																		Button bottomButton = (Button)ViewBindings.findChildViewById(root, id);
																																																		if (bottomButton != null) {
																																																			// Reached only when every lookup has succeeded; this
																																																			// constructor fixes layoutVariant at 0.
																																																			return new MediaPlayerBinding(
																																																				rootLayout,
																																																				titleText,
																																																				contentContainer,
																																																				subtitleText,
																																																				infoView,
																																																				extraView,
																																																				actionButton,
																																																				contentLayout,
																																																				sideLayout,
																																																				imageButton,
																																																				adViews,
																																																				playerView,
																																																				progressBar,
																																																				swipeLayout,
																																																				leftIcon,
																																																				rightIcon,
																																																				bottomButton
																																																			);
																																																		}
																																																	}
																																																}
																																															}
																																														}
																																													}
																																												}
																																											}
																																											// Reached when a root-level lookup after the ad
																																											// checks fails. It leaves the labeled block so the
																																											// error is reported with id, skipping the nestedId
																																											// throw just below.
																																											break lookup;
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
																			}
																		}
																	}
																}
															}
															// Reached only when an ad-layout lookup returned
															// null, with nestedId still holding that view's ID.
															// getResourceName throws Resources.NotFoundException
															// for an ID the resources do not know.
															String resourceName = adView.getResources().getResourceName(nestedId);
															throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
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

		// Reached when adView or any root-level lookup fails, either by falling out of the nested
		// ifs or through break lookup; id names the missing view.
		String resourceName = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Variant 2: the caller supplies the widgets, since inflate only builds variant 0. Values go
	 * into fields whose names may not match their types, for example a SearchView into playerView
	 * and a FastScrollRecyclerView into imageButton.
	 */
	public MediaPlayerBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull Button actionButton,
		@NonNull View infoView,
		@NonNull ConstraintLayout contentLayout,
		@NonNull ConstraintLayout sideLayout,
		@NonNull AppCompatImageView leftIcon,
		@NonNull AppCompatImageView rightIcon,
		@NonNull LinearLayout contentContainer,
		@NonNull ProgressBar progressBar,
		@NonNull ConstraintLayout bottomButton,
		@NonNull FastScrollRecyclerView imageButton,
		@NonNull ConstraintLayout adViews,
		@NonNull SearchView playerView,
		@NonNull SpringBackLayout swipeLayout,
		@NonNull TextView titleText,
		@NonNull TextView subtitleText,
		@NonNull View extraView
	) {
		// Marks the FastScrollRecyclerView, SearchView and SpringBackLayout set of types for any
		// caller that casts the broad fields.
		this.layoutVariant = 2;
		this.rootLayout = rootView;
		this.actionButton = actionButton;
		this.infoView = infoView;
		this.contentLayout = contentLayout;
		this.sideLayout = sideLayout;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.contentContainer = contentContainer;
		this.progressBar = progressBar;
		this.bottomButton = bottomButton;
		this.imageButton = imageButton;
		this.adViews = adViews;
		this.playerView = playerView;
		this.swipeLayout = swipeLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.extraView = extraView;
	}

	/**
	 * Variant 1 stores four TextViews, in titleText, subtitleText, progressBar and swipeLayout,
	 * plus a SearchView in adViews and an AppBarLayout in playerView. Callers must cast with those
	 * types in mind.
	 */
	public MediaPlayerBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull ConstraintLayout contentLayout,
		@NonNull ConstraintLayout sideLayout,
		@NonNull ConstraintLayout contentContainer,
		@NonNull ConstraintLayout infoView,
		@NonNull AppCompatImageView extraView,
		@NonNull AppCompatImageView leftIcon,
		@NonNull AppCompatImageView rightIcon,
		@NonNull AppCompatImageView actionButton,
		@NonNull RelativeLayout bottomButton,
		@NonNull RecyclerView imageButton,
		@NonNull SearchView adViews,
		@NonNull AppBarLayout playerView,
		@NonNull TextView titleText,
		@NonNull TextView subtitleText,
		@NonNull TextView progressBar,
		@NonNull TextView swipeLayout
	) {
		// Variant 1 is assigned here even though this constructor appears last, so the numbers do
		// not follow declaration order.
		this.layoutVariant = 1;
		this.rootLayout = rootView;
		this.contentLayout = contentLayout;
		this.sideLayout = sideLayout;
		this.contentContainer = contentContainer;
		this.infoView = infoView;
		this.extraView = extraView;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.actionButton = actionButton;
		this.bottomButton = bottomButton;
		this.imageButton = imageButton;
		this.adViews = adViews;
		this.playerView = playerView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.progressBar = progressBar;
		this.swipeLayout = swipeLayout;
	}
}
