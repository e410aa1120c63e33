/*
 * Binds the fragment_group_admin_management layout, holding its root ConstraintLayout and eight
 * children found by ID as final, non-null fields. inflate produces the tree and passes it to bind,
 * and bind can also take a tree built elsewhere. bind checks the IDs in a fixed order and returns
 * a binding only when every one is present. Otherwise it throws a NullPointerException naming the
 * first absent ID.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGroupAdminManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHint;

  @NonNull
  public final CardView cvHint;

  @NonNull
  public final AppCompatImageView ivHint;

  @NonNull
  public final RecyclerView rvAdminList;

  @NonNull
  public final AppCompatTextView tvHint;

  /**
   * viewHintLeft and viewHintRight are typed as plain View, so bind stores whatever view carries
   * the ID without casting it.
   */
  @NonNull
  public final View viewHintLeft;

  @NonNull
  public final View viewHintRight;

  @NonNull
  public final CommonTitleBar viewTitleBar;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private FragmentGroupAdminManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHint, @NonNull CardView cvHint, @NonNull AppCompatImageView ivHint,
      @NonNull RecyclerView rvAdminList, @NonNull AppCompatTextView tvHint,
      @NonNull View viewHintLeft, @NonNull View viewHintRight,
      @NonNull CommonTitleBar viewTitleBar) {
    this.rootView = rootView;
    this.clHint = clHint;
    this.cvHint = cvHint;
    this.ivHint = ivHint;
    this.rvAdminList = rvAdminList;
    this.tvHint = tvHint;
    this.viewHintLeft = viewHintLeft;
    this.viewHintRight = viewHintRight;
    this.viewTitleBar = viewTitleBar;
  }

  /**
   * Returns the view given to bind; because bind already cast it, callers get a ConstraintLayout
   * without a further cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupAdminManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupAdminManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params
    // while still returning the root itself.
    View root = inflater.inflate(Layout2.fragment_group_admin_management, parent, false);
    // When attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupAdminManagementBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // clHint, cvHint and ivHint are each looked up from rootView by ID, not relative to one
      // another, so their nesting in the layout does not affect the lookup.
      id = ResourceIds.cl_hint;
      ConstraintLayout clHint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHint == null) {
        break missingId;
      }

      id = ResourceIds.cv_hint;
      CardView cvHint = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvHint == null) {
        break missingId;
      }

      id = ResourceIds.iv_hint;
      AppCompatImageView ivHint = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = ResourceIds.rv_admin_list;
      RecyclerView rvAdminList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAdminList == null) {
        break missingId;
      }

      id = ResourceIds.tv_hint;
      AppCompatTextView tvHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResourceIds.view_hint_left;
      // No cast here: a view of any type under view_hint_left passes this check, unlike the typed
      // lookups above, whose casts can throw ClassCastException.
      View viewHintLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewHintLeft == null) {
        break missingId;
      }

      id = ResourceIds.view_hint_right;
      View viewHintRight = ViewBindings.findChildViewById(rootView, id);
      if (viewHintRight == null) {
        break missingId;
      }

      id = ResourceIds.view_title_bar;
      CommonTitleBar viewTitleBar = (CommonTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      return new FragmentGroupAdminManagementBinding((ConstraintLayout) rootView, clHint, cvHint,
          ivHint, rvAdminList, tvHint, viewHintLeft, viewHintRight, viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
