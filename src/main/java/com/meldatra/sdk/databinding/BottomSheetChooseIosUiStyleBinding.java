/*
 * Binds the bottom_sheet_choose_ios_ui_style layout, a ConstraintLayout root with three buttons:
 * btnCancel, btnChooseItemOne and btnChooseItemTwo. inflate creates the view tree, and bind
 * locates the buttons by id, returning a binding only when all three are present.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetChooseIosUiStyleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnChooseItemOne;

  public final AppCompatButton btnChooseItemTwo;

  private BottomSheetChooseIosUiStyleBinding(ConstraintLayout rootView, AppCompatButton btnCancel,
      AppCompatButton btnChooseItemOne, AppCompatButton btnChooseItemTwo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChooseItemOne = btnChooseItemOne;
    this.btnChooseItemTwo = btnChooseItemTwo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomSheetChooseIosUiStyleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomSheetChooseIosUiStyleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; attaching is done separately
    // below, so the value handed to bind is always the root.
    View root = inflater.inflate(Layout2.bottom_sheet_choose_ios_ui_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetChooseIosUiStyleBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Buttons are checked in field order; the first one not found ends the search, and its id is
    // the one reported.
    missingId: {
      id = ResourceIds.btnCancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ResourceIds.btn_choose_item_one;
      AppCompatButton btnChooseItemOne = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChooseItemOne == null) {
        break missingId;
      }

      id = ResourceIds.btn_choose_item_two;
      AppCompatButton btnChooseItemTwo = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChooseItemTwo == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout; this check comes last, after all
      // three buttons are found.
      return new BottomSheetChooseIosUiStyleBinding((ConstraintLayout) rootView, btnCancel, btnChooseItemOne, btnChooseItemTwo);
    }
    // Example: a layout lacking btn_choose_item_two reaches here with id set to that constant, and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
