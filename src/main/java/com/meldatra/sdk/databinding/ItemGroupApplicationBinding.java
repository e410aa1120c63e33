/*
 * Turns a group application row (avatar, name, remark, time, an agree and a reject button, and a
 * barrier) into typed fields. inflate creates the tree from Layout2.item_group_application and
 * always goes through bind. bind resolves the seven child views in a fixed order and returns only
 * when every one is present. A failed lookup jumps out of the labeled block to the shared error
 * path, so the exception names only the first absent id. Callers then read the public fields, and
 * the binding keeps no other state.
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

public final class ItemGroupApplicationBinding implements ViewBinding {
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

  private ItemGroupApplicationBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemGroupApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the row is built detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached, so bind runs on it the same way in both cases. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(Layout2.item_group_application, parent, false);
    if (attachToParent) {
      // The row is added before bind runs, so if bind throws, the row stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupApplicationBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.barrier_buttons;
      // The Barrier only positions other views, yet it is still required: a layout without
      // barrier_buttons fails here before any button is checked.
      Barrier barrierButtons = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierButtons == null) {
        break missingId;
      }

      id = ResourceIds.bt_agree;
      // Agree and reject share the AppCompatButton type, so the cast cannot tell them apart; only
      // their ids do.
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
      // iv_avatar must be a ShapeableImageView in this layout. A plain image view under that id
      // fails this cast.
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

      // The arguments follow the same order as the lookups above, which is also the constructor's
      // parameter order.
      return new ItemGroupApplicationBinding((ConstraintLayout) rootView, barrierButtons, btAgree,
          btReject, ivAvatar, tvName, tvRemark, tvTime);
    }
    // Example: if tv_remark is missing, the lookups through tv_name have passed and id holds
    // tv_remark, so the message ends with that resource name. tv_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
