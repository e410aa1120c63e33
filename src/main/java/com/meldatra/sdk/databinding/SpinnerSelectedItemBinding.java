/*
 * Holds the views of the spinner selected-item layout: a ConstraintLayout root, an arrow image and
 * a title text. Both inflate overloads end in bind, and bind can also wrap a view inflated
 * elsewhere. bind finds each required child by id and throws with that id's resource name when one
 * is absent.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for layout: <verbatim>R.layout.spinner_selected_item</verbatim>
 */
public final class SpinnerSelectedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icArrowDown;

  @NonNull
  public final AppCompatTextView tvTitle;

  private SpinnerSelectedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icArrowDown, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.icArrowDown = icArrowDown;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so a non-null parent only supplies layout params, and the
    // returned root stays the inflated view rather than the parent; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(Layout2.spinner_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSelectedItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup, so a break leaves the missing view's id in it; e.g.
    // arrow found but tv_title absent makes the message name tv_title.
    missingId: {
      id = ResourceIds.ic_arrow_down;
      AppCompatImageView icArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (icArrowDown == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SpinnerSelectedItemBinding((ConstraintLayout) rootView, icArrowDown, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
