/*
 * Binds a row layout made of a text view and a CustomSwitchView. inflate creates the root and bind
 * resolves the switch first and then the text view, building the binding only when both exist. A
 * missing child makes bind throw a NullPointerException carrying that child's resource name.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CustomSwitchView;

public final class IncludeTextViewAndSwitchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomSwitchView materialSwitch;

  public final AppCompatTextView textView;

  private IncludeTextViewAndSwitchBinding(ConstraintLayout rootView,
      CustomSwitchView materialSwitch, AppCompatTextView textView) {
    this.rootView = rootView;
    this.materialSwitch = materialSwitch;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IncludeTextViewAndSwitchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeTextViewAndSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row's own root. When
    // attachToParent is true the root is added to parent afterwards, which needs parent to be
    // non-null.
    View root = inflater.inflate(Layout2.include_text_view_and_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeTextViewAndSwitchBinding bind(View rootView) {
    int id;
    // The switch is checked before the text view, so if both are absent the error names
    // material_switch.
    missingId: {
      id = ResourceIds.material_switch;
      CustomSwitchView materialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (materialSwitch == null) {
        break missingId;
      }

      id = ResourceIds.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which assumes the layout's top element is one.
      return new IncludeTextViewAndSwitchBinding((ConstraintLayout) rootView, materialSwitch,
          textView);
    }
    // The label missingId and this local share a name without conflict, because Java keeps labels
    // and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
