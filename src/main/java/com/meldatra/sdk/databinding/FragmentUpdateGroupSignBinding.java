/*
 * Binds the view tree inflated from Layout2.fragment_update_group_sign to a holder of its
 * ConstraintLayout root and seven child views. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, and then call bind. bind looks up the children in order
 * and either builds the holder through the private constructor or throws naming the first missing
 * ID.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentUpdateGroupSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSubmit;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final AppCompatEditText etGroupSign;

  @NonNull
  public final AppCompatImageView ivCloseCircle;

  @NonNull
  public final AppCompatTextView tvCharCount;

  @NonNull
  public final AppCompatTextView tvGroupSignReadonly;

  @NonNull
  public final CommonTitleBar viewTitleBar;

  /**
   * Private; bind calls it only after all seven lookups have returned non-null views, so no checks
   * are repeated here.
   */
  private FragmentUpdateGroupSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btSubmit, @NonNull ConstraintLayout clEdit,
      @NonNull AppCompatEditText etGroupSign, @NonNull AppCompatImageView ivCloseCircle,
      @NonNull AppCompatTextView tvCharCount, @NonNull AppCompatTextView tvGroupSignReadonly,
      @NonNull CommonTitleBar viewTitleBar) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.clEdit = clEdit;
    this.etGroupSign = etGroupSign;
    this.ivCloseCircle = ivCloseCircle;
    this.tvCharCount = tvCharCount;
    this.tvGroupSignReadonly = tvGroupSignReadonly;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateGroupSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateGroupSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's LayoutParams here. Attaching happens below so that bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(Layout2.fragment_update_group_sign, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateGroupSignBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its ID.
    int id;
    // Each break skips the return and reaches the throw with id set to the ID whose lookup failed.
    // For example, a layout lacking cl_edit passes bt_submit, sets id to ResourceIds.cl_edit,
    // breaks, and the message names cl_edit's resource.
    missingId: {
      id = ResourceIds.bt_submit;
      // A view with this ID that is not an AppCompatButton throws ClassCastException at this
      // assignment instead of breaking out.
      AppCompatButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = ResourceIds.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = ResourceIds.et_group_sign;
      AppCompatEditText etGroupSign = ViewBindings.findChildViewById(rootView, id);
      if (etGroupSign == null) {
        break missingId;
      }

      id = ResourceIds.iv_close_circle;
      AppCompatImageView ivCloseCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCircle == null) {
        break missingId;
      }

      id = ResourceIds.tv_char_count;
      AppCompatTextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = ResourceIds.tv_group_sign_readonly;
      AppCompatTextView tvGroupSignReadonly = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSignReadonly == null) {
        break missingId;
      }

      id = ResourceIds.view_title_bar;
      CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after every child was found.
      return new FragmentUpdateGroupSignBinding((ConstraintLayout) rootView, btSubmit, clEdit,
          etGroupSign, ivCloseCircle, tvCharCount, tvGroupSignReadonly, viewTitleBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message thrown
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
