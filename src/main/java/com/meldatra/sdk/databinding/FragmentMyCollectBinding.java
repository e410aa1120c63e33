/*
 * Gives typed access to the root ConstraintLayout and six child views of
 * Layout2.fragment_my_collect, so callers read fields instead of looking views up by id. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each child by id in a
 * fixed order and builds the instance only when all of them are present, otherwise it throws.
 * Callers then show getRoot.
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

import com.google.android.material.tabs.TabLayout;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once a
 * caller holds one.
 */
public final class FragmentMyCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvTagEmpty;

  private FragmentMyCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTab, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout,
      @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvTagEmpty) {
    this.rootView = rootView;
    this.llTab = llTab;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvTagEmpty = tvTagEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is not attached, so the
    // caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the parent supply layout params,
    // yet the inflated root, not the parent, comes back for binding.
    View root = inflater.inflate(Layout2.fragment_my_collect, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent dereferences null here and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCollectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_tag_empty;
      AppCompatTextView tvTagEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTagEmpty == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentMyCollectBinding((ConstraintLayout) rootView, llTab, progressBar,
          recyclerView, tabLayout, titleBar, tvTagEmpty);
    }
    // Reached only by a break. If ll_tab is found but progressBar is not, id still holds
    // ResourceIds.progressBar, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
