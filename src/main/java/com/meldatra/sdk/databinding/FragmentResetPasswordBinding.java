/*
 * Binds Layout2.fragment_reset_password. inflate creates the view tree and passes it to bind,
 * which resolves the confirm button, both password inputs and the title bar by id, and throws if
 * any of them is missing. The returned object keeps these four views and the ConstraintLayout root
 * for the caller.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;
import com.meldatra.ui.common.widget.PasswordInputView;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btConfirm;

  /**
   * Two separate PasswordInputView references under different ids; the binding only holds them and
   * does not compare their contents.
   */
  @NonNull
  public final PasswordInputView pivPwd;

  @NonNull
  public final PasswordInputView pivPwdAgain;

  @NonNull
  public final CommonTitleBar titleBar;

  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btConfirm, @NonNull PasswordInputView pivPwd,
      @NonNull PasswordInputView pivPwdAgain, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.pivPwd = pivPwd;
    this.pivPwdAgain = pivPwdAgain;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that the returned view is the layout's own root, then adds it to
   * parent by hand. A null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Ids are checked in the order bt_confirm, piv_pwd, piv_pwd_again, title_bar. With piv_pwd and
    // title_bar both absent, the message names piv_pwd.
    missingId: {
      id = ResourceIds.bt_confirm;
      AppCompatButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = ResourceIds.piv_pwd;
      PasswordInputView pivPwd = ViewBindings.findChildViewById(rootView, id);
      if (pivPwd == null) {
        break missingId;
      }

      id = ResourceIds.piv_pwd_again;
      PasswordInputView pivPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (pivPwdAgain == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, btConfirm, pivPwd,
          pivPwdAgain, titleBar);
    }
    // The failing id is turned into its resource name so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
