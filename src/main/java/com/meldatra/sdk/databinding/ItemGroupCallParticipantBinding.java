/*
 * Turns one participant tile of a group call (avatar, mic state, speaking indicator, a Lottie
 * animation, a name and a mask view) into typed fields. inflate builds the tree from
 * Layout2.item_group_call_participant and always delegates to bind. bind takes the container from
 * the root, then requires six child ids in order, so a layout missing any one of them fails before
 * the binding exists. getRoot and containerParticipant return the same object, so changes made
 * through either affect the same view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupCallParticipantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerParticipant;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivMicStatus;

  @NonNull
  public final AppCompatImageView ivSpeaking;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final View viewMask;

  private ItemGroupCallParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerParticipant, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivMicStatus, @NonNull AppCompatImageView ivSpeaking,
      @NonNull LottieAnimationView lottieView, @NonNull AppCompatTextView tvName,
      @NonNull View viewMask) {
    this.rootView = rootView;
    this.containerParticipant = containerParticipant;
    this.ivAvatar = ivAvatar;
    this.ivMicStatus = ivMicStatus;
    this.ivSpeaking = ivSpeaking;
    this.lottieView = lottieView;
    this.tvName = tvName;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupCallParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached tile without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupCallParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tile is inflated detached and attached below only on request. In that case parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(Layout2.item_group_call_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupCallParticipantBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root layout itself serves as the participant container.
      ConstraintLayout containerParticipant = (ConstraintLayout) rootView;
      // The container cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      id = ResourceIds.iv_avatar;
      AppCompatImageView ivAvatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.iv_mic_status;
      AppCompatImageView ivMicStatus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMicStatus == null) {
        break missingId;
      }

      id = ResourceIds.iv_speaking;
      AppCompatImageView ivSpeaking = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaking == null) {
        break missingId;
      }

      id = ResourceIds.lottieView;
      // Any view under lottieView that is not a LottieAnimationView fails this cast.
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.view_Mask;
      // viewMask is kept as a plain View, so any class is accepted under view_Mask.
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as containerParticipant. Its cast already
      // succeeded above, so it cannot fail here.
      return new ItemGroupCallParticipantBinding((ConstraintLayout) rootView, containerParticipant,
          ivAvatar, ivMicStatus, ivSpeaking, lottieView, tvName, viewMask);
    }
    // Example: if iv_speaking is missing, id holds iv_speaking and that name is reported.
    // lottieView, tv_name and view_Mask are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
