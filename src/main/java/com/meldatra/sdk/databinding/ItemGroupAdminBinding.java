/*
 * Turns the admin row layout into a holder of typed view references. inflate builds the view tree
 * from Layout2.item_group_admin and always hands it to bind, which looks up the member widget and
 * the line view under the root and stops with the missing view's resource name if either is
 * absent. The finished binding only holds references, so callers read groupMemberView and viewLine
 * directly and use getRoot to place the row.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.GroupMemberView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupAdminBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GroupMemberView groupMemberView;

  @NonNull
  public final View viewLine;

  private ItemGroupAdminBinding(@NonNull ConstraintLayout rootView,
      @NonNull GroupMemberView groupMemberView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.groupMemberView = groupMemberView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so its layout params apply, but attaching is done by hand below.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(Layout2.item_group_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupAdminBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.group_member_view;
      // The view under group_member_view must be a GroupMemberView; any other class throws
      // ClassCastException here rather than the missing-view error.
      GroupMemberView groupMemberView = (GroupMemberView) ViewBindings.findChildViewById(rootView, id);
      if (groupMemberView == null) {
        break missingId;
      }

      id = ResourceIds.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout or this cast
      // throws.
      return new ItemGroupAdminBinding((ConstraintLayout) rootView, groupMemberView, viewLine);
    }
    // id is the first lookup that came back null, so later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
