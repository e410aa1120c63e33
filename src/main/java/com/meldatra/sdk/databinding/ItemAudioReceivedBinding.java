/*
 * Holds typed references to the views of the item_audio_received layout, whose root is a
 * ConstraintLayout, including a RoundedImageView, a LottieAnimationView and a WaveformView. Both
 * inflate overloads build the layout from Layout2.item_audio_received and pass its root to bind.
 * bind looks up ten required children by their ResourceIds entries in a fixed order, casts each to
 * its expected class and hands them to the private constructor. The first child not found ends the
 * lookups with a NullPointerException naming its resource, so a built instance never holds a null
 * view.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatStatusView;
import com.meldatra.ui.common.widget.WaveformView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAudioReceivedBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to ConstraintLayout, so any other root class
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clOtherContent;

  @NonNull
  public final RoundedImageView ivOtherImg;

  @NonNull
  public final AppCompatImageView ivOtherStatus;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView tvOtherLeftSeconds;

  @NonNull
  public final AppCompatTextView tvOtherName;

  @NonNull
  public final AppCompatTextView tvOtherUserRole;

  @NonNull
  public final ChatStatusView viewChatStatus;

  @NonNull
  public final WaveformView viewOtherWave;

  /**
   * Private, so bind is the only way in; every argument has already passed its null check there.
   */
  private ItemAudioReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clOtherContent,
      @NonNull RoundedImageView ivOtherImg, @NonNull AppCompatImageView ivOtherStatus,
      @NonNull LottieAnimationView lottieView, @NonNull AppCompatTextView tvOtherLeftSeconds,
      @NonNull AppCompatTextView tvOtherName, @NonNull AppCompatTextView tvOtherUserRole,
      @NonNull ChatStatusView viewChatStatus, @NonNull WaveformView viewOtherWave) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clOtherContent = clOtherContent;
    this.ivOtherImg = ivOtherImg;
    this.ivOtherStatus = ivOtherStatus;
    this.lottieView = lottieView;
    this.tvOtherLeftSeconds = tvOtherLeftSeconds;
    this.tvOtherName = tvOtherName;
    this.tvOtherUserRole = tvOtherUserRole;
    this.viewChatStatus = viewChatStatus;
    this.viewOtherWave = viewOtherWave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only shapes the layout params and the
    // explicit addView below adds the root exactly once.
    View root = inflater.inflate(Layout2.item_audio_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioReceivedBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports the id last looked up.
    int id;
    // Order decides the report: if cb_select and cl_other_content exist but iv_other_img does not,
    // id holds ResourceIds.iv_other_img at the break, so that name appears in the message and the
    // remaining seven ids are not searched.
    missingId: {
      id = ResourceIds.cb_select;
      // findChildViewById looks only below rootView, so an id placed on the root itself is
      // reported as missing.
      AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_content;
      ConstraintLayout clOtherContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clOtherContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_img;
      // A view under this id that is not a RoundedImageView fails the cast with ClassCastException
      // instead of the missing-view error.
      RoundedImageView ivOtherImg = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherImg == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_status;
      AppCompatImageView ivOtherStatus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherStatus == null) {
        break missingId;
      }

      id = ResourceIds.lottieView;
      // The same cast rule holds for the animation view: it must be a LottieAnimationView or a
      // subclass.
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_left_seconds;
      AppCompatTextView tvOtherLeftSeconds = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLeftSeconds == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_name;
      AppCompatTextView tvOtherName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_user_role;
      AppCompatTextView tvOtherUserRole = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherUserRole == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = (ChatStatusView) ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      id = ResourceIds.view_other_wave;
      WaveformView viewOtherWave = (WaveformView) ViewBindings.findChildViewById(rootView, id);
      if (viewOtherWave == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast is the last check.
      return new ItemAudioReceivedBinding((ConstraintLayout) rootView, cbSelect, clOtherContent,
          ivOtherImg, ivOtherStatus, lottieView, tvOtherLeftSeconds, tvOtherName, tvOtherUserRole,
          viewChatStatus, viewOtherWave);
    }
    // Only a break reaches this line, so id is the failed lookup, and getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
