/*
 * Holds typed references to the views of the dialog_member_selection layout, so callers can reach
 * them without repeated lookups. A caller either uses an inflate overload, which inflates the
 * layout and hands the root to bind, or calls bind directly on a view that is already inflated.
 * bind checks fifteen child ids in a fixed order and builds the object only when every one is
 * found; otherwise it throws, naming the first absent id. The root must be a ConstraintLayout,
 * because bind casts it. Every field is final and set once by the private constructor, so a
 * binding never changes after it is created.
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

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMemberSelectionBinding implements ViewBinding {
  /**
   * The view given to bind. It stays private and is reached through getRoot, so callers can attach
   * it or show it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroupMembersHeader;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clSelectedMembers;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvSelectedTargets;

  @NonNull
  public final RecyclerView rvTargets;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View space;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvGroupMembersTitle;

  @NonNull
  public final AppCompatTextView tvSelectedCount;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this constructor, and only after checking that each argument is non-null, so
   * the non-null annotations hold for every instance.
   */
  private DialogMemberSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroupMembersHeader, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout clSelectedMembers, @NonNull CardView cvSearch,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivBack,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSelectedTargets,
      @NonNull RecyclerView rvTargets, @NonNull View space, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvGroupMembersTitle, @NonNull AppCompatTextView tvSelectedCount,
      @NonNull AppCompatTextView tvSort, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clGroupMembersHeader = clGroupMembersHeader;
    this.clHeader = clHeader;
    this.clSelectedMembers = clSelectedMembers;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.rvSelectedTargets = rvSelectedTargets;
    this.rvTargets = rvTargets;
    this.space = space;
    this.tvConfirm = tvConfirm;
    this.tvGroupMembersTitle = tvGroupMembersTitle;
    this.tvSelectedCount = tvSelectedCount;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true. The root still receives
    // layout params generated by parent, but it is added only by the explicit addView below.
    // Passing true would make inflate return parent instead of the layout root, and bind would
    // then search the wrong view.
    View root = inflater.inflate(Layout2.dialog_member_selection, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment. A failed lookup still throws, even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated view whose root is a ConstraintLayout and whose descendants carry every
   * required id. Otherwise it fails with a ClassCastException from the cast or a
   * NullPointerException from the check at the end.
   */
  @NonNull
  public static DialogMemberSelectionBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the first one that was not found. For example, if both cl_header and tv_title are absent,
    // the search stops at cl_header and only that name is reported.
    missingId: {
      id = ResourceIds.cl_group_members_header;
      ConstraintLayout clGroupMembersHeader = ViewBindings.findChildViewById(rootView, id);
      if (clGroupMembersHeader == null) {
        break missingId;
      }

      id = ResourceIds.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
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

      id = ResourceIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      // Even a lookup typed as a plain View is required; no id in this block is optional.
      id = ResourceIds.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ResourceIds.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ResourceIds.tv_group_members_title;
      AppCompatTextView tvGroupMembersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMembersTitle == null) {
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

      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of any other type throws a ClassCastException here, after all fifteen children have
      // already been found.
      return new DialogMemberSelectionBinding((ConstraintLayout) rootView, clGroupMembersHeader,
          clHeader, clSelectedMembers, cvSearch, etSearch, ivBack, progressBar, rvSelectedTargets,
          rvTargets, space, tvConfirm, tvGroupMembersTitle, tvSelectedCount, tvSort, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
