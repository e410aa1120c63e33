/*
 * Binds Layout2.fragment_group_spotter_detail to typed public fields: a feedback text field, a
 * send button, an image view, two nested ConstraintLayout sections, a title bar and several text
 * views. Callers inflate through either inflate overload or pass an existing root to bind; both
 * routes end in bind. bind resolves the twelve child views in a fixed order and creates the
 * instance only when all of them are present. The first absent ID ends the search and becomes the
 * exception message, so later IDs are not checked.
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

public final class FragmentGroupSpotterDetailBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows ViewBinding's View
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSend;

  @NonNull
  public final AppCompatEditText etFeedback;

  @NonNull
  public final AppCompatImageView ivChooseImage;

  /**
   * layoutAddImage and layoutFeedback are children found by their own IDs, distinct from rootView
   * even though they share its type.
   */
  @NonNull
  public final ConstraintLayout layoutAddImage;

  @NonNull
  public final ConstraintLayout layoutFeedback;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvAddImage;

  @NonNull
  public final AppCompatTextView tvContact;

  @NonNull
  public final AppCompatTextView tvFeedbackCount;

  @NonNull
  public final AppCompatTextView tvFeedbackTitle;

  @NonNull
  public final AppCompatTextView tvReasonTitle;

  private FragmentGroupSpotterDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btSend, @NonNull AppCompatEditText etFeedback,
      @NonNull AppCompatImageView ivChooseImage, @NonNull ConstraintLayout layoutAddImage,
      @NonNull ConstraintLayout layoutFeedback, @NonNull CommonTitleBar titleBar,
      @NonNull AppCompatTextView tvAdd, @NonNull AppCompatTextView tvAddImage,
      @NonNull AppCompatTextView tvContact, @NonNull AppCompatTextView tvFeedbackCount,
      @NonNull AppCompatTextView tvFeedbackTitle, @NonNull AppCompatTextView tvReasonTitle) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.etFeedback = etFeedback;
    this.ivChooseImage = ivChooseImage;
    this.layoutAddImage = layoutAddImage;
    this.layoutFeedback = layoutFeedback;
    this.titleBar = titleBar;
    this.tvAdd = tvAdd;
    this.tvAddImage = tvAddImage;
    this.tvContact = tvContact;
    this.tvFeedbackCount = tvFeedbackCount;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvReasonTitle = tvReasonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupSpotterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupSpotterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the returned View is the layout's own root
    // rather than parent, and that root is what bind needs.
    View root = inflater.inflate(Layout2.fragment_group_spotter_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupSpotterDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first missing ID.
    int id;
    missingId: {
      id = ResourceIds.bt_send;
      // findChildViewById is cast to the local's type, so a view of another class carrying the
      // bt_send ID throws ClassCastException here rather than taking the missing-ID path.
      AppCompatButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = ResourceIds.et_feedback;
      AppCompatEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = ResourceIds.iv_choose_image;
      AppCompatImageView ivChooseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseImage == null) {
        break missingId;
      }

      id = ResourceIds.layout_add_image;
      ConstraintLayout layoutAddImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddImage == null) {
        break missingId;
      }

      id = ResourceIds.layout_feedback;
      ConstraintLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.tv_add;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = ResourceIds.tv_add_image;
      AppCompatTextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = ResourceIds.tv_contact;
      AppCompatTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = ResourceIds.tv_feedback_count;
      AppCompatTextView tvFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackCount == null) {
        break missingId;
      }

      id = ResourceIds.tv_feedback_title;
      AppCompatTextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_reason_title;
      AppCompatTextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      // Arguments go in the constructor's declared order; several are the same AppCompatTextView
      // type, so their positions alone decide which field each view lands in.
      return new FragmentGroupSpotterDetailBinding((ConstraintLayout) rootView, btSend, etFeedback,
          ivChooseImage, layoutAddImage, layoutFeedback, titleBar, tvAdd, tvAddImage, tvContact,
          tvFeedbackCount, tvFeedbackTitle, tvReasonTitle);
    }
    // Example: if every view up to tv_feedback_count is found but tv_feedback_title is not, id
    // equals ResourceIds.tv_feedback_title when control leaves the block, and that resource's name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
