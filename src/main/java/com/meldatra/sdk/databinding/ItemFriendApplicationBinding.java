/*
 * Gives typed access to the views of a friend request row: avatar, name, remark and time text,
 * agree and reject buttons, and a layout barrier. The inflate overloads inflate the row and pass
 * its root to bind. bind looks up seven required children in order and returns a holder only when
 * all of them exist. Otherwise it throws a NullPointerException naming the first one it could not
 * find.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFriendApplicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierButtons;

  @NonNull
  public final AppCompatButton btAgree;

  @NonNull
  public final AppCompatButton btReject;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRemark;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * The constructor is private, so every holder comes from bind with each view checked for null.
   */
  private ItemFriendApplicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierButtons, @NonNull AppCompatButton btAgree,
      @NonNull AppCompatButton btReject, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvRemark,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.barrierButtons = barrierButtons;
    this.btAgree = btAgree;
    this.btReject = btReject;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the row root. bind needs that root, and the parent
    // only shapes the layout params.
    View root = inflater.inflate(Layout2.item_friend_application, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendApplicationBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.barrier_buttons;
      // The barrier is searched for and held like the visible children. It is checked first, so a
      // layout without it fails on barrier_buttons before any other lookup.
      Barrier barrierButtons = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierButtons == null) {
        break missingId;
      }

      id = ResourceIds.bt_agree;
      // The agree and reject buttons are two separate required lookups. If either one is missing,
      // bind throws.
      AppCompatButton btAgree = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btAgree == null) {
        break missingId;
      }

      id = ResourceIds.bt_reject;
      AppCompatButton btReject = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btReject == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      ShapeableImageView ivAvatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_remark;
      AppCompatTextView tvRemark = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = ResourceIds.tv_time;
      AppCompatTextView tvTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds. A root of another type throws
      // ClassCastException here.
      return new ItemFriendApplicationBinding((ConstraintLayout) rootView, barrierButtons, btAgree,
          btReject, ivAvatar, tvName, tvRemark, tvTime);
    }
    // For example, if tv_name is present but tv_remark is absent, id still holds tv_remark and the
    // message names it. tv_time is never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
