/*
 * Binds the seventeen child views of the fragment_search_all layout to final fields, with the
 * layout's ConstraintLayout as root, so callers reach them without repeated lookups. Both inflate
 * overloads build the layout and hand its root to bind. bind finds every child by id, stops at the
 * first one absent, and calls the private constructor only when all were found. An instance
 * therefore never has a null field; a missing view ends in a NullPointerException naming the first
 * absent id in lookup order.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.SearchBarView;

/**
 * <p>
 * 全局搜索
 * </p>
 */
public final class FragmentSearchAllBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it receives to
   * ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clHistoryHeader;

  @NonNull
  public final ConstraintLayout clSearchHistory;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * rvAllResults, rvChatMessages, rvContacts, rvGroups and rvSearchHistory are five separate
   * RecyclerViews found under five separate ids; this class sets no adapter or layout manager on
   * any of them.
   */
  @NonNull
  public final RecyclerView rvAllResults;

  @NonNull
  public final RecyclerView rvChatMessages;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvClearAll;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvHistoryTitle;

  @NonNull
  public final AppCompatTextView tvSearch;

  /**
   * Private so that instances come only from bind, which passes every view after checking it is
   * non-null; the argument order must match the call in bind.
   */
  private FragmentSearchAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clHistoryHeader,
      @NonNull ConstraintLayout clSearchHistory, @NonNull ConstraintLayout clTitle,
      @NonNull AppCompatImageView ivBack, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvAllResults, @NonNull RecyclerView rvChatMessages,
      @NonNull RecyclerView rvContacts, @NonNull RecyclerView rvGroups,
      @NonNull RecyclerView rvSearchHistory, @NonNull SearchBarView searchBar,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvClearAll,
      @NonNull AppCompatTextView tvEmpty, @NonNull AppCompatTextView tvHistoryTitle,
      @NonNull AppCompatTextView tvSearch) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clHistoryHeader = clHistoryHeader;
    this.clSearchHistory = clSearchHistory;
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.pbLoading = pbLoading;
    this.rvAllResults = rvAllResults;
    this.rvChatMessages = rvChatMessages;
    this.rvContacts = rvContacts;
    this.rvGroups = rvGroups;
    this.rvSearchHistory = rvSearchHistory;
    this.searchBar = searchBar;
    this.tabLayout = tabLayout;
    this.tvClearAll = tvClearAll;
    this.tvEmpty = tvEmpty;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout_ attributes get no container to
    // form layout params, and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here even when attachToParent is true: with true, LayoutInflater
    // would return the parent rather than the inflated layout, and bind needs the layout root. The
    // parent is still passed so the root gets layout params that fit it.
    View root = inflater.inflate(Layout2.fragment_search_all, parent, false);
    if (attachToParent) {
      // This branch dereferences parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAllBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Views are checked in this fixed order and the first null one ends the search. If
      // cl_content is present but cl_history_header is not, id still holds cl_history_header's
      // value when the block is left, and the later views are never looked up.
      id = ResourceIds.cl_content;
      // findChildViewById returns the type the variable asks for, so a view under this id of
      // another class fails here with a ClassCastException rather than yielding null.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_history_header;
      ConstraintLayout clHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHistoryHeader == null) {
        break missingId;
      }

      id = ResourceIds.cl_search_history;
      ConstraintLayout clSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (clSearchHistory == null) {
        break missingId;
      }

      id = ResourceIds.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = ResourceIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ResourceIds.rv_all_results;
      RecyclerView rvAllResults = ViewBindings.findChildViewById(rootView, id);
      if (rvAllResults == null) {
        break missingId;
      }

      id = ResourceIds.rv_chat_messages;
      RecyclerView rvChatMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMessages == null) {
        break missingId;
      }

      id = ResourceIds.rv_contacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = ResourceIds.rv_groups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = ResourceIds.rv_search_history;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = ResourceIds.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ResourceIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.tv_clear_all;
      AppCompatTextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = ResourceIds.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = ResourceIds.tv_history_title;
      AppCompatTextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_search;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast requires the root passed to bind
      // to be a ConstraintLayout, so binding a root of another class throws ClassCastException
      // here.
      return new FragmentSearchAllBinding((ConstraintLayout) rootView, clContent,
          clHistoryHeader, clSearchHistory, clTitle, ivBack, pbLoading, rvAllResults,
          rvChatMessages, rvContacts, rvGroups, rvSearchHistory, searchBar, tabLayout,
          tvClearAll, tvEmpty, tvHistoryTitle, tvSearch);
    }
    // Turns the numeric id kept from the failed lookup into its resource name, in
    // package:type/entry form, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Leaves bind by exception whenever a view is missing, so no binding is ever returned with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
