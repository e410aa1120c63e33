/*
 * Binds the layout_common_function_bar layout, which holds a switch, two guidelines, three image
 * views and four text views, all required. The inflate overloads build the tree and call bind.
 * bind finds each view by id in a fixed order, returns a binding once all ten exist, and otherwise
 * throws with the name of the first missing one. The fields only reference views inside the tree
 * that getRoot returns, so they remain valid as long as that tree is used.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CustomSwitchView;

public final class LayoutCommonFunctionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CustomSwitchView; a view with the csv_status id of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final CustomSwitchView csvStatus;

  /**
   * Guidelines are looked up like any other child and must be present, even though they only
   * position other views.
   */
  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivValue;

  @NonNull
  public final AppCompatTextView tvBadge;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvValue;

  /**
   * Private, so only bind creates instances, after every lookup has returned non-null.
   */
  private LayoutCommonFunctionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSwitchView csvStatus, @NonNull Guideline glEnd, @NonNull Guideline glStart,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivValue, @NonNull AppCompatTextView tvBadge,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.csvStatus = csvStatus;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivValue = ivValue;
    this.tvBadge = tvBadge;
    this.tvCopy = tvCopy;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonFunctionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonFunctionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is done once below,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(Layout2.layout_common_function_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonFunctionBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block. id is set before each search, so a break leaves it on the first absent view.
    // With csv_status, gl_end and gl_start found but iv_arrow missing, id ends as iv_arrow and the
    // remaining six lookups are skipped.
    missingId: {
      id = ResourceIds.csv_status;
      // findChildViewById searches below the root only; a root that is not a ViewGroup gives null
      // here, so bind fails on csv_status.
      CustomSwitchView csvStatus = ViewBindings.findChildViewById(rootView, id);
      if (csvStatus == null) {
        break missingId;
      }

      id = ResourceIds.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = ResourceIds.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = ResourceIds.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ResourceIds.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ResourceIds.iv_value;
      AppCompatImageView ivValue = ViewBindings.findChildViewById(rootView, id);
      if (ivValue == null) {
        break missingId;
      }

      id = ResourceIds.tv_badge;
      AppCompatTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = ResourceIds.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      // The id is referenced with its capital letter exactly as it appears in ResourceIds.
      id = ResourceIds.tv_Title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_value;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // All ten views were found. The cast still throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new LayoutCommonFunctionBarBinding((ConstraintLayout) rootView, csvStatus, glEnd,
          glStart, ivArrow, ivIcon, ivValue, tvBadge, tvCopy, tvTitle, tvValue);
    }
    // Reached only by a break, so id is the missing view's id; getResourceName renders it as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here guarantees that no caller receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
