/*
 * Binds the views of Layout2.fragment_group_remark_user_name into one object whose public fields
 * give typed access to a submit button, an edit text and a title bar. Both inflate overloads
 * inflate the layout and hand the root to bind. bind looks up each child by ID and builds the
 * instance through the private constructor, so every field is non-null once an instance exists. A
 * layout lacking any of the three IDs makes bind throw instead of returning a partial binding.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonEditText;
import com.meldatra.ui.common.widget.CommonTitleBar;
import com.meldatra.ui.common.widget.LoadingButtonView;

public final class FragmentGroupRemarkUserNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButtonView btnSubmit;

  @NonNull
  public final CommonEditText etGroupName;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Private, so bind is the only way to create an instance, and it passes in only views it has
   * already checked for null.
   */
  private FragmentGroupRemarkUserNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButtonView btnSubmit, @NonNull CommonEditText etGroupName,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etGroupName = etGroupName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupRemarkUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupRemarkUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets LayoutInflater build layout params for the
    // root from parent without adding it; the root is attached by addView only when asked.
    View root = inflater.inflate(Layout2.fragment_group_remark_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupRemarkUserNameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing ID.
    int id;
    missingId: {
      id = ResourceIds.btn_submit;
      LoadingButtonView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ResourceIds.et_group_name;
      CommonEditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentGroupRemarkUserNameBinding((ConstraintLayout) rootView, btnSubmit,
          etGroupName, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
