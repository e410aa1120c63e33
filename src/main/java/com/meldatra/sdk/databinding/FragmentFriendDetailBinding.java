/*
 * Binds the fragment_friend_detail layout to an object holding typed, non-null references to its
 * root ConstraintLayout and thirteen child views found by ID. Both inflate overloads end in bind,
 * which can also be called on an existing view tree. bind looks up the IDs in a fixed order and
 * throws at the first absent one, so a returned binding never has a null field. The references are
 * final and set once in the private constructor.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonFunctionBar;
import com.meldatra.ui.common.widget.CommonTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFriendDetailBinding implements ViewBinding {
  /**
   * Holds the view bind was given, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field holds the child bind found under the ResourceIds constant with the
   * matching snake_case name, e.g. this one under cfb_burn_after_reading.
   */
  @NonNull
  public final CommonFunctionBar cfbBurnAfterReading;

  @NonNull
  public final CommonFunctionBar cfbBurnAfterReadingSetting;

  @NonNull
  public final CommonFunctionBar cfbFriendDisturb;

  @NonNull
  public final CommonFunctionBar cfbFriendTop;

  @NonNull
  public final CommonFunctionBar cfbGroupClear;

  @NonNull
  public final CommonFunctionBar cfbGroupSearch;

  @NonNull
  public final CommonFunctionBar cfbGroupSpotter;

  @NonNull
  public final CommonFunctionBar cfbMedia;

  @NonNull
  public final ConstraintLayout clFriendInfo;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivFriendAvatar;

  @NonNull
  public final AppCompatTextView tvFriendName;

  @NonNull
  public final CommonTitleBar viewTitleBar;

  /**
   * Private and called only from bind after every lookup returned non-null, so no binding can
   * exist with a missing view.
   */
  private FragmentFriendDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonFunctionBar cfbBurnAfterReading,
      @NonNull CommonFunctionBar cfbBurnAfterReadingSetting,
      @NonNull CommonFunctionBar cfbFriendDisturb, @NonNull CommonFunctionBar cfbFriendTop,
      @NonNull CommonFunctionBar cfbGroupClear, @NonNull CommonFunctionBar cfbGroupSearch,
      @NonNull CommonFunctionBar cfbGroupSpotter, @NonNull CommonFunctionBar cfbMedia,
      @NonNull ConstraintLayout clFriendInfo, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivFriendAvatar, @NonNull AppCompatTextView tvFriendName,
      @NonNull CommonTitleBar viewTitleBar) {
    this.rootView = rootView;
    this.cfbBurnAfterReading = cfbBurnAfterReading;
    this.cfbBurnAfterReadingSetting = cfbBurnAfterReadingSetting;
    this.cfbFriendDisturb = cfbFriendDisturb;
    this.cfbFriendTop = cfbFriendTop;
    this.cfbGroupClear = cfbGroupClear;
    this.cfbGroupSearch = cfbGroupSearch;
    this.cfbGroupSpotter = cfbGroupSpotter;
    this.cfbMedia = cfbMedia;
    this.clFriendInfo = clFriendInfo;
    this.ivArrow = ivArrow;
    this.ivFriendAvatar = ivFriendAvatar;
    this.tvFriendName = tvFriendName;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is attached to nothing and the inflater has no parent
    // to derive its layout params from.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentFriendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the layout's root, and bind would then cast the parent. The parent is still passed so the
    // root's layout params can be built from it.
    View root = inflater.inflate(Layout2.fragment_friend_detail, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if bind throws, the inflated root stays added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout and each child must match its declared type;
   * otherwise a cast throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentFriendDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first absent view decides the message: if
      // cfb_burn_after_reading is found but cfb_burn_after_reading_setting is not, id holds
      // cfb_burn_after_reading_setting when the block is left.
      id = ResourceIds.cfb_burn_after_reading;
      // findChildViewById returns null when no view below rootView has the ID, and the null check
      // relies on that.
      CommonFunctionBar cfbBurnAfterReading = (CommonFunctionBar) ViewBindings.findChildViewById(rootView, id);
      if (cfbBurnAfterReading == null) {
        break missingId;
      }

      id = ResourceIds.cfb_burn_after_reading_setting;
      CommonFunctionBar cfbBurnAfterReadingSetting = (CommonFunctionBar) ViewBindings.findChildViewById(rootView, id);
      if (cfbBurnAfterReadingSetting == null) {
        break missingId;
      }

      id = ResourceIds.cfb_friend_disturb;
      CommonFunctionBar cfbFriendDisturb = (CommonFunctionBar) ViewBindings.findChildViewById(rootView, id);
      if (cfbFriendDisturb == null) {
        break missingId;
      }

      id = ResourceIds.cfb_friend_top;
      CommonFunctionBar cfbFriendTop = (CommonFunctionBar) ViewBindings.findChildViewById(rootView, id);
      if (cfbFriendTop == null) {
        break missingId;
      }

      id = ResourceIds.cfb_group_clear;
      CommonFunctionBar cfbGroupClear = (CommonFunctionBar) ViewBindings.findChildViewById(rootView, id);
      if (cfbGroupClear == null) {
        break missingId;
      }

      id = ResourceIds.cfb_group_search;
      CommonFunctionBar cfbGroupSearch = (CommonFunctionBar) ViewBindings.findChildViewById(rootView, id);
      if (cfbGroupSearch == null) {
        break missingId;
      }

      id = ResourceIds.cfb_group_spotter;
      CommonFunctionBar cfbGroupSpotter = (CommonFunctionBar) ViewBindings.findChildViewById(rootView, id);
      if (cfbGroupSpotter == null) {
        break missingId;
      }

      id = ResourceIds.cfb_media;
      CommonFunctionBar cfbMedia = (CommonFunctionBar) ViewBindings.findChildViewById(rootView, id);
      if (cfbMedia == null) {
        break missingId;
      }

      id = ResourceIds.cl_friend_info;
      ConstraintLayout clFriendInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clFriendInfo == null) {
        break missingId;
      }

      id = ResourceIds.iv_arrow;
      AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ResourceIds.iv_friend_avatar;
      AppCompatImageView ivFriendAvatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFriendAvatar == null) {
        break missingId;
      }

      id = ResourceIds.tv_friend_name;
      AppCompatTextView tvFriendName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFriendName == null) {
        break missingId;
      }

      id = ResourceIds.view_title_bar;
      CommonTitleBar viewTitleBar = (CommonTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      return new FragmentFriendDetailBinding((ConstraintLayout) rootView, cfbBurnAfterReading,
          cfbBurnAfterReadingSetting, cfbFriendDisturb, cfbFriendTop, cfbGroupClear, cfbGroupSearch,
          cfbGroupSpotter, cfbMedia, clFriendInfo, ivArrow, ivFriendAvatar, tvFriendName,
          viewTitleBar);
    }
    // getResourceName turns the numeric id of the first missing view into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
