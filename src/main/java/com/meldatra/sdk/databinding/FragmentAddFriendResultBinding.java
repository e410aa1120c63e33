/*
 * Binds the fragment_add_friend_result layout and holds references to nine of its views: two
 * ConstraintLayouts, three AppCompatImageViews, a RoundedImageView and three AppCompatTextViews.
 * inflate creates the view tree and hands its root to bind. bind resolves the nine ids in a fixed
 * order and builds the binding only when all are present; otherwise it throws, naming the first
 * one that is absent. The root is also a ConstraintLayout, so three views of that type are in
 * play.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddFriendResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAdd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivBgMask;

  /**
   * A RoundedImageView from the roundedimageview library. The layout must use that class, or a
   * subclass, for iv_head_image.
   */
  @NonNull
  public final RoundedImageView ivHeadImage;

  /**
   * Typed as ConstraintLayout, so the view carrying ll_user_info must be a ConstraintLayout, or
   * bind throws a ClassCastException on assignment.
   */
  @NonNull
  public final ConstraintLayout llUserInfo;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNewFriend;

  @NonNull
  public final AppCompatTextView tvSign;

  /**
   * Takes the root first and then the nine children, in the same order bind looks them up.
   */
  private FragmentAddFriendResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAdd, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivBgMask,
      @NonNull RoundedImageView ivHeadImage, @NonNull ConstraintLayout llUserInfo,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvNewFriend,
      @NonNull AppCompatTextView tvSign) {
    this.rootView = rootView;
    this.clAdd = clAdd;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivBgMask = ivBgMask;
    this.ivHeadImage = ivHeadImage;
    this.llUserInfo = llUserInfo;
    this.tvName = tvName;
    this.tvNewFriend = tvNewFriend;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFriendResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFriendResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the layout root as the return value, and the explicit addView attaches
    // it only when asked. That requires a non-null parent.
    View root = inflater.inflate(Layout2.fragment_add_friend_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFriendResultBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The nine lookups share one id variable, so the first null ends the search. If iv_back and
    // iv_bg are both absent, iv_back is reported and iv_bg is never checked.
    missingId: {
      id = ResourceIds.cl_add;
      ConstraintLayout clAdd = ViewBindings.findChildViewById(rootView, id);
      if (clAdd == null) {
        break missingId;
      }

      // iv_back also appears in DialogMemberSelectionBinding, so both layouts must keep a view
      // with this id for their bindings to succeed.
      id = ResourceIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ResourceIds.iv_bg_mask;
      AppCompatImageView ivBgMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBgMask == null) {
        break missingId;
      }

      id = ResourceIds.iv_head_image;
      RoundedImageView ivHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadImage == null) {
        break missingId;
      }

      id = ResourceIds.ll_user_info;
      ConstraintLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_new_friend;
      AppCompatTextView tvNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFriend == null) {
        break missingId;
      }

      id = ResourceIds.tv_sign;
      AppCompatTextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws here even after all
      // nine children were found.
      return new FragmentAddFriendResultBinding((ConstraintLayout) rootView, clAdd, ivBack, ivBg,
          ivBgMask, ivHeadImage, llUserInfo, tvName, tvNewFriend, tvSign);
    }
    // Converts the failing id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
