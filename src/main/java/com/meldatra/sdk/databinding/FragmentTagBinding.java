/*
 * Wraps the tag screen's layout: a root, two ConstraintLayout groups each holding a RecyclerView
 * with a title text, plus an arrow icon, an edit text, a confirm text and a title bar. The inflate
 * overloads inflate the layout without attaching it, optionally add it to the parent, then pass it
 * to bind. bind resolves ten children in declaration order and returns a holder only when every
 * one is present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentTagBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set by casting the bound view, so a root of any other type throws
   * ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrowRight;

  /**
   * Container for the all-tags block; rvAllTags and tvAllTagsTitle are resolved separately by id
   * rather than through this group.
   */
  @NonNull
  public final ConstraintLayout llAllTags;

  /**
   * Container for the existing-tags block, paired in the same way with rvExistingTags and
   * tvExistingTagsTitle.
   */
  @NonNull
  public final ConstraintLayout llExistingTags;

  @NonNull
  public final RecyclerView rvAllTags;

  @NonNull
  public final RecyclerView rvExistingTags;

  @NonNull
  public final AppCompatTextView textViewEdit;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAllTagsTitle;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvExistingTagsTitle;

  /**
   * Private, so instances come only from bind, which supplies every argument non-null.
   */
  private FragmentTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrowRight, @NonNull ConstraintLayout llAllTags,
      @NonNull ConstraintLayout llExistingTags, @NonNull RecyclerView rvAllTags,
      @NonNull RecyclerView rvExistingTags, @NonNull AppCompatTextView textViewEdit,
      @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvAllTagsTitle,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvExistingTagsTitle) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.llAllTags = llAllTags;
    this.llExistingTags = llExistingTags;
    this.rvAllTags = rvAllTags;
    this.rvExistingTags = rvExistingTags;
    this.textViewEdit = textViewEdit;
    this.titleBar = titleBar;
    this.tvAllTagsTitle = tvAllTagsTitle;
    this.tvConfirm = tvConfirm;
    this.tvExistingTagsTitle = tvExistingTagsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from a container and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params; attaching is decided by
    // the flag below.
    View root = inflater.inflate(Layout2.fragment_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Ten lookups run in field order, each storing its id before searching. For example, if the
    // first six resolve and title_bar does not, the break leaves id at title_bar, and the
    // remaining three lookups and the constructor are skipped.
    missingId: {
      id = ResourceIds.iv_arrow_right;
      AppCompatImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = ResourceIds.ll_all_tags;
      ConstraintLayout llAllTags = ViewBindings.findChildViewById(rootView, id);
      if (llAllTags == null) {
        break missingId;
      }

      id = ResourceIds.ll_existing_tags;
      ConstraintLayout llExistingTags = ViewBindings.findChildViewById(rootView, id);
      if (llExistingTags == null) {
        break missingId;
      }

      id = ResourceIds.rv_all_tags;
      RecyclerView rvAllTags = ViewBindings.findChildViewById(rootView, id);
      if (rvAllTags == null) {
        break missingId;
      }

      id = ResourceIds.rv_existing_tags;
      RecyclerView rvExistingTags = ViewBindings.findChildViewById(rootView, id);
      if (rvExistingTags == null) {
        break missingId;
      }

      id = ResourceIds.text_view_edit;
      AppCompatTextView textViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (textViewEdit == null) {
        break missingId;
      }

      // This id name is also looked up by the signature layout's bind; here it must resolve under
      // this layout's root.
      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_all_tags_title;
      AppCompatTextView tvAllTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTagsTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ResourceIds.tv_existing_tags_title;
      AppCompatTextView tvExistingTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExistingTagsTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, which is what the constructor's
      // non-null parameters require.
      return new FragmentTagBinding((ConstraintLayout) rootView, ivArrowRight, llAllTags,
          llExistingTags, rvAllTags, rvExistingTags, textViewEdit, titleBar, tvAllTagsTitle,
          tvConfirm, tvExistingTagsTitle);
    }
    // Runs only after a break, with id holding the lookup that failed; getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
