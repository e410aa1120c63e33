/*
 * Binds the item_contact_header layout, a ConstraintLayout root with two text views,
 * tvContactPerson and tvSort. inflate builds the tree and bind checks that both children exist
 * before wrapping them. Missing either one throws a NullPointerException naming its resource.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemContactHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvContactPerson;

  @NonNull
  public final AppCompatTextView tvSort;

  /**
   * Private; instances come only from bind after both lookups succeeded.
   */
  private ItemContactHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvContactPerson, @NonNull AppCompatTextView tvSort) {
    this.rootView = rootView;
    this.tvContactPerson = tvContactPerson;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens just after, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(Layout2.item_contact_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // tv_contact_person is checked first, so when both views are missing the exception names it
    // and tv_sort is never looked up.
    missingId: {
      id = ResourceIds.tv_contact_person;
      AppCompatTextView tvContactPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPerson == null) {
        break missingId;
      }

      id = ResourceIds.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout.
      return new ItemContactHeaderBinding((ConstraintLayout) rootView, tvContactPerson, tvSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
