/*
 * Binds the layout_common_edittext layout, exposing its six required views, an edit field with its
 * clear icon and three text views, as typed final fields. The inflate overloads create the tree
 * and pass its root to bind. bind resolves the views in declaration order and returns a binding
 * only when all six exist; otherwise it throws, naming the first missing id. getRoot returns the
 * ConstraintLayout that owns every referenced view.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class LayoutCommonEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final AppCompatEditText etNickName;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvHint;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private LayoutCommonEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEdit, @NonNull AppCompatEditText etNickName,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvError, @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.clEdit = clEdit;
    this.etNickName = etNickName;
    this.ivClear = ivClear;
    this.tvCount = tvCount;
    this.tvError = tvError;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout params unresolved and the view unattached; the
    // caller adds getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. The single attach happens below and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layout2.layout_common_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonEdittextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every step records its id before searching, so a break carries the exact missing id out of
    // the block. For example, with cl_edit and et_nick_name present but iv_clear absent, id ends
    // as iv_clear and no later lookup runs.
    missingId: {
      id = ResourceIds.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = ResourceIds.et_nick_name;
      // The result is cast to AppCompatEditText on assignment; a view with this id of another
      // class throws ClassCastException rather than breaking out.
      AppCompatEditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = ResourceIds.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = ResourceIds.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = ResourceIds.tv_error;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = ResourceIds.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout succeeds only when the layout's top element has that
      // type.
      return new LayoutCommonEdittextBinding((ConstraintLayout) rootView, clEdit, etNickName,
          ivClear, tvCount, tvError, tvHint);
    }
    // Only reached by a break, so id names a real looked-up resource that getResourceName can
    // resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here keeps every public field non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
