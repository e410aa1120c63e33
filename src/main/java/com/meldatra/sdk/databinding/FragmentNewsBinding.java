/*
 * Wraps Layout2.fragment_news, whose root is a RelativeLayout, exposing ten child views such as a
 * SwipeRefreshLayout, a RecyclerView, filter and search containers and an empty-state text.
 * Inflation in either overload ends in bind. bind looks each id up in turn and builds the binding
 * only if every lookup returns a view. A missing view aborts with a NullPointerException naming
 * its resource.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All public fields are final and non-null, because the only construction path is bind after all
 * ten lookups passed.
 */
public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvNewsFragmentList;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final AppCompatTextView tvSearch;

  private FragmentNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clFilter, @NonNull ConstraintLayout clSearch,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivSearch,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvNewsFragmentList,
      @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvEmpty,
      @NonNull AppCompatTextView tvFilter, @NonNull AppCompatTextView tvSearch) {
    this.rootView = rootView;
    this.clFilter = clFilter;
    this.clSearch = clSearch;
    this.ivArrow = ivArrow;
    this.ivSearch = ivSearch;
    this.refreshLayout = refreshLayout;
    this.rvNewsFragmentList = rvNewsFragmentList;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
    this.tvFilter = tvFilter;
    this.tvSearch = tvSearch;
  }

  /**
   * The covariant return type gives callers the RelativeLayout directly, with no cast from View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root even when a
    // parent is given. The parent only shapes layout params.
    View root = inflater.inflate(Layout2.fragment_news, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing. With
      // cl_filter and cl_search both absent, only cl_filter is named.
      id = ResourceIds.cl_filter;
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
        break missingId;
      }

      id = ResourceIds.cl_search;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = ResourceIds.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ResourceIds.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = ResourceIds.refresh_layout;
      // The SwipeRefreshLayout is looked up like any other descendant. It is not checked to be the
      // RecyclerView's parent.
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.rv_news_fragment_list;
      RecyclerView rvNewsFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsFragmentList == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = ResourceIds.tv_filter;
      AppCompatTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = ResourceIds.tv_search;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout, matching getRoot's type; another root class
      // throws ClassCastException.
      return new FragmentNewsBinding((RelativeLayout) rootView, clFilter, clSearch, ivArrow,
          ivSearch, refreshLayout, rvNewsFragmentList, titleBar, tvEmpty, tvFilter, tvSearch);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name, so the message
    // identifies the view by name, for example the entry for tv_empty if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
