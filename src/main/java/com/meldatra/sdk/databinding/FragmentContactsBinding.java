/*
 * Binds the fragment_contacts layout's root LinearLayout and twenty required descendants to public
 * final fields. inflate turns the layout into a view tree and always sends it through bind. bind
 * fetches every child by resource id in a fixed order, then either builds the binding through the
 * private constructor or throws, naming the first id it could not find. The fields are set once
 * and never replaced. Each inflate call makes a new tree, while calling bind twice on one root
 * gives two objects that share the same views.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonFunctionBar;
import com.meldatra.ui.common.widget.CommonTitleBar;
import com.meldatra.ui.common.widget.GroupRowView;

public final class FragmentContactsBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; typed as LinearLayout because bind casts the root it is
   * given to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonFunctionBar cfbGroups;

  @NonNull
  public final CommonFunctionBar cfbNewFriends;

  @NonNull
  public final CommonFunctionBar cfbTags;

  @NonNull
  public final ConstraintLayout clContactTitle;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final CardView cvRecentGroup;

  /**
   * grvRecentGroup1 to grvRecentGroup3 are three fixed slots, each bound from its own id,
   * grv_recent_group_1 to grv_recent_group_3. A fourth slot would need a new id in the layout, a
   * new field, a new constructor parameter and a new lookup in bind.
   */
  @NonNull
  public final GroupRowView grvRecentGroup1;

  @NonNull
  public final GroupRowView grvRecentGroup2;

  @NonNull
  public final GroupRowView grvRecentGroup3;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * title_bar is the same resource id that other bindings in this package look up. Each lookup
   * stays inside the tree passed to bind, so the shared id never mixes views across layouts.
   */
  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAllGroupCount;

  @NonNull
  public final AppCompatTextView tvContactPerson;

  @NonNull
  public final AppCompatTextView tvSearch;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private FragmentContactsBinding(@NonNull LinearLayout rootView,
      @NonNull CommonFunctionBar cfbGroups, @NonNull CommonFunctionBar cfbNewFriends,
      @NonNull CommonFunctionBar cfbTags, @NonNull ConstraintLayout clContactTitle,
      @NonNull ConstraintLayout clGroup, @NonNull ConstraintLayout clSearch,
      @NonNull CardView cvRecentGroup, @NonNull GroupRowView grvRecentGroup1,
      @NonNull GroupRowView grvRecentGroup2, @NonNull GroupRowView grvRecentGroup3,
      @NonNull AppCompatImageView ivSearch, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull CommonTitleBar titleBar,
      @NonNull AppCompatTextView tvAllGroupCount, @NonNull AppCompatTextView tvContactPerson,
      @NonNull AppCompatTextView tvSearch, @NonNull AppCompatTextView tvSort, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.cfbGroups = cfbGroups;
    this.cfbNewFriends = cfbNewFriends;
    this.cfbTags = cfbTags;
    this.clContactTitle = clContactTitle;
    this.clGroup = clGroup;
    this.clSearch = clSearch;
    this.cvRecentGroup = cvRecentGroup;
    this.grvRecentGroup1 = grvRecentGroup1;
    this.grvRecentGroup2 = grvRecentGroup2;
    this.grvRecentGroup3 = grvRecentGroup3;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvAllGroupCount = tvAllGroupCount;
    this.tvContactPerson = tvContactPerson;
    this.tvSearch = tvSearch;
    this.tvSort = tvSort;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built from the root's XML layout attributes, and the
    // returned root is in no hierarchy until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, and parent only supplies the layout params.
    View root = inflater.inflate(Layout2.fragment_contacts, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // ViewBindings.findChildViewById searches the descendants of rootView. With twenty steps, a
    // break at step k means views 1 to k-1 were found and the rest were never looked up. For
    // example, a layout missing refresh_layout passes the first twelve lookups and breaks at the
    // thirteenth with id set to refresh_layout. title_bar through view_line_2 are never checked,
    // so a second absent id only shows up once the first is restored.
    missingId: {
      id = ResourceIds.cfb_groups;
      CommonFunctionBar cfbGroups = ViewBindings.findChildViewById(rootView, id);
      if (cfbGroups == null) {
        break missingId;
      }

      id = ResourceIds.cfb_new_friends;
      CommonFunctionBar cfbNewFriends = ViewBindings.findChildViewById(rootView, id);
      if (cfbNewFriends == null) {
        break missingId;
      }

      id = ResourceIds.cfb_tags;
      CommonFunctionBar cfbTags = ViewBindings.findChildViewById(rootView, id);
      if (cfbTags == null) {
        break missingId;
      }

      id = ResourceIds.cl_contact_title;
      ConstraintLayout clContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (clContactTitle == null) {
        break missingId;
      }

      id = ResourceIds.cl_group;
      ConstraintLayout clGroup = ViewBindings.findChildViewById(rootView, id);
      if (clGroup == null) {
        break missingId;
      }

      id = ResourceIds.cl_search;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = ResourceIds.cv_recent_group;
      CardView cvRecentGroup = ViewBindings.findChildViewById(rootView, id);
      if (cvRecentGroup == null) {
        break missingId;
      }

      id = ResourceIds.grv_recent_group_1;
      GroupRowView grvRecentGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (grvRecentGroup1 == null) {
        break missingId;
      }

      id = ResourceIds.grv_recent_group_2;
      GroupRowView grvRecentGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (grvRecentGroup2 == null) {
        break missingId;
      }

      id = ResourceIds.grv_recent_group_3;
      GroupRowView grvRecentGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (grvRecentGroup3 == null) {
        break missingId;
      }

      id = ResourceIds.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_all_group_count;
      AppCompatTextView tvAllGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAllGroupCount == null) {
        break missingId;
      }

      id = ResourceIds.tv_contact_person;
      AppCompatTextView tvContactPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPerson == null) {
        break missingId;
      }

      id = ResourceIds.tv_search;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = ResourceIds.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = ResourceIds.view_line_1;
      // The result is kept as a plain View, so any view class at view_line_1 passes; only its
      // absence fails.
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = ResourceIds.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. It runs only after all twenty
      // lookups succeed, so a wrong root class fails with ClassCastException instead of the
      // missing-view message.
      return new FragmentContactsBinding((LinearLayout) rootView, cfbGroups, cfbNewFriends, cfbTags,
          clContactTitle, clGroup, clSearch, cvRecentGroup, grvRecentGroup1, grvRecentGroup2,
          grvRecentGroup3, ivSearch, recyclerView, refreshLayout, titleBar, tvAllGroupCount,
          tvContactPerson, tvSearch, tvSort, viewLine1, viewLine2);
    }
    // Reached only through a break. getResourceName gives the id's full package:type/entry name
    // for the message, and the NullPointerException reaches whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
