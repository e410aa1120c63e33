/*
 * Holds references to the three children of the fragment_add_friend layout, each a custom widget
 * from the common widget package. The inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the three children in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonPrimaryButton;
import com.meldatra.ui.common.widget.CommonTitleBar;
import com.meldatra.ui.common.widget.SearchBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each declared widget type must match the class the layout uses for that id, or the assignment
   * in bind throws a ClassCastException.
   */
  @NonNull
  public final CommonPrimaryButton btnSearch;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final CommonTitleBar titleBar;

  private FragmentAddFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonPrimaryButton btnSearch, @NonNull SearchBarView searchBar,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.searchBar = searchBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, which the caller attaches or returns as a fragment view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater returns the layout root, not parent. Attaching is left
    // to the addView below.
    View root = inflater.inflate(Layout2.fragment_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFriendBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The order is btn_search, search_bar, then title_bar. With both search_bar and title_bar
    // absent, the failure names search_bar.
    missingId: {
      id = ResourceIds.btn_search;
      CommonPrimaryButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = ResourceIds.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentAddFriendBinding((ConstraintLayout) rootView, btnSearch, searchBar,
          titleBar);
    }
    // Reached only by a break from the block above, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
