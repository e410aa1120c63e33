/*
 * Holds typed references to the views of the item_audio_sent layout, whose root is a
 * ConstraintLayout, including a LottieAnimationView and a WaveformView. Both inflate overloads
 * build the layout from Layout2.item_audio_sent and pass its root to bind. bind finds seven
 * required children in a fixed order, casts each to its class and gives them to the private
 * constructor. A missing child ends construction with a NullPointerException naming its resource
 * id.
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
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatStatusView;
import com.meldatra.ui.common.widget.WaveformView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAudioSentBinding implements ViewBinding {
  /**
   * Returned by getRoot; a root that is not a ConstraintLayout fails the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clMyContent;

  @NonNull
  public final AppCompatImageView ivMyStatus;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView tvMyLeftSeconds;

  @NonNull
  public final ChatStatusView viewChatStatus;

  @NonNull
  public final WaveformView viewMyWave;

  /**
   * Private, so bind is the only way in, and every argument has passed a null check first.
   */
  private ItemAudioSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clMyContent,
      @NonNull AppCompatImageView ivMyStatus, @NonNull LottieAnimationView lottieView,
      @NonNull AppCompatTextView tvMyLeftSeconds, @NonNull ChatStatusView viewChatStatus,
      @NonNull WaveformView viewMyWave) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clMyContent = clMyContent;
    this.ivMyStatus = ivMyStatus;
    this.lottieView = lottieView;
    this.tvMyLeftSeconds = tvMyLeftSeconds;
    this.viewChatStatus = viewChatStatus;
    this.viewMyWave = viewMyWave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params suited to it; attaching is done by the
    // addView below, so the root is added once.
    View root = inflater.inflate(Layout2.item_audio_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioSentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports the id last looked up.
    int id;
    // With cb_select present and cl_my_content absent, id holds ResourceIds.cl_my_content at the
    // break, so the message names it and the last five ids are never searched.
    missingId: {
      id = ResourceIds.cb_select;
      // Lookups search below rootView, not the root itself; a view of another class under the id
      // fails the cast with ClassCastException.
      AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ResourceIds.cl_my_content;
      ConstraintLayout clMyContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMyContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_my_status;
      AppCompatImageView ivMyStatus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMyStatus == null) {
        break missingId;
      }

      id = ResourceIds.lottieView;
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.tv_my_left_seconds;
      AppCompatTextView tvMyLeftSeconds = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMyLeftSeconds == null) {
        break missingId;
      }

      id = ResourceIds.view_chat_status;
      ChatStatusView viewChatStatus = (ChatStatusView) ViewBindings.findChildViewById(rootView, id);
      if (viewChatStatus == null) {
        break missingId;
      }

      id = ResourceIds.view_my_wave;
      WaveformView viewMyWave = (WaveformView) ViewBindings.findChildViewById(rootView, id);
      if (viewMyWave == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast is the last check.
      return new ItemAudioSentBinding((ConstraintLayout) rootView, cbSelect, clMyContent, ivMyStatus,
          lottieView, tvMyLeftSeconds, viewChatStatus, viewMyWave);
    }
    // Only a break reaches here, so id names the failed lookup, and getResourceName turns it into
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
