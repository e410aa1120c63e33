/*
 * Binds the fragment_add_group_admin layout: a CardView, an AppCompatEditText, a RecyclerView, an
 * AppCompatTextView and a CommonTitleBar. Callers go through either inflate overload or call bind
 * on an existing view. bind checks the five ids in order and throws a NullPointerException naming
 * the first one that is absent. The cv_search and et_search ids are also required by
 * DialogMemberSelectionBinding, so both layouts must keep views with those ids for their bindings
 * to succeed.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddGroupAdminBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvSearch;

  /**
   * Looked up on its own beneath the root. bind does not check that it sits inside cvSearch.
   */
  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final AppCompatTextView tvEmpty;

  /**
   * A CommonTitleBar, so the view with view_title_bar must be that class, or the assignment in
   * bind throws a ClassCastException.
   */
  @NonNull
  public final CommonTitleBar viewTitleBar;

  private FragmentAddGroupAdminBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvSearch, @NonNull AppCompatEditText etSearch,
      @NonNull RecyclerView rvMember, @NonNull AppCompatTextView tvEmpty,
      @NonNull CommonTitleBar viewTitleBar) {
    this.rootView = rootView;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.rvMember = rvMember;
    this.tvEmpty = tvEmpty;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddGroupAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the caller receives an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddGroupAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root instead of parent. Any attaching happens below
    // and needs parent to be non-null.
    View root = inflater.inflate(Layout2.fragment_add_group_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddGroupAdminBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Checks run cv_search, et_search, rv_member, tv_empty, view_title_bar. If the last two are
    // absent, tv_empty is named and view_title_bar is never looked up.
    missingId: {
      id = ResourceIds.cv_search;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = ResourceIds.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ResourceIds.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = ResourceIds.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = ResourceIds.view_title_bar;
      CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, as the cast throws a ClassCastException otherwise.
      return new FragmentAddGroupAdminBinding((ConstraintLayout) rootView, cvSearch, etSearch,
          rvMember, tvEmpty, viewTitleBar);
    }
    // id holds the lookup that returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
