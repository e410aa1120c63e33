/*
 * Turns a member info row (avatar, name and role) into typed fields. inflate builds the tree from
 * Layout2.item_group_member_info and delegates to bind. bind resolves three child ids in order and
 * builds the binding only when all are found. The first missing id ends the labeled block and is
 * reported by its resource name.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupMemberInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRole;

  private ItemGroupMemberInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRole) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached row without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and attached below only on request. That path needs a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(Layout2.item_group_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberInfoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.iv_avatar;
      // Any AppCompatImageView passes this cast, including subclasses such as ShapeableImageView.
      AppCompatImageView ivAvatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_role;
      // tv_role is checked last, so it is reported only when the avatar and name are both present.
      AppCompatTextView tvRole = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws after all three lookups have
      // passed.
      return new ItemGroupMemberInfoBinding((ConstraintLayout) rootView, ivAvatar, tvName, tvRole);
    }
    // Example: if tv_name is missing, iv_avatar has passed and id holds tv_name, so that name is
    // reported. tv_role is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
