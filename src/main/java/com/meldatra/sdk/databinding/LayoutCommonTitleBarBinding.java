/*
 * Binds the layout_common_title_bar layout, which holds a back area, two right-side containers
 * with icons, two text views and a divider, all required. The inflate overloads create the tree
 * and delegate to bind. bind resolves the nine views by id in order, and returns a binding when
 * every one is present or throws naming the first that is absent. getRoot exposes the top
 * ConstraintLayout that owns every referenced view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class LayoutCommonTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBack;

  /**
   * Typed as ConstraintLayout; bind throws ClassCastException if the view with this id is of
   * another class.
   */
  @NonNull
  public final ConstraintLayout flTitleRightContainer;

  @NonNull
  public final ConstraintLayout flTitleRightTwoContainer;

  @NonNull
  public final AppCompatImageView ivTitleBack;

  @NonNull
  public final AppCompatImageView ivTitleRightIcon;

  @NonNull
  public final AppCompatImageView ivTitleRightTwoIcon;

  @NonNull
  public final AppCompatTextView tvTitleRightText;

  @NonNull
  public final AppCompatTextView tvTitleText;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View viewTitleDivider;

  /**
   * Private; instances exist only after bind has found all nine views, so the non-null field
   * annotations hold.
   */
  private LayoutCommonTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBack, @NonNull ConstraintLayout flTitleRightContainer,
      @NonNull ConstraintLayout flTitleRightTwoContainer, @NonNull AppCompatImageView ivTitleBack,
      @NonNull AppCompatImageView ivTitleRightIcon, @NonNull AppCompatImageView ivTitleRightTwoIcon,
      @NonNull AppCompatTextView tvTitleRightText, @NonNull AppCompatTextView tvTitleText,
      @NonNull View viewTitleDivider) {
    this.rootView = rootView;
    this.clBack = clBack;
    this.flTitleRightContainer = flTitleRightContainer;
    this.flTitleRightTwoContainer = flTitleRightTwoContainer;
    this.ivTitleBack = ivTitleBack;
    this.ivTitleRightIcon = ivTitleRightIcon;
    this.ivTitleRightTwoIcon = ivTitleRightTwoIcon;
    this.tvTitleRightText = tvTitleRightText;
    this.tvTitleText = tvTitleText;
    this.viewTitleDivider = viewTitleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved and the view stays detached
    // until the caller adds getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent serves only for layout params. The single attach below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layout2.layout_common_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTitleBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break carries out the id of the first view not
    // found. For example, if cl_back is present but fl_title_right_container is missing, id holds
    // fl_title_right_container and the later seven lookups are skipped.
    missingId: {
      id = ResourceIds.cl_back;
      // Only descendants of the root are searched; a root that is not a ViewGroup returns null
      // here and bind fails on cl_back.
      ConstraintLayout clBack = ViewBindings.findChildViewById(rootView, id);
      if (clBack == null) {
        break missingId;
      }

      id = ResourceIds.fl_title_right_container;
      ConstraintLayout flTitleRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTitleRightContainer == null) {
        break missingId;
      }

      id = ResourceIds.fl_title_right_two_container;
      ConstraintLayout flTitleRightTwoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTitleRightTwoContainer == null) {
        break missingId;
      }

      id = ResourceIds.iv_title_back;
      AppCompatImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = ResourceIds.iv_title_right_icon;
      AppCompatImageView ivTitleRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRightIcon == null) {
        break missingId;
      }

      id = ResourceIds.iv_title_right_two_icon;
      AppCompatImageView ivTitleRightTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleRightTwoIcon == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_right_text;
      AppCompatTextView tvTitleRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRightText == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_text;
      AppCompatTextView tvTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      id = ResourceIds.view_title_divider;
      // The lookup still requires a view with this id; being typed as View only loosens the class
      // check, not the presence check.
      View viewTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleDivider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise, even though every child was found.
      return new LayoutCommonTitleBarBinding((ConstraintLayout) rootView, clBack,
          flTitleRightContainer, flTitleRightTwoContainer, ivTitleBack, ivTitleRightIcon,
          ivTitleRightTwoIcon, tvTitleRightText, tvTitleText, viewTitleDivider);
    }
    // Only a break leads here, so id is the missing view's id; getResourceName gives its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying that name is thrown instead of returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
