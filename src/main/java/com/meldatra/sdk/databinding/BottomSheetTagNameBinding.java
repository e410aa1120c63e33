/*
 * Binds the tag-name bottom sheet layout to its two buttons, cancel and tag name, which sit under
 * a ConstraintLayout root. Both inflate methods inflate the layout and hand its root to bind,
 * which finds each button and throws a NullPointerException naming the first id it cannot find.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class BottomSheetTagNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnTagName;

  private BottomSheetTagNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnTagName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTagName = btnTagName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTagNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTagNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is done by hand below when
    // asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(Layout2.bottom_sheet_tag_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTagNameBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the constructor and lands on the error path with id still set to the lookup
    // that returned null, for example btn_tag_name when only that button is absent.
    missingId: {
      id = ResourceIds.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ResourceIds.btn_tag_name;
      AppCompatButton btnTagName = ViewBindings.findChildViewById(rootView, id);
      if (btnTagName == null) {
        break missingId;
      }

      return new BottomSheetTagNameBinding((ConstraintLayout) rootView, btnCancel, btnTagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
