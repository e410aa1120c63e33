/*
 * Binds the fragment_group_call layout, holding its root ConstraintLayout and sixteen child views
 * found by ID as final, non-null fields. inflate produces the tree and passes it to bind, and bind
 * can also be called on a tree created elsewhere. bind looks up each ID in the order the fields
 * are declared and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException with the name of the first ID it could not find.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.MicStatusView;
import com.meldatra.ui.common.widget.SpeakerStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGroupCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five ConstraintLayout fields are found beneath the root and are separate objects from
   * rootView, which is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clBottomBar;

  @NonNull
  public final ConstraintLayout clCancel;

  @NonNull
  public final ConstraintLayout clMic;

  @NonNull
  public final ConstraintLayout clSpeaker;

  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final CardView cvCancel;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivFake;

  @NonNull
  public final AppCompatImageView ivMember;

  @NonNull
  public final AppCompatImageView ivPip;

  @NonNull
  public final AppCompatImageView ivSetting;

  /**
   * micStatusView and speakerStatusView are cast to their own widget types in bind, so a view of
   * another class under those IDs throws ClassCastException.
   */
  @NonNull
  public final MicStatusView micStatusView;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final SpeakerStatusView speakerStatusView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvStatus;

  /**
   * Private; bind is its only caller and passes sixteen checked, non-null children plus the cast
   * root.
   */
  private FragmentGroupCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomBar, @NonNull ConstraintLayout clCancel,
      @NonNull ConstraintLayout clMic, @NonNull ConstraintLayout clSpeaker,
      @NonNull ConstraintLayout clTitleBar, @NonNull CardView cvCancel,
      @NonNull AppCompatImageView ivCancel, @NonNull AppCompatImageView ivFake,
      @NonNull AppCompatImageView ivMember, @NonNull AppCompatImageView ivPip,
      @NonNull AppCompatImageView ivSetting, @NonNull MicStatusView micStatusView,
      @NonNull RecyclerView rvMembers, @NonNull SpeakerStatusView speakerStatusView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.clBottomBar = clBottomBar;
    this.clCancel = clCancel;
    this.clMic = clMic;
    this.clSpeaker = clSpeaker;
    this.clTitleBar = clTitleBar;
    this.cvCancel = cvCancel;
    this.ivCancel = ivCancel;
    this.ivFake = ivFake;
    this.ivMember = ivMember;
    this.ivPip = ivPip;
    this.ivSetting = ivSetting;
    this.micStatusView = micStatusView;
    this.rvMembers = rvMembers;
    this.speakerStatusView = speakerStatusView;
    this.tvCancel = tvCancel;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the root's layout params; attachToRoot false keeps the
    // return value as the layout's own root, which bind requires to be a ConstraintLayout.
    View root = inflater.inflate(Layout2.fragment_group_call, parent, false);
    if (attachToParent) {
      // If bind then throws, the root has already been added to parent and stays there.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupCallBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // Sixteen lookups run in declaration order and the first null ends the block. For example,
      // with cl_bottom_bar through iv_fake all found and iv_member absent, id holds iv_member at
      // the break, and the message names it even if later views are also absent.
      id = ResourceIds.cl_bottom_bar;
      ConstraintLayout clBottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBottomBar == null) {
        break missingId;
      }

      id = ResourceIds.cl_cancel;
      ConstraintLayout clCancel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCancel == null) {
        break missingId;
      }

      id = ResourceIds.cl_mic;
      ConstraintLayout clMic = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMic == null) {
        break missingId;
      }

      id = ResourceIds.cl_speaker;
      ConstraintLayout clSpeaker = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSpeaker == null) {
        break missingId;
      }

      id = ResourceIds.cl_title_bar;
      ConstraintLayout clTitleBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = ResourceIds.cv_cancel;
      CardView cvCancel = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvCancel == null) {
        break missingId;
      }

      id = ResourceIds.iv_cancel;
      AppCompatImageView ivCancel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = ResourceIds.iv_fake;
      AppCompatImageView ivFake = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFake == null) {
        break missingId;
      }

      id = ResourceIds.iv_member;
      AppCompatImageView ivMember = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMember == null) {
        break missingId;
      }

      id = ResourceIds.iv_pip;
      AppCompatImageView ivPip = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPip == null) {
        break missingId;
      }

      id = ResourceIds.iv_setting;
      AppCompatImageView ivSetting = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = ResourceIds.mic_status_view;
      MicStatusView micStatusView = (MicStatusView) ViewBindings.findChildViewById(rootView, id);
      if (micStatusView == null) {
        break missingId;
      }

      id = ResourceIds.rv_members;
      RecyclerView rvMembers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = ResourceIds.speaker_status_view;
      SpeakerStatusView speakerStatusView = (SpeakerStatusView) ViewBindings.findChildViewById(rootView, id);
      if (speakerStatusView == null) {
        break missingId;
      }

      id = ResourceIds.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_status;
      AppCompatTextView tvStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when none of the sixteen checks broke out of the block.
      return new FragmentGroupCallBinding((ConstraintLayout) rootView, clBottomBar, clCancel, clMic,
          clSpeaker, clTitleBar, cvCancel, ivCancel, ivFake, ivMember, ivPip, ivSetting,
          micStatusView, rvMembers, speakerStatusView, tvCancel, tvStatus);
    }
    // Runs only after a break; getResourceName converts the numeric id into a readable
    // package:type/name string so the exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix; the exception type is
    // NullPointerException whichever view failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
