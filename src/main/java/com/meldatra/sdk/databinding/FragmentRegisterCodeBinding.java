/*
 * Binds the nine typed views of Layout2.fragment_register_code to fields, so callers can reach
 * them without id lookups. inflate creates the tree and delegates to bind. bind looks up each id
 * among rootView's descendants in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentRegisterCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btShowRemark;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivRemark;

  @NonNull
  public final ConstraintLayout llUserInfo;

  @NonNull
  public final AppCompatTextView tvHint1;

  @NonNull
  public final AppCompatTextView tvHint2;

  @NonNull
  public final AppCompatTextView tvRegisterCode;

  @NonNull
  public final AppCompatTextView tvRegisterName;

  @NonNull
  public final AppCompatTextView tvRemark;

  /**
   * Private; instances come only from bind, which passes references it has already checked for
   * null.
   */
  private FragmentRegisterCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btShowRemark, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivRemark, @NonNull ConstraintLayout llUserInfo,
      @NonNull AppCompatTextView tvHint1, @NonNull AppCompatTextView tvHint2,
      @NonNull AppCompatTextView tvRegisterCode, @NonNull AppCompatTextView tvRegisterName,
      @NonNull AppCompatTextView tvRemark) {
    this.rootView = rootView;
    this.btShowRemark = btShowRemark;
    this.ivBack = ivBack;
    this.ivRemark = ivRemark;
    this.llUserInfo = llUserInfo;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvRegisterCode = tvRegisterCode;
    this.tvRegisterName = tvRegisterName;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static FragmentRegisterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the result is the layout root rather than parent; any attaching
    // follows explicitly.
    View root = inflater.inflate(Layout2.fragment_register_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view throws here, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the resource that failed.
    // If tv_hint1 is absent, for example, the lookups for bt_show_remark through ll_user_info
    // succeed and the exception names tv_hint1.
    missingId: {
      id = ResourceIds.bt_show_remark;
      AppCompatTextView btShowRemark = ViewBindings.findChildViewById(rootView, id);
      if (btShowRemark == null) {
        break missingId;
      }

      id = ResourceIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.iv_remark;
      AppCompatImageView ivRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivRemark == null) {
        break missingId;
      }

      id = ResourceIds.ll_user_info;
      ConstraintLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = ResourceIds.tv_hint1;
      AppCompatTextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_hint2;
      AppCompatTextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_register_code;
      AppCompatTextView tvRegisterCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterCode == null) {
        break missingId;
      }

      id = ResourceIds.tv_register_name;
      AppCompatTextView tvRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterName == null) {
        break missingId;
      }

      id = ResourceIds.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // Reachable only after all nine checks; the ConstraintLayout cast throws ClassCastException
      // if the root is another type.
      return new FragmentRegisterCodeBinding((ConstraintLayout) rootView, btShowRemark, ivBack,
          ivRemark, llUserInfo, tvHint1, tvHint2, tvRegisterCode, tvRegisterName, tvRemark);
    }
    // The String local missingId does not clash with the block label, since Java keeps labels in a
    // separate namespace; it holds the resource name used in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
