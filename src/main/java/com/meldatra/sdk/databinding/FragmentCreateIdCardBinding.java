/*
 * Binds the fragment_create_id_card layout's ConstraintLayout root and seven required descendants
 * to public final fields. Both inflate overloads build the tree and always finish in bind. bind
 * looks the children up by resource id, in order, and then either calls the private constructor
 * with all of them or throws, naming the first absent id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentCreateIdCardBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is typed as ConstraintLayout because bind casts the given
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivNewsTopSearch;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * rlSearch is bound as RelativeLayout, so the view at rl_search in the layout must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvContactPerson;

  @NonNull
  public final AppCompatTextView tvSort;

  /**
   * Only bind calls this, after all seven lookups returned non-null. The parameter order must
   * match bind's call, since the two trailing AppCompatTextView parameters would swap without a
   * compile error.
   */
  private FragmentCreateIdCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivNewsTopSearch,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlSearch,
      @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvContactPerson,
      @NonNull AppCompatTextView tvSort) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivNewsTopSearch = ivNewsTopSearch;
    this.recyclerView = recyclerView;
    this.rlSearch = rlSearch;
    this.titleBar = titleBar;
    this.tvContactPerson = tvContactPerson;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its XML attributes and outside any
    // hierarchy until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false, so the returned view is the layout's root, not parent; parent
    // only provides layout params.
    View root = inflater.inflate(Layout2.fragment_create_id_card, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateIdCardBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // For example, if tv_sort, the last of the seven lookups, is the only absent view, all six
    // earlier lookups complete before the break, and the message names tv_sort.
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

      // recycler_view, title_bar, tv_contact_person and tv_sort are ids that other bindings in
      // this package also look up; each search stays inside the rootView given here.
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

      id = ResourceIds.tv_contact_person;
      AppCompatTextView tvContactPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPerson == null) {
        break missingId;
      }

      id = ResourceIds.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after every child was found, so a
      // wrong root class fails with ClassCastException.
      return new FragmentCreateIdCardBinding((ConstraintLayout) rootView, etSearch,
          ivNewsTopSearch, recyclerView, rlSearch, titleBar, tvContactPerson, tvSort);
    }
    // Reached only through a break. getResourceName gives the id's full package:type/entry name,
    // which becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
