/*
 * Binds the fragment_group_application_list layout, giving callers its root ConstraintLayout,
 * rvApplications, titleBar and tvEmpty as final, non-null fields. inflate creates the tree and
 * hands it to bind. bind finds each child by ID and throws a NullPointerException naming the first
 * ID that is missing.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGroupApplicationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvApplications;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * tvEmpty is required like the other fields: bind throws if tv_empty is absent.
   */
  @NonNull
  public final AppCompatTextView tvEmpty;

  private FragmentGroupApplicationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvApplications, @NonNull CommonTitleBar titleBar,
      @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.rvApplications = rvApplications;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupApplicationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupApplicationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned rather than parent because attachToRoot is false; bind's cast
    // to ConstraintLayout depends on that.
    View root = inflater.inflate(Layout2.fragment_group_application_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupApplicationListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // The label lets a single break skip all remaining lookups; id then names the view that was
      // not found, e.g. rv_applications if the list is the missing one.
      id = ResourceIds.rv_applications;
      RecyclerView rvApplications = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvApplications == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = (CommonTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_empty;
      AppCompatTextView tvEmpty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentGroupApplicationListBinding((ConstraintLayout) rootView, rvApplications,
          titleBar, tvEmpty);
    }
    // The message is built only on failure, so the name lookup costs nothing when every view is
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
