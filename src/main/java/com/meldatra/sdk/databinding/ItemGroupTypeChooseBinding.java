/*
 * Turns a group type picker with cancel, private and public buttons into typed fields. inflate
 * builds the tree from Layout2.item_group_type_choose and delegates to bind. bind resolves the
 * buttons in that order and fails with the first missing id's resource name.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupTypeChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnPrivate;

  @NonNull
  public final AppCompatButton btnPublic;

  private ItemGroupTypeChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnPrivate,
      @NonNull AppCompatButton btnPublic) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPrivate = btnPrivate;
    this.btnPublic = btnPublic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupTypeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached picker without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupTypeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The picker is inflated detached and attached below only on request. That path needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(Layout2.item_group_type_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupTypeChooseBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.btnCancel;
      // All three views share the AppCompatButton type, so the cast checks only the class; which
      // button is which depends on the ids alone.
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ResourceIds.btn_private;
      AppCompatButton btnPrivate = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPrivate == null) {
        break missingId;
      }

      id = ResourceIds.btn_public;
      AppCompatButton btnPublic = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPublic == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws after all three buttons were
      // found.
      return new ItemGroupTypeChooseBinding((ConstraintLayout) rootView, btnCancel, btnPrivate,
          btnPublic);
    }
    // Example: if btn_private is missing, btnCancel has passed and id equals btn_private, so that
    // name is reported. btn_public is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
