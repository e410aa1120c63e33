/*
 * Binds the name-editing screen's tree to typed fields: a LoadingButtonView, a CommonEditText and
 * a CommonTitleBar. inflate builds the layout and passes it to bind. bind looks up the three
 * children in that order, throws naming the first one missing, and then casts the root to
 * ConstraintLayout.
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

public final class FragmentModifyNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButtonView btnSubmit;

  @NonNull
  public final CommonEditText etGroupName;

  @NonNull
  public final CommonTitleBar titleBar;

  private FragmentModifyNameBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentModifyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root rather than the parent; attaching, which
    // requires a non-null parent, happens separately.
    View root = inflater.inflate(Layout2.fragment_modify_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup jumps past the return with id still set to that view's id. With
    // et_group_name and title_bar both absent, et_group_name is reported, since it is checked
    // second and title_bar third.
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

      // The cast comes after all lookups, so a non-ConstraintLayout root holding every child fails
      // with ClassCastException.
      return new FragmentModifyNameBinding((ConstraintLayout) rootView, btnSubmit, etGroupName,
          titleBar);
    }
    // The message shows the id's resource name; an id these resources do not know would make
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
