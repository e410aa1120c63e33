/*
 * Inflates the layout Layout2.fragment_call_member_selection and exposes fifteen of its descendant
 * views, plus the root ConstraintLayout, as typed final fields. Both inflate overloads lead into
 * bind. bind looks each view up by its ResourceIds entry in a fixed order and only then calls the
 * private constructor, so an instance exists only when every view was found. A missing view ends
 * binding with a NullPointerException naming the resource. The fields are set once and never
 * reassigned.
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

public final class FragmentCallMemberSelectionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the inflated root to ConstraintLayout,
   * and every public field points to a view beneath it.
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
  public final RecyclerView rvGroupMembers;

  @NonNull
  public final RecyclerView rvSelectedMembers;

  /**
   * Typed as plain View, so any widget class carrying ResourceIds.space is accepted; the other
   * fields require their declared class at bind time.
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
   * Private, so bind is the only caller, and bind reaches it only after every null check passed,
   * so no field is ever null.
   */
  private FragmentCallMemberSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroupMembersHeader, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout clSelectedMembers, @NonNull CardView cvSearch,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivBack,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvGroupMembers,
      @NonNull RecyclerView rvSelectedMembers, @NonNull View space,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvGroupMembersTitle,
      @NonNull AppCompatTextView tvSelectedCount, @NonNull AppCompatTextView tvSort,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clGroupMembersHeader = clGroupMembersHeader;
    this.clHeader = clHeader;
    this.clSelectedMembers = clSelectedMembers;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.rvGroupMembers = rvGroupMembers;
    this.rvSelectedMembers = rvSelectedMembers;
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

  /**
   * With a null parent, LayoutInflater builds no layout params for the root from its layout_
   * attributes; the three-argument overload with a parent does.
   */
  @NonNull
  public static FragmentCallMemberSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallMemberSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call, so inflate returns the layout's own root rather
    // than the parent; the parent only supplies layout params.
    View root = inflater.inflate(Layout2.fragment_call_member_selection, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallMemberSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor and falling to the
    // throw below with id still holding the failing resource. For example, if cl_header is absent,
    // the cl_group_members_header lookup passes, id becomes ResourceIds.cl_header, the break
    // fires, and the thirteen later lookups never run.
    missingId: {
      id = ResourceIds.cl_group_members_header;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // its generic result is cast on assignment, so a view with this id but another class throws
      // ClassCastException rather than returning null.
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

      id = ResourceIds.rv_group_members;
      RecyclerView rvGroupMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupMembers == null) {
        break missingId;
      }

      id = ResourceIds.rv_selected_members;
      RecyclerView rvSelectedMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedMembers == null) {
        break missingId;
      }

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

      // The root is cast rather than looked up; a layout whose top element is not a
      // ConstraintLayout fails here with ClassCastException even after all children were found.
      return new FragmentCallMemberSelectionBinding((ConstraintLayout) rootView,
          clGroupMembersHeader, clHeader, clSelectedMembers, cvSearch, etSearch, ivBack,
          progressBar, rvGroupMembers, rvSelectedMembers, space, tvConfirm, tvGroupMembersTitle,
          tvSelectedCount, tvSort, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
