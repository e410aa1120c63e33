/*
 * Binds a ConstraintLayout-rooted verification-code input made of an edit text, a progress bar, a
 * text view and a background view. The inflate overloads create the root, add it to parent only
 * when asked, and pass it to bind. bind looks up et_verify, pb_loading, tv_get_ver_code and
 * view_verify_bg in that order. The first null result leaves the labeled block and throws a
 * NullPointerException with that resource's name, so a returned binding always has all four views.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewVerificationInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etVerify;

  /**
   * Looked up through ResourceIds.pb_loading, the same id ViewLoadingButtonBinding uses for its
   * progress bar.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AppCompatTextView tvGetVerCode;

  @NonNull
  public final View viewVerifyBg;

  private ViewVerificationInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etVerify, @NonNull ProgressBar pbLoading,
      @NonNull AppCompatTextView tvGetVerCode, @NonNull View viewVerifyBg) {
    this.rootView = rootView;
    this.etVerify = etVerify;
    this.pbLoading = pbLoading;
    this.tvGetVerCode = tvGetVerCode;
    this.viewVerifyBg = viewVerifyBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerificationInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerificationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the inflated root; with attach true the inflater
    // would return parent instead, and bind would receive the wrong view.
    View root = inflater.inflate(Layout2.view_verification_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerificationInputBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.et_verify;
      AppCompatEditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = ResourceIds.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ResourceIds.tv_get_ver_code;
      AppCompatTextView tvGetVerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerCode == null) {
        break missingId;
      }

      id = ResourceIds.view_verify_bg;
      View viewVerifyBg = ViewBindings.findChildViewById(rootView, id);
      if (viewVerifyBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException even though all four children were found.
      return new ViewVerificationInputBinding((ConstraintLayout) rootView, etVerify, pbLoading,
          tvGetVerCode, viewVerifyBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
