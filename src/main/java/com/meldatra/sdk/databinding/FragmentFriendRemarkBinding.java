/*
 * Binds the fragment_friend_remark layout, exposing its root ConstraintLayout plus btSubmit,
 * etRemarkName and titleBar as final, non-null fields. Callers get an instance from inflate, which
 * inflates and then calls bind, or from bind on an existing tree. bind fails with a
 * NullPointerException naming the first ID it cannot find.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonEditText;
import com.meldatra.ui.common.widget.CommonTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFriendRemarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSubmit;

  @NonNull
  public final CommonEditText etRemarkName;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Reached only through bind, after all three lookups have returned non-null views.
   */
  private FragmentFriendRemarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btSubmit, @NonNull CommonEditText etRemarkName,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etRemarkName = etRemarkName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's root, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(Layout2.fragment_friend_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendRemarkBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // Checked in the order bt_submit, et_remark_name, title_bar; if both et_remark_name and
      // title_bar are absent, the message names et_remark_name because the block is left at that
      // check.
      id = ResourceIds.bt_submit;
      AppCompatButton btSubmit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = ResourceIds.et_remark_name;
      CommonEditText etRemarkName = (CommonEditText) ViewBindings.findChildViewById(rootView, id);
      if (etRemarkName == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = (CommonTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentFriendRemarkBinding((ConstraintLayout) rootView, btSubmit, etRemarkName,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
