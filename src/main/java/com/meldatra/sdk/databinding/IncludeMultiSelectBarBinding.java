/*
 * Binds the multi-select bar layout, whose root is a LinearLayout holding cancel, delete and
 * forward buttons. inflate loads the layout and hands its root to bind, which looks up the three
 * buttons in that order and stops at the first one missing.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class IncludeMultiSelectBarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnDelete;

  public final AppCompatButton btnForward;

  private IncludeMultiSelectBarBinding(LinearLayout rootView, AppCompatButton btnCancel,
      AppCompatButton btnDelete, AppCompatButton btnForward) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnForward = btnForward;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncludeMultiSelectBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeMultiSelectBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches to parent, so the returned view is the bar's LinearLayout.
    // Attaching is done explicitly afterwards, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(Layout2.include_multi_select_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can also be used on a view inflated elsewhere, such as an included layout. Its root must
   * be a LinearLayout, or the cast below fails.
   */
  public static IncludeMultiSelectBarBinding bind(View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so the break path knows which button was missing.
      id = ResourceIds.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ResourceIds.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = ResourceIds.btn_forward;
      AppCompatButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      // Unlike most bindings here, the root type is LinearLayout, so getRoot and this cast return
      // LinearLayout.
      return new IncludeMultiSelectBarBinding((LinearLayout) rootView, btnCancel, btnDelete,
          btnForward);
    }
    // For example, if btn_delete is absent, id equals ResourceIds.btn_delete, btn_forward is never
    // checked, and the exception reports the btn_delete resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
