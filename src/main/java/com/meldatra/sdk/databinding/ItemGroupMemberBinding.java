/*
 * Wraps a row whose root view is itself the member widget, so no child lookups are needed. inflate
 * builds the view from Layout2.item_group_member and bind wraps that root.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.sdk.Layout2;
import com.meldatra.ui.common.widget.GroupMemberView;

import androidx.viewbinding.ViewBinding;

public final class ItemGroupMemberBinding implements ViewBinding {
  @NonNull
  private final GroupMemberView rootView;

  @NonNull
  public final GroupMemberView groupMemberView;

  private ItemGroupMemberBinding(@NonNull GroupMemberView rootView,
      @NonNull GroupMemberView groupMemberView) {
    this.rootView = rootView;
    this.groupMemberView = groupMemberView;
  }

  @Override
  @NonNull
  public GroupMemberView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached row without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(Layout2.item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberBinding bind(@NonNull View rootView) {
    // No lookup runs here that would otherwise fail on a null root, so the check is explicit and
    // the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and groupMemberView are the same object. A root of any other class throws
    // ClassCastException here, not a missing-view error.
    GroupMemberView groupMemberView = (GroupMemberView) rootView;

    return new ItemGroupMemberBinding((GroupMemberView) rootView, groupMemberView);
  }
}
