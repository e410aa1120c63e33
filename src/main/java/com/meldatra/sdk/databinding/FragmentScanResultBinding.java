/*
 * Gives typed access to the ten required child views of Layout2.fragment_scan_result and to its
 * ConstraintLayout root. inflate produces the view tree and passes it to bind. bind finds each
 * view by id, stops at the first one that is absent and throws, and otherwise passes all ten to
 * the private constructor.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class FragmentScanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A text view despite the bt prefix; the view under bt_show_remark must be castable to
   * AppCompatTextView, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btShowRemark;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivBgMask;

  /**
   * The view under iv_head_image must be a RoundedImageView from the rounded image view library,
   * not a plain image view.
   */
  @NonNull
  public final RoundedImageView ivHeadImage;

  @NonNull
  public final AppCompatImageView ivRemark;

  /**
   * A ConstraintLayout despite the ll prefix; bind casts the found view to this type.
   */
  @NonNull
  public final ConstraintLayout llUserInfo;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRemark;

  @NonNull
  public final AppCompatTextView tvSign;

  /**
   * Only bind calls this constructor, and only once every argument has been found.
   */
  private FragmentScanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btShowRemark, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivBgMask,
      @NonNull RoundedImageView ivHeadImage, @NonNull AppCompatImageView ivRemark,
      @NonNull ConstraintLayout llUserInfo, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRemark, @NonNull AppCompatTextView tvSign) {
    this.rootView = rootView;
    this.btShowRemark = btShowRemark;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivBgMask = ivBgMask;
    this.ivHeadImage = ivHeadImage;
    this.ivRemark = ivRemark;
    this.llUserInfo = llUserInfo;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters while inflating, and the root is attached to it
   * by hand afterwards. A null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.fragment_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow field order. If iv_bg and tv_name are both absent, id holds iv_bg at the
    // break, and that is the only name reported.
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

      id = ResourceIds.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ResourceIds.iv_bg_mask;
      AppCompatImageView ivBgMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBgMask == null) {
        break missingId;
      }

      id = ResourceIds.iv_head_image;
      RoundedImageView ivHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadImage == null) {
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

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_remark;
      AppCompatTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = ResourceIds.tv_sign;
      AppCompatTextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentScanResultBinding((ConstraintLayout) rootView, btShowRemark, ivBack, ivBg,
          ivBgMask, ivHeadImage, ivRemark, llUserInfo, tvName, tvRemark, tvSign);
    }
    // id still holds the id of the failed lookup, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
