/*
 * Binds a list item for choosing a group admin: a radio button, an avatar image and a name text
 * view. inflate loads the item layout and delegates to bind, which looks up btn_radio, iv_avatar
 * and tv_name in that order. The binding is only built when all three are found; otherwise the
 * first missing id is reported in a NullPointerException.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class ItemAddGroupAdminBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatRadioButton btnRadio;

  public final AppCompatImageView ivAvatar;

  public final AppCompatTextView tvName;

  private ItemAddGroupAdminBinding(ConstraintLayout rootView, AppCompatRadioButton btnRadio,
      AppCompatImageView ivAvatar, AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnRadio = btnRadio;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemAddGroupAdminBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAddGroupAdminBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The item is inflated without being attached, so the returned root can be handed to a list
    // container that attaches it later. With attachToParent true it is added to parent
    // immediately, which then must be non-null.
    View root = inflater.inflate(Layout2.item_add_group_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAddGroupAdminBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and falling through to
    // the shared throw.
    missingId: {
      id = ResourceIds.btn_radio;
      // findChildViewById looks only among rootView's descendants and returns null when the id is
      // absent, which the check below turns into the error path.
      AppCompatRadioButton btnRadio = ViewBindings.findChildViewById(rootView, id);
      if (btnRadio == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the item root to be a ConstraintLayout.
      return new ItemAddGroupAdminBinding((ConstraintLayout) rootView, btnRadio, ivAvatar, tvName);
    }
    // If iv_avatar were missing, id would hold ResourceIds.iv_avatar at this point, and the
    // message would name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
