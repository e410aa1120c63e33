/*
 * Wraps the primary button layout: a ConstraintLayout root with an icon, a loading ProgressBar and
 * a label text. inflate creates the tree and bind collects the children, returning a binding only
 * when all are found and otherwise throwing with the missing id's resource name. The clAll field
 * refers to the root itself rather than a child.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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
 * ViewBinding for layout: <verbatim>R.layout.view_common_primary_button</verbatim>
 */
public final class ViewCommonPrimaryButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AppCompatTextView tvButtonText;

  private ViewCommonPrimaryButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull AppCompatImageView ivIcon,
      @NonNull ProgressBar pbLoading, @NonNull AppCompatTextView tvButtonText) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.ivIcon = ivIcon;
    this.pbLoading = pbLoading;
    this.tvButtonText = tvButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a non-null parent only supplies layout params; attachToParent true
    // adds the view afterwards and needs a non-null parent.
    View root = inflater.inflate(Layout2.view_common_primary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonPrimaryButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clAll is the root view cast, not a looked-up child, so it cannot trigger a break and
      // leaves id unset; rootView and clAll end up as the same object.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      // From here id tracks each lookup, so a break reports the failing one; e.g. iv_icon found
      // but pb_loading missing names pb_loading.
      id = ResourceIds.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ResourceIds.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ResourceIds.tv_button_text;
      AppCompatTextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clAll.
      return new ViewCommonPrimaryButtonBinding((ConstraintLayout) rootView, clAll, ivIcon,
          pbLoading, tvButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
