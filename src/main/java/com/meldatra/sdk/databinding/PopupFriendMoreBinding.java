/*
 * Binds a tree with a ConstraintLayout root to three required children: two AppCompatTextViews,
 * btnBlacklist and btnDelete, and one plain View, divider. inflate builds the tree from
 * Layout2.popup_friend_more and passes it to bind. bind finds the three ids in order and builds
 * the binding only when all exist; otherwise it throws with the first missing id's resource name.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;

public final class PopupFriendMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView despite the btn prefix, so the view under btn_blacklist must be
   * that class or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnBlacklist;

  @NonNull
  public final AppCompatTextView btnDelete;

  /**
   * Plain View, so any view class under the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  /**
   * Private; created only by bind after all three lookups have returned views.
   */
  private PopupFriendMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnBlacklist, @NonNull AppCompatTextView btnDelete,
      @NonNull View divider) {
    this.rootView = rootView;
    this.btnBlacklist = btnBlacklist;
    this.btnDelete = btnDelete;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFriendMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFriendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; addView does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(Layout2.popup_friend_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFriendMoreBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.btn_blacklist;
      AppCompatTextView btnBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (btnBlacklist == null) {
        break missingId;
      }

      id = ResourceIds.btn_delete;
      AppCompatTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a root of another class throws
      // ClassCastException here.
      return new PopupFriendMoreBinding((ConstraintLayout) rootView, btnBlacklist, btnDelete,
          divider);
    }
    // Example: btn_blacklist and btn_delete found but divider absent leaves id at
    // ResourceIds.divider, so the message names divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
