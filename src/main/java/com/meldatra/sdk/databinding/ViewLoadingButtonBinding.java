/*
 * Binds a ConstraintLayout-rooted loading button made of a progress bar, a text view and a plain
 * background view. inflate builds the tree, optionally adds it to a parent, then calls bind. bind
 * looks up the progress bar, the text and the background in that order, and the first absent id
 * ends the lookup with a NullPointerException naming it. A binding is built only when all three
 * are found.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewLoadingButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AppCompatTextView tvLogin;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View viewLoginBg;

  private ViewLoadingButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull AppCompatTextView tvLogin,
      @NonNull View viewLoginBg) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tvLogin = tvLogin;
    this.viewLoginBg = viewLoginBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only for layout params; attaching, if asked, follows as a separate
    // addView.
    View root = inflater.inflate(Layout2.view_loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingButtonBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ResourceIds.tv_login;
      AppCompatTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Reached only after the progress bar and text were found; if this lookup fails, id names
      // view_login_bg in the error.
      id = ResourceIds.view_login_bg;
      View viewLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginBg == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new ViewLoadingButtonBinding((ConstraintLayout) rootView, pbLoading, tvLogin,
          viewLoginBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
