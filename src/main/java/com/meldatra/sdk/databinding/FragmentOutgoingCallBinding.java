/*
 * Exposes the ConstraintLayout root of Layout2.fragment_outgoing_call and eight descendants: a
 * reject IconButtonView, image views, a controls LinearLayout, MicStatusView, SpeakerStatusView
 * and two status texts. Inflation goes through bind, which resolves every id in a fixed order. Any
 * absent view stops construction with a NullPointerException carrying that view's resource name. A
 * returned binding therefore has every field set.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.IconButtonView;
import com.meldatra.ui.common.widget.MicStatusView;
import com.meldatra.ui.common.widget.SpeakerStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Constructed only inside bind through the private constructor, so no field can be null for
 * callers.
 */
public final class FragmentOutgoingCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconButtonView btnReject;

  @NonNull
  public final AppCompatImageView icPip;

  @NonNull
  public final AppCompatImageView ivParticipantAvatar;

  @NonNull
  public final LinearLayout llCallControls;

  @NonNull
  public final MicStatusView micStatusView;

  @NonNull
  public final SpeakerStatusView speakerStatusView;

  @NonNull
  public final AppCompatTextView tvCallStatus;

  @NonNull
  public final AppCompatTextView tvParticipantName;

  private FragmentOutgoingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconButtonView btnReject, @NonNull AppCompatImageView icPip,
      @NonNull AppCompatImageView ivParticipantAvatar, @NonNull LinearLayout llCallControls,
      @NonNull MicStatusView micStatusView, @NonNull SpeakerStatusView speakerStatusView,
      @NonNull AppCompatTextView tvCallStatus, @NonNull AppCompatTextView tvParticipantName) {
    this.rootView = rootView;
    this.btnReject = btnReject;
    this.icPip = icPip;
    this.ivParticipantAvatar = ivParticipantAvatar;
    this.llCallControls = llCallControls;
    this.micStatusView = micStatusView;
    this.speakerStatusView = speakerStatusView;
    this.tvCallStatus = tvCallStatus;
    this.tvParticipantName = tvParticipantName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutgoingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutgoingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the method always receives the inflated root, and any attaching
    // happens in the next step.
    View root = inflater.inflate(Layout2.fragment_outgoing_call, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException on this
      // line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutgoingCallBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.btn_reject;
      // findChildViewById returns null for an id absent from rootView's subtree. Its generic
      // result is cast here, so a view with this id of a different class throws ClassCastException
      // rather than reaching the null check.
      IconButtonView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = ResourceIds.ic_pip;
      AppCompatImageView icPip = ViewBindings.findChildViewById(rootView, id);
      if (icPip == null) {
        break missingId;
      }

      id = ResourceIds.iv_participant_avatar;
      AppCompatImageView ivParticipantAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipantAvatar == null) {
        break missingId;
      }

      id = ResourceIds.ll_call_controls;
      LinearLayout llCallControls = ViewBindings.findChildViewById(rootView, id);
      if (llCallControls == null) {
        break missingId;
      }

      id = ResourceIds.mic_status_view;
      MicStatusView micStatusView = ViewBindings.findChildViewById(rootView, id);
      if (micStatusView == null) {
        break missingId;
      }

      id = ResourceIds.speaker_status_view;
      SpeakerStatusView speakerStatusView = ViewBindings.findChildViewById(rootView, id);
      if (speakerStatusView == null) {
        break missingId;
      }

      id = ResourceIds.tv_call_status;
      AppCompatTextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_participant_name;
      AppCompatTextView tvParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantName == null) {
        break missingId;
      }

      // Arguments match the lookup order above. The cast requires a ConstraintLayout root, or
      // ClassCastException is thrown.
      return new FragmentOutgoingCallBinding((ConstraintLayout) rootView, btnReject, icPip,
          ivParticipantAvatar, llCallControls, micStatusView, speakerStatusView, tvCallStatus,
          tvParticipantName);
    }
    // id keeps the value set just before the break. If every view up to speaker_status_view
    // resolves but tv_call_status does not, the message reports tv_call_status's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
