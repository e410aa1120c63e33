/*
 * Binds the member-selection screen's view tree to typed fields so callers can reach each widget
 * without repeating lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which pass the new tree to bind, or calls bind on a tree it already holds. bind
 * resolves fifteen child views by id in a fixed order and builds an instance only when every one
 * is found, and the root must be a ConstraintLayout. The fields are final, so an instance stays
 * tied to the views it found even if the tree is later changed.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentMemberSelectionBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as ConstraintLayout because bind
   * casts the given root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAllSelect;

  @NonNull
  public final ConstraintLayout clGroupMembersHeader;

  @NonNull
  public final ConstraintLayout clSelectedMembers;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivSelectedRecentAll;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvSelectedTargets;

  @NonNull
  public final RecyclerView rvTargets;

  /**
   * Typed only as View, so a widget of any class carrying the space id satisfies bind.
   */
  @NonNull
  public final View space;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvGroupMembersTitle;

  @NonNull
  public final AppCompatTextView tvRecentAll;

  @NonNull
  public final AppCompatTextView tvSelectedCount;

  @NonNull
  public final AppCompatTextView tvSort;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private FragmentMemberSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAllSelect, @NonNull ConstraintLayout clGroupMembersHeader,
      @NonNull ConstraintLayout clSelectedMembers, @NonNull CardView cvSearch,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivSelectedRecentAll,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSelectedTargets,
      @NonNull RecyclerView rvTargets, @NonNull View space, @NonNull CommonTitleBar titleBar,
      @NonNull AppCompatTextView tvGroupMembersTitle, @NonNull AppCompatTextView tvRecentAll,
      @NonNull AppCompatTextView tvSelectedCount, @NonNull AppCompatTextView tvSort) {
    this.rootView = rootView;
    this.clAllSelect = clAllSelect;
    this.clGroupMembersHeader = clGroupMembersHeader;
    this.clSelectedMembers = clSelectedMembers;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.ivSelectedRecentAll = ivSelectedRecentAll;
    this.progressBar = progressBar;
    this.rvSelectedTargets = rvSelectedTargets;
    this.rvTargets = rvTargets;
    this.space = space;
    this.titleBar = titleBar;
    this.tvGroupMembersTitle = tvGroupMembersTitle;
    this.tvRecentAll = tvRecentAll;
    this.tvSelectedCount = tvSelectedCount;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the tree is built without parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root; with true, LayoutInflater would
    // return the parent instead and bind would search the wrong tree. A non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(Layout2.fragment_member_selection, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must pass a non-null parent. The whole tree is
      // added as the parent's last child.
      parent.addView(root);
    }
    // bind runs after attaching, so if it throws for a missing view, the tree stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMemberSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A labeled block. A failed lookup breaks to the throw below with id still set to the missing
    // view's id, and reaching the return means every lookup succeeded. Lookups run in field order,
    // so only the first missing view is reported: with both et_search and tv_sort absent, the
    // message names et_search.
    missingId: {
      id = ResourceIds.cl_all_select;
      // findChildViewById searches below the root and returns null when the root is not a
      // ViewGroup, so such a root fails here and cl_all_select is reported.
      ConstraintLayout clAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (clAllSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_group_members_header;
      ConstraintLayout clGroupMembersHeader = ViewBindings.findChildViewById(rootView, id);
      if (clGroupMembersHeader == null) {
        break missingId;
      }

      id = ResourceIds.cl_selected_members;
      ConstraintLayout clSelectedMembers = ViewBindings.findChildViewById(rootView, id);
      if (clSelectedMembers == null) {
        break missingId;
      }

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

      id = ResourceIds.iv_selected_recent_all;
      AppCompatImageView ivSelectedRecentAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedRecentAll == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.rv_selected_targets;
      RecyclerView rvSelectedTargets = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedTargets == null) {
        break missingId;
      }

      id = ResourceIds.rv_targets;
      RecyclerView rvTargets = ViewBindings.findChildViewById(rootView, id);
      if (rvTargets == null) {
        break missingId;
      }

      id = ResourceIds.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_group_members_title;
      AppCompatTextView tvGroupMembersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMembersTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_recent_all;
      AppCompatTextView tvRecentAll = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentAll == null) {
        break missingId;
      }

      id = ResourceIds.tv_selected_count;
      AppCompatTextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = ResourceIds.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast comes last, so a root that holds all fifteen children but is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new FragmentMemberSelectionBinding((ConstraintLayout) rootView, clAllSelect,
          clGroupMembersHeader, clSelectedMembers, cvSearch, etSearch, ivSelectedRecentAll,
          progressBar, rvSelectedTargets, rvTargets, space, titleBar, tvGroupMembersTitle,
          tvRecentAll, tvSelectedCount, tvSort);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // An id unknown to these resources would make this call throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
