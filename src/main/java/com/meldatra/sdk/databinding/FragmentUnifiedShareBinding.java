/*
 * Binds the view tree inflated from Layout2.fragment_unified_share to a typed holder of its
 * ConstraintLayout root and 37 child views, each looked up by an ID from ResourceIds. Both inflate
 * overloads build the tree and hand its root to bind. bind finds every child in a fixed order,
 * then either passes them all to the private constructor or throws naming the first ID it could
 * not find. A caller may also skip inflation and call bind on a tree it already has. The holder
 * keeps no other state: it only exposes the same view references through public final fields and
 * getRoot.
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

import com.google.android.material.tabs.TabLayout;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

/**
 * Instances are created only through bind, so each field below refers to a view that was present
 * in the tree at bind time. Since the fields are final, a view removed from the tree later is
 * still referenced here.
 */
public final class FragmentUnifiedShareBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot; it is the same object that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, and bind checks each one for
   * null beforehand, so callers may use them without null checks.
   */
  @NonNull
  public final ConstraintLayout clChatContent;

  @NonNull
  public final ConstraintLayout clContact;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final ConstraintLayout clGroupContent;

  @NonNull
  public final ConstraintLayout clGroupMembersHeader;

  @NonNull
  public final ConstraintLayout clRecent;

  @NonNull
  public final ConstraintLayout clRecentContent;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final ConstraintLayout clShowMoreRecent;

  @NonNull
  public final ConstraintLayout clTag;

  @NonNull
  public final ConstraintLayout clTagContent;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivSelectedContactsAll;

  @NonNull
  public final AppCompatImageView ivSelectedGroupsAll;

  @NonNull
  public final AppCompatImageView ivSelectedRecentAll;

  @NonNull
  public final AppCompatImageView ivSelectedTagAll;

  @NonNull
  public final AppCompatImageView ivShowMore;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final RecyclerView rvRecentChats;

  @NonNull
  public final RecyclerView rvSelectedTargets;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvContactsAll;

  @NonNull
  public final AppCompatTextView tvContactsTitle;

  @NonNull
  public final AppCompatTextView tvGroupsAll;

  @NonNull
  public final AppCompatTextView tvRecentAll;

  @NonNull
  public final AppCompatTextView tvRecentChatTitle;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  @NonNull
  public final AppCompatTextView tvShowMoreRecent;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final AppCompatTextView tvTagAll;

  @NonNull
  public final AppCompatTextView tvTagEmpty;

  /**
   * Declared as plain View, so a view of any type carrying view_indicator satisfies its lookup.
   * The typed fields differ: their lookups fail with ClassCastException when the type does not
   * match.
   */
  @NonNull
  public final View viewIndicator;

  @NonNull
  public final CommonTitleBar viewTitleBar;

  /**
   * Private, with bind as its only caller. bind passes the root plus each child in field order
   * after the null checks, so the constructor itself validates nothing.
   */
  private FragmentUnifiedShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChatContent, @NonNull ConstraintLayout clContact,
      @NonNull ConstraintLayout clGroup, @NonNull ConstraintLayout clGroupContent,
      @NonNull ConstraintLayout clGroupMembersHeader, @NonNull ConstraintLayout clRecent,
      @NonNull ConstraintLayout clRecentContent, @NonNull ConstraintLayout clSelect,
      @NonNull ConstraintLayout clShowMoreRecent, @NonNull ConstraintLayout clTag,
      @NonNull ConstraintLayout clTagContent, @NonNull CardView cvSearch,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivSelectedContactsAll,
      @NonNull AppCompatImageView ivSelectedGroupsAll, @NonNull AppCompatImageView ivSelectedRecentAll,
      @NonNull AppCompatImageView ivSelectedTagAll, @NonNull AppCompatImageView ivShowMore,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvContacts,
      @NonNull RecyclerView rvGroups, @NonNull RecyclerView rvRecentChats,
      @NonNull RecyclerView rvSelectedTargets, @NonNull RecyclerView rvTag,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvContactsAll,
      @NonNull AppCompatTextView tvContactsTitle, @NonNull AppCompatTextView tvGroupsAll,
      @NonNull AppCompatTextView tvRecentAll, @NonNull AppCompatTextView tvRecentChatTitle,
      @NonNull AppCompatTextView tvSelectCount, @NonNull AppCompatTextView tvShowMoreRecent,
      @NonNull AppCompatTextView tvSort, @NonNull AppCompatTextView tvTagAll,
      @NonNull AppCompatTextView tvTagEmpty, @NonNull View viewIndicator,
      @NonNull CommonTitleBar viewTitleBar) {
    // Stores references only; the views stay in and are owned by the view tree, which this binding
    // shares them with.
    this.rootView = rootView;
    this.clChatContent = clChatContent;
    this.clContact = clContact;
    this.clGroup = clGroup;
    this.clGroupContent = clGroupContent;
    this.clGroupMembersHeader = clGroupMembersHeader;
    this.clRecent = clRecent;
    this.clRecentContent = clRecentContent;
    this.clSelect = clSelect;
    this.clShowMoreRecent = clShowMoreRecent;
    this.clTag = clTag;
    this.clTagContent = clTagContent;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.ivSelectedContactsAll = ivSelectedContactsAll;
    this.ivSelectedGroupsAll = ivSelectedGroupsAll;
    this.ivSelectedRecentAll = ivSelectedRecentAll;
    this.ivSelectedTagAll = ivSelectedTagAll;
    this.ivShowMore = ivShowMore;
    this.pbLoading = pbLoading;
    this.rvContacts = rvContacts;
    this.rvGroups = rvGroups;
    this.rvRecentChats = rvRecentChats;
    this.rvSelectedTargets = rvSelectedTargets;
    this.rvTag = rvTag;
    this.tabLayout = tabLayout;
    this.tvContactsAll = tvContactsAll;
    this.tvContactsTitle = tvContactsTitle;
    this.tvGroupsAll = tvGroupsAll;
    this.tvRecentAll = tvRecentAll;
    this.tvRecentChatTitle = tvRecentChatTitle;
    this.tvSelectCount = tvSelectCount;
    this.tvShowMoreRecent = tvShowMoreRecent;
    this.tvSort = tvSort;
    this.tvTagAll = tvTagAll;
    this.tvTagEmpty = tvTagEmpty;
    this.viewIndicator = viewIndicator;
    this.viewTitleBar = viewTitleBar;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without a
   * cast; each call returns the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. Without a parent,
   * LayoutInflater builds no LayoutParams for the root from its layout attributes.
   */
  @NonNull
  public static FragmentUnifiedShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a fresh tree on each call and returns a new binding for it. When attachToParent is
   * true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentUnifiedShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false: parent only lends the root LayoutParams of its own type. Attaching
    // is done by hand below so that the value bound is the layout root, since LayoutInflater
    // returns the parent when asked to attach.
    View root = inflater.inflate(Layout2.fragment_unified_share, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, using the layout params built by the inflate
      // call above.
      parent.addView(root);
    }
    // If a child is missing, bind throws here, and the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout holding all 37 IDs below it. A root of
   * another type passes every lookup and then fails at the cast in the return statement.
   */
  @NonNull
  public static FragmentUnifiedShareBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its ID.
    int id;
    // Labeled block: each failed lookup leaves it with break, which skips the return and falls
    // through to the throw. At that point id still holds the ID that was just tried, which is how
    // the error names it.
    missingId: {
      // Lookups run in a fixed order, so when several children are missing, only the first one in
      // this order is reported.
      id = ResourceIds.cl_chat_content;
      // findChildViewById searches below rootView and returns a generic type. A view with this ID
      // that is not a ConstraintLayout therefore throws ClassCastException at this assignment
      // instead of breaking out.
      ConstraintLayout clChatContent = ViewBindings.findChildViewById(rootView, id);
      if (clChatContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_contact;
      ConstraintLayout clContact = ViewBindings.findChildViewById(rootView, id);
      if (clContact == null) {
        break missingId;
      }

      id = ResourceIds.cl_group;
      ConstraintLayout clGroup = ViewBindings.findChildViewById(rootView, id);
      if (clGroup == null) {
        break missingId;
      }

      id = ResourceIds.cl_group_content;
      ConstraintLayout clGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (clGroupContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_group_members_header;
      ConstraintLayout clGroupMembersHeader = ViewBindings.findChildViewById(rootView, id);
      if (clGroupMembersHeader == null) {
        break missingId;
      }

      id = ResourceIds.cl_recent;
      ConstraintLayout clRecent = ViewBindings.findChildViewById(rootView, id);
      if (clRecent == null) {
        break missingId;
      }

      id = ResourceIds.cl_recent_content;
      ConstraintLayout clRecentContent = ViewBindings.findChildViewById(rootView, id);
      if (clRecentContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_select;
      ConstraintLayout clSelect = ViewBindings.findChildViewById(rootView, id);
      if (clSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_show_more_recent;
      ConstraintLayout clShowMoreRecent = ViewBindings.findChildViewById(rootView, id);
      if (clShowMoreRecent == null) {
        break missingId;
      }

      id = ResourceIds.cl_tag;
      ConstraintLayout clTag = ViewBindings.findChildViewById(rootView, id);
      if (clTag == null) {
        break missingId;
      }

      id = ResourceIds.cl_tag_content;
      ConstraintLayout clTagContent = ViewBindings.findChildViewById(rootView, id);
      if (clTagContent == null) {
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

      id = ResourceIds.iv_selected_contacts_all;
      AppCompatImageView ivSelectedContactsAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedContactsAll == null) {
        break missingId;
      }

      id = ResourceIds.iv_selected_groups_all;
      AppCompatImageView ivSelectedGroupsAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedGroupsAll == null) {
        break missingId;
      }

      id = ResourceIds.iv_selected_recent_all;
      AppCompatImageView ivSelectedRecentAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedRecentAll == null) {
        break missingId;
      }

      id = ResourceIds.iv_selected_tag_all;
      AppCompatImageView ivSelectedTagAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedTagAll == null) {
        break missingId;
      }

      id = ResourceIds.iv_show_more;
      AppCompatImageView ivShowMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShowMore == null) {
        break missingId;
      }

      id = ResourceIds.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      id = ResourceIds.rv_recent_chats;
      RecyclerView rvRecentChats = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentChats == null) {
        break missingId;
      }

      id = ResourceIds.rv_selected_targets;
      RecyclerView rvSelectedTargets = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedTargets == null) {
        break missingId;
      }

      id = ResourceIds.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = ResourceIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.tv_contacts_all;
      AppCompatTextView tvContactsAll = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsAll == null) {
        break missingId;
      }

      id = ResourceIds.tv_contacts_title;
      AppCompatTextView tvContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_groups_all;
      AppCompatTextView tvGroupsAll = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupsAll == null) {
        break missingId;
      }

      id = ResourceIds.tv_recent_all;
      AppCompatTextView tvRecentAll = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentAll == null) {
        break missingId;
      }

      id = ResourceIds.tv_recent_chat_title;
      AppCompatTextView tvRecentChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentChatTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_select_count;
      AppCompatTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = ResourceIds.tv_show_more_recent;
      AppCompatTextView tvShowMoreRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMoreRecent == null) {
        break missingId;
      }

      // Worked case: if the layout lacks tv_sort but has every earlier ID, 32 lookups succeed, id
      // is set to ResourceIds.tv_sort, the null check breaks out, and the message names tv_sort's
      // resource.
      id = ResourceIds.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = ResourceIds.tv_tag_all;
      AppCompatTextView tvTagAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTagAll == null) {
        break missingId;
      }

      id = ResourceIds.tv_tag_empty;
      AppCompatTextView tvTagEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTagEmpty == null) {
        break missingId;
      }

      id = ResourceIds.view_indicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // Last of the 37 lookups; getting past it means every child was found.
      id = ResourceIds.view_title_bar;
      CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // surfaces as ClassCastException rather than as the missing-view error.
      return new FragmentUnifiedShareBinding((ConstraintLayout) rootView, clChatContent, clContact,
          clGroup, clGroupContent, clGroupMembersHeader, clRecent, clRecentContent, clSelect,
          clShowMoreRecent, clTag, clTagContent, cvSearch, etSearch, ivSelectedContactsAll,
          ivSelectedGroupsAll, ivSelectedRecentAll, ivSelectedTagAll, ivShowMore, pbLoading,
          rvContacts, rvGroups, rvRecentChats, rvSelectedTargets, rvTag, tabLayout, tvContactsAll,
          tvContactsTitle, tvGroupsAll, tvRecentAll, tvRecentChatTitle, tvSelectCount,
          tvShowMoreRecent, tvSort, tvTagAll, tvTagEmpty, viewIndicator, viewTitleBar);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException, so that is the type to catch for an
    // incomplete layout. The text is the fixed prefix followed by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
