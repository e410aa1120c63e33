/*
 * Binds the views of layout Layout2.fragment_my_black_list: a search field with its container and
 * icon, a RecyclerView, and a CommonTitleBar. inflate creates the tree and calls bind, which finds
 * each child by ID in a fixed order. bind constructs the instance only when all are present, and
 * otherwise throws NullPointerException naming the first missing ID.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentMyBlackListBinding implements ViewBinding {

  /**
   * The root received by bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivNewsTopSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Private; instances exist only after bind has found every child.
   */
  private FragmentMyBlackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivNewsTopSearch,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlSearch,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivNewsTopSearch = ivNewsTopSearch;
    this.recyclerView = recyclerView;
    this.rlSearch = rlSearch;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent layout params; the caller must add the root to a container.
   */
  @NonNull
  public static FragmentMyBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens only through addView below, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(Layout2.fragment_my_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBlackListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that is absent.
    missingId: {
      id = ResourceIds.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ResourceIds.iv_news_top_search;
      AppCompatImageView ivNewsTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsTopSearch == null) {
        break missingId;
      }

      // The same ID constant the file list binding looks up; each lookup searches only this root's
      // subtree.
      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Runs only once all lookups succeed; the root cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new FragmentMyBlackListBinding((ConstraintLayout) rootView, etSearch, ivNewsTopSearch,
          recyclerView, rlSearch, titleBar);
    }
    // Reached only through a break; the failed ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
