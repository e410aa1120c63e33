/*
 * Gives typed access to the item_chat_status layout: a ConstraintLayout root holding a read-status
 * image, a Lottie animation view and two time labels. inflate builds the tree and passes it to
 * bind. bind requires all four children and throws, naming the first one it cannot find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

/**
 * Sets no state on its views; for example, it neither configures nor starts the Lottie animation.
 */
public final class ItemChatStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivReadStatus;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView tvDisplayTime;

  @NonNull
  public final AppCompatTextView tvMsgTime;

  /**
   * Private; bind constructs it only after every lookup has returned a non-null view.
   */
  private ItemChatStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivReadStatus, @NonNull LottieAnimationView lottieView,
      @NonNull AppCompatTextView tvDisplayTime, @NonNull AppCompatTextView tvMsgTime) {
    this.rootView = rootView;
    this.ivReadStatus = ivReadStatus;
    this.lottieView = lottieView;
    this.tvDisplayTime = tvDisplayTime;
    this.tvMsgTime = tvMsgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here; attaching happens below, so it can
    // be skipped.
    View root = inflater.inflate(Layout2.item_chat_status, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Four lookups run in order, and any null one breaks to the throw below with id pointing at
    // it. tv_msg_time is therefore checked only when the other three exist.
    missingId: {
      id = ResourceIds.iv_read_status;
      AppCompatImageView ivReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivReadStatus == null) {
        break missingId;
      }

      id = ResourceIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.tv_display_time;
      AppCompatTextView tvDisplayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayTime == null) {
        break missingId;
      }

      id = ResourceIds.tv_msg_time;
      AppCompatTextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      return new ItemChatStatusBinding((ConstraintLayout) rootView, ivReadStatus, lottieView,
          tvDisplayTime, tvMsgTime);
    }
    // The resource name makes the failure message name the absent entry instead of a raw id
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
