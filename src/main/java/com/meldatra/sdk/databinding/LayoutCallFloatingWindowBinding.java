/*
 * Binds the layout_call_floating_window layout, whose root is a LinearLayout holding two required
 * views. inflate builds the tree and hands it to bind, which finds both children by id and either
 * returns the binding or throws, naming whichever child was absent first. getRoot returns the
 * LinearLayout itself.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class LayoutCallFloatingWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCallIcon;

  @NonNull
  public final AppCompatTextView tvCallStatus;

  private LayoutCallFloatingWindowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivCallIcon, @NonNull AppCompatTextView tvCallStatus) {
    this.rootView = rootView;
    this.ivCallIcon = ivCallIcon;
    this.tvCallStatus = tvCallStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallFloatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not resolved and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the branch below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(Layout2.layout_call_floating_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallFloatingWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so a break leaves it on the missing view. If iv_call_icon is
    // found but tv_call_status is not, the message names tv_call_status.
    missingId: {
      id = ResourceIds.iv_call_icon;
      // Searches only below the root; a root that is not a ViewGroup yields null here and fails at
      // once.
      AppCompatImageView ivCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCallIcon == null) {
        break missingId;
      }

      id = ResourceIds.tv_call_status;
      AppCompatTextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new LayoutCallFloatingWindowBinding((LinearLayout) rootView, ivCallIcon, tvCallStatus);
    }
    // Reached only by a break; the numeric id becomes a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
