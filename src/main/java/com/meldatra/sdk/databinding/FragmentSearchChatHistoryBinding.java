/*
 * Binds the six child views of the fragment_search_chat_history layout to final fields under a
 * ConstraintLayout root: a CommonEditText, a LinearLayout, a ProgressBar, a RecyclerView, an
 * AppCompatTextView and a CommonTitleBar. inflate always inflates without attaching and then hands
 * the root to bind. bind looks each view up in turn and either builds the binding with all of them
 * or throws a NullPointerException naming the first missing id.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonEditText;
import com.meldatra.ui.common.widget.CommonTitleBar;

/**
 * <p>
 * 聊天记录搜索
 * </p>
 */
public final class FragmentSearchChatHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonEditText etSearchKeyword;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final AppCompatTextView tvEmptyMessage;

  @NonNull
  public final CommonTitleBar viewTitleBar;

  /**
   * Private; the only caller is bind, after all six views are found.
   */
  private FragmentSearchChatHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonEditText etSearchKeyword, @NonNull LinearLayout llEmptyState,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvSearchResults,
      @NonNull AppCompatTextView tvEmptyMessage, @NonNull CommonTitleBar viewTitleBar) {
    this.rootView = rootView;
    this.etSearchKeyword = etSearchKeyword;
    this.llEmptyState = llEmptyState;
    this.pbLoading = pbLoading;
    this.rvSearchResults = rvSearchResults;
    this.tvEmptyMessage = tvEmptyMessage;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from parent while still
    // returning the layout root itself, which bind requires. Any attaching happens in the next
    // step and needs parent to be non-null.
    View root = inflater.inflate(Layout2.fragment_search_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchChatHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first id whose lookup returns null is the one left in id. With et_search_keyword found
      // and ll_empty_state absent, the error names ll_empty_state and pb_loading is never
      // searched.
      id = ResourceIds.et_search_keyword;
      CommonEditText etSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etSearchKeyword == null) {
        break missingId;
      }

      id = ResourceIds.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      // pb_loading is also looked up by the global search binding; the lookup here searches only
      // under this rootView, so a view with the same id in another hierarchy does not satisfy it.
      id = ResourceIds.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ResourceIds.rv_search_results;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = ResourceIds.tv_empty_message;
      AppCompatTextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = ResourceIds.view_title_bar;
      CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new FragmentSearchChatHistoryBinding((ConstraintLayout) rootView, etSearchKeyword,
          llEmptyState, pbLoading, rvSearchResults, tvEmptyMessage, viewTitleBar);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
