/*
 * Binds the item_contact_groups layout: a ConstraintLayout root holding a CardView, three
 * GroupRowView rows, a count text view and two plain View separators. bind resolves all seven
 * children by id, in the same order as the fields, before calling the private constructor, so a
 * binding never exists with an unset field. The inflate overloads only create the view tree and
 * pass its root to bind. Callers afterwards work with the public fields.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.GroupRowView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemContactGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvRecentGroup;

  /**
   * Three fixed rows with distinct ids and no collection over them, so the number of rows is fixed
   * at three by the layout and these fields.
   */
  @NonNull
  public final GroupRowView grvRecentGroup1;

  @NonNull
  public final GroupRowView grvRecentGroup2;

  @NonNull
  public final GroupRowView grvRecentGroup3;

  @NonNull
  public final AppCompatTextView tvAllGroupCount;

  /**
   * Typed as plain View, so whatever view carries this id is accepted without narrowing.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private ItemContactGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvRecentGroup, @NonNull GroupRowView grvRecentGroup1,
      @NonNull GroupRowView grvRecentGroup2, @NonNull GroupRowView grvRecentGroup3,
      @NonNull AppCompatTextView tvAllGroupCount, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.cvRecentGroup = cvRecentGroup;
    this.grvRecentGroup1 = grvRecentGroup1;
    this.grvRecentGroup2 = grvRecentGroup2;
    this.grvRecentGroup3 = grvRecentGroup3;
    this.tvAllGroupCount = tvAllGroupCount;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params; the
    // addView below performs the attach and needs a non-null parent.
    View root = inflater.inflate(Layout2.item_contact_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactGroupsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Each failed lookup leaves id set to the missing view's id. For example, if
    // grv_recent_group_2 is absent, the checks for the third row and later are skipped and that id
    // is the one named.
    missingId: {
      id = ResourceIds.cv_recent_group;
      CardView cvRecentGroup = ViewBindings.findChildViewById(rootView, id);
      if (cvRecentGroup == null) {
        break missingId;
      }

      id = ResourceIds.grv_recent_group_1;
      GroupRowView grvRecentGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (grvRecentGroup1 == null) {
        break missingId;
      }

      id = ResourceIds.grv_recent_group_2;
      GroupRowView grvRecentGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (grvRecentGroup2 == null) {
        break missingId;
      }

      id = ResourceIds.grv_recent_group_3;
      GroupRowView grvRecentGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (grvRecentGroup3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_all_group_count;
      AppCompatTextView tvAllGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAllGroupCount == null) {
        break missingId;
      }

      id = ResourceIds.view_line_1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = ResourceIds.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a layout with a different root type throws
      // ClassCastException here even though all children were found.
      return new ItemContactGroupsBinding((ConstraintLayout) rootView, cvRecentGroup,
          grvRecentGroup1, grvRecentGroup2, grvRecentGroup3, tvAllGroupCount, viewLine1, viewLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
