/*
 * Wraps a layout whose root is a single IconTextView and exposes that one view both as the root
 * and as a field. The inflate overloads build it and pass the root to bind. bind does no child
 * lookups, so the only failures are a null root or a root of another type.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.sdk.Layout2;
import com.meldatra.ui.common.widget.IconTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemFunctionButtonBinding implements ViewBinding {
  @NonNull
  private final IconTextView rootView;

  @NonNull
  public final IconTextView itvFunctionButton;

  private ItemFunctionButtonBinding(@NonNull IconTextView rootView,
      @NonNull IconTextView itvFunctionButton) {
    this.rootView = rootView;
    this.itvFunctionButton = itvFunctionButton;
  }

  @Override
  @NonNull
  public IconTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.item_function_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind returns without searching for any children, because the root is the only view the
    // holder needs.
    return bind(root);
  }

  @NonNull
  public static ItemFunctionButtonBinding bind(@NonNull View rootView) {
    // This check is what rejects a null root despite the NonNull annotation. The exception message
    // is just the parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field is the root itself, so itvFunctionButton and getRoot return the same view. A root
    // that is not an IconTextView throws ClassCastException.
    IconTextView itvFunctionButton = (IconTextView) rootView;

    return new ItemFunctionButtonBinding((IconTextView) rootView, itvFunctionButton);
  }
}
