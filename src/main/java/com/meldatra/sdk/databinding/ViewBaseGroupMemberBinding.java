/*
 * Wraps a group member row built on a ConstraintLayout: avatar, friend and online icons, name,
 * online and role texts, two nested containers and mute and remove buttons. Callers get an
 * instance through inflate, which inflates the layout and passes it to bind, or by calling bind on
 * a view inflated elsewhere. bind resolves the ten children one by one and either returns a
 * binding with every field set or throws naming the first child it could not find. Fields are
 * final, so one binding always refers to the same view objects.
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
import com.meldatra.ui.common.widget.CommonPrimaryButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for layout: <verbatim>R.layout.view_base_group_member</verbatim>
 */
public final class ViewBaseGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonPrimaryButton btnMute;

  @NonNull
  public final CommonPrimaryButton btnRemove;

  @NonNull
  public final ConstraintLayout clMemberControl;

  @NonNull
  public final ConstraintLayout clRight;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFriend;

  @NonNull
  public final AppCompatImageView ivOnline;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOnline;

  @NonNull
  public final AppCompatTextView tvRole;

  private ViewBaseGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonPrimaryButton btnMute, @NonNull CommonPrimaryButton btnRemove,
      @NonNull ConstraintLayout clMemberControl, @NonNull ConstraintLayout clRight,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivFriend,
      @NonNull AppCompatImageView ivOnline, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvOnline, @NonNull AppCompatTextView tvRole) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.btnRemove = btnRemove;
    this.clMemberControl = clMemberControl;
    this.clRight = clRight;
    this.ivAvatar = ivAvatar;
    this.ivFriend = ivFriend;
    this.ivOnline = ivOnline;
    this.tvName = tvName;
    this.tvOnline = tvOnline;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a non-null parent only provides layout params; the view is added
    // afterwards when attachToParent is true, which needs a non-null parent, and the inflated view
    // itself is what bind receives.
    View root = inflater.inflate(Layout2.view_base_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and id is overwritten before each, so on a break it holds
    // the failing one; e.g. if btn_mute through iv_online are found but tv_name is not, the
    // exception names tv_name and later ids are never looked up.
    missingId: {
      id = ResourceIds.btn_mute;
      CommonPrimaryButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = ResourceIds.btn_remove;
      CommonPrimaryButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = ResourceIds.cl_member_control;
      ConstraintLayout clMemberControl = ViewBindings.findChildViewById(rootView, id);
      if (clMemberControl == null) {
        break missingId;
      }

      id = ResourceIds.cl_right;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_friend;
      AppCompatImageView ivFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivFriend == null) {
        break missingId;
      }

      id = ResourceIds.iv_online;
      AppCompatImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_online;
      AppCompatTextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = ResourceIds.tv_role;
      AppCompatTextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      // Arguments go in the constructor's parameter order; since several share a type, swapping
      // two of them, such as tvName and tvRole, would compile but point fields at the wrong views.
      return new ViewBaseGroupMemberBinding((ConstraintLayout) rootView, btnMute, btnRemove,
          clMemberControl, clRight, ivAvatar, ivFriend, ivOnline, tvName, tvOnline, tvRole);
    }
    // getResourceName turns the int id into its resource name so the error is readable; this path
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
