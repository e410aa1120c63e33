/*
 * Inflates Layout2.fragment_contact_tags and binds five descendants, plus the root
 * ConstraintLayout: a button, a RecyclerView, a text view, and two project widgets, SearchBarView
 * and CommonTitleBar. inflate hands the new tree to bind. bind looks up each id in order and
 * creates the binding only if all five exist; the first absent one is named in a
 * NullPointerException.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;
import com.meldatra.ui.common.widget.SearchBarView;

public final class FragmentContactTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvEmpty;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private FragmentContactTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAction, @NonNull RecyclerView rvTags,
      @NonNull SearchBarView searchBar, @NonNull CommonTitleBar titleBar,
      @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.rvTags = rvTags;
    this.searchBar = searchBar;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, so the result is this layout's root. When attachToParent is
    // true, the root is added to the parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(Layout2.fragment_contact_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactTagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A null from any lookup breaks past the constructor to the throw. If tv_empty alone were
    // missing, the first four views would be found, id would be ResourceIds.tv_empty, and no
    // binding would be returned.
    missingId: {
      id = ResourceIds.btn_action;
      AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = ResourceIds.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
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

      id = ResourceIds.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentContactTagsBinding((ConstraintLayout) rootView, btnAction, rvTags,
          searchBar, titleBar, tvEmpty);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
