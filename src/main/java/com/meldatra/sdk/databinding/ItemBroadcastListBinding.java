/*
 * Binds one broadcast list row: a ConstraintLayout root with 26 required children, kept in public
 * final fields. The children include a button, a checkbox, a Lottie animation, a WaveformView, a
 * CardView, a Barrier, and several image views, text views and nested layouts. Both inflate
 * overloads create the row from its layout resource, add it to a parent if asked, and pass the
 * root to bind. bind looks up every child, and the constructor stores them. An instance exists
 * only when every required view was found, so callers can use the fields and getRoot without
 * searching the tree again.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.WaveformView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds view references only: it sets no content and registers no listeners, so everything shown
 * in the row is set by callers through these fields.
 */
public final class ItemBroadcastListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind, cast
   * to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Barrier barrierContent;

  public final AppCompatButton btnSend;

  public final AppCompatCheckBox checkbox;

  public final ConstraintLayout clOtherContent;

  public final ConstraintLayout clOtherFileContent;

  public final CardView cvContent;

  public final AppCompatImageView ivOtherFile;

  public final AppCompatImageView ivOtherStatus;

  public final AppCompatImageView ivTypeEmo;

  public final AppCompatImageView ivTypePic;

  public final AppCompatImageView ivVideo;

  public final ConstraintLayout llContentAudio;

  public final ConstraintLayout llContentEmo;

  public final ConstraintLayout llContentFile;

  public final ConstraintLayout llContentPic;

  public final ConstraintLayout llContentVideo;

  public final LottieAnimationView lottieView;

  public final AppCompatTextView tvContentTxt;

  public final AppCompatTextView tvOtherFile;

  public final AppCompatTextView tvOtherLeftSeconds;

  public final AppCompatTextView tvSendAlready;

  public final AppCompatTextView tvSendTarget;

  public final AppCompatTextView tvVideoSeconds;

  public final View viewLine;

  public final View viewMask;

  public final WaveformView viewOtherWave;

  /**
   * Private, so bind is the only way to get an instance; it does no checks of its own, because
   * bind has already rejected every null view before calling it.
   */
  private ItemBroadcastListBinding(ConstraintLayout rootView,
      Barrier barrierContent, AppCompatButton btnSend,
      AppCompatCheckBox checkbox, ConstraintLayout clOtherContent,
      ConstraintLayout clOtherFileContent, CardView cvContent,
      AppCompatImageView ivOtherFile, AppCompatImageView ivOtherStatus,
      AppCompatImageView ivTypeEmo, AppCompatImageView ivTypePic,
      AppCompatImageView ivVideo, ConstraintLayout llContentAudio,
      ConstraintLayout llContentEmo, ConstraintLayout llContentFile,
      ConstraintLayout llContentPic, ConstraintLayout llContentVideo,
      LottieAnimationView lottieView, AppCompatTextView tvContentTxt,
      AppCompatTextView tvOtherFile, AppCompatTextView tvOtherLeftSeconds,
      AppCompatTextView tvSendAlready, AppCompatTextView tvSendTarget,
      AppCompatTextView tvVideoSeconds, View viewLine, View viewMask,
      WaveformView viewOtherWave) {
    this.rootView = rootView;
    this.barrierContent = barrierContent;
    this.btnSend = btnSend;
    this.checkbox = checkbox;
    this.clOtherContent = clOtherContent;
    this.clOtherFileContent = clOtherFileContent;
    this.cvContent = cvContent;
    this.ivOtherFile = ivOtherFile;
    this.ivOtherStatus = ivOtherStatus;
    this.ivTypeEmo = ivTypeEmo;
    this.ivTypePic = ivTypePic;
    this.ivVideo = ivVideo;
    this.llContentAudio = llContentAudio;
    this.llContentEmo = llContentEmo;
    this.llContentFile = llContentFile;
    this.llContentPic = llContentPic;
    this.llContentVideo = llContentVideo;
    this.lottieView = lottieView;
    this.tvContentTxt = tvContentTxt;
    this.tvOtherFile = tvOtherFile;
    this.tvOtherLeftSeconds = tvOtherLeftSeconds;
    this.tvSendAlready = tvSendAlready;
    this.tvSendTarget = tvSendTarget;
    this.tvVideoSeconds = tvVideoSeconds;
    this.viewLine = viewLine;
    this.viewMask = viewMask;
    this.viewOtherWave = viewOtherWave;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout methods
   * on the root without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the row's root gets no LayoutParams from a parent and is not attached; the
   * caller must add it and supply params itself.
   */
  public static ItemBroadcastListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  public static ItemBroadcastListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still builds the root's LayoutParams from parent, and
    // makes inflate return the row's own root rather than parent, which is the view bind needs.
    View root = inflater.inflate(Layout2.item_broadcast_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception comes after the row is
    // already inside parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that holds all 26 IDs; a child with the right ID but the
   * wrong class fails its cast with ClassCastException rather than the missing-view message.
   */
  public static ItemBroadcastListBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the ID just tried, so
    // the code after the block knows which one failed; the success path returns from inside the
    // block and never reaches the throw.
    missingId: {
      id = ResourceIds.barrier_content;
      // findChildViewById searches the views under rootView; the cast comes before the null check,
      // and casting null succeeds, so only a non-null view of the wrong class throws here.
      Barrier barrierContent = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierContent == null) {
        break missingId;
      }

      id = ResourceIds.btn_send;
      AppCompatButton btnSend = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // Example: if barrier_content and btn_send are found but this lookup returns null, the break
      // leaves id equal to ResourceIds.checkbox, and the thrown message names that resource.
      id = ResourceIds.checkbox;
      AppCompatCheckBox checkbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_content;
      ConstraintLayout clOtherContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clOtherContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_other_file_content;
      ConstraintLayout clOtherFileContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clOtherFileContent == null) {
        break missingId;
      }

      id = ResourceIds.cv_content;
      CardView cvContent = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_file;
      AppCompatImageView ivOtherFile = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherFile == null) {
        break missingId;
      }

      id = ResourceIds.iv_other_status;
      AppCompatImageView ivOtherStatus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOtherStatus == null) {
        break missingId;
      }

      id = ResourceIds.iv_type_emo;
      AppCompatImageView ivTypeEmo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTypeEmo == null) {
        break missingId;
      }

      id = ResourceIds.iv_type_pic;
      AppCompatImageView ivTypePic = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTypePic == null) {
        break missingId;
      }

      id = ResourceIds.iv_video;
      AppCompatImageView ivVideo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = ResourceIds.ll_content_audio;
      ConstraintLayout llContentAudio = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContentAudio == null) {
        break missingId;
      }

      id = ResourceIds.ll_content_emo;
      ConstraintLayout llContentEmo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContentEmo == null) {
        break missingId;
      }

      id = ResourceIds.ll_content_file;
      ConstraintLayout llContentFile = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContentFile == null) {
        break missingId;
      }

      id = ResourceIds.ll_content_pic;
      ConstraintLayout llContentPic = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContentPic == null) {
        break missingId;
      }

      id = ResourceIds.ll_content_video;
      ConstraintLayout llContentVideo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContentVideo == null) {
        break missingId;
      }

      id = ResourceIds.lottieView;
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.tv_content_txt;
      AppCompatTextView tvContentTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentTxt == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_file;
      AppCompatTextView tvOtherFile = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherFile == null) {
        break missingId;
      }

      id = ResourceIds.tv_other_left_seconds;
      AppCompatTextView tvOtherLeftSeconds = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLeftSeconds == null) {
        break missingId;
      }

      id = ResourceIds.tv_send_already;
      AppCompatTextView tvSendAlready = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendAlready == null) {
        break missingId;
      }

      id = ResourceIds.tv_send_target;
      AppCompatTextView tvSendTarget = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendTarget == null) {
        break missingId;
      }

      id = ResourceIds.tv_video_seconds;
      AppCompatTextView tvVideoSeconds = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSeconds == null) {
        break missingId;
      }

      id = ResourceIds.view_line;
      // No cast here or for view_mask: any View subclass with this ID is accepted.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = ResourceIds.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = ResourceIds.view_other_wave;
      WaveformView viewOtherWave = (WaveformView) ViewBindings.findChildViewById(rootView, id);
      if (viewOtherWave == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that holds every ID but is not
      // a ConstraintLayout fails here with ClassCastException.
      return new ItemBroadcastListBinding((ConstraintLayout) rootView, barrierContent, btnSend,
          checkbox, clOtherContent, clOtherFileContent, cvContent, ivOtherFile, ivOtherStatus,
          ivTypeEmo, ivTypePic, ivVideo, llContentAudio, llContentEmo, llContentFile, llContentPic,
          llContentVideo, lottieView, tvContentTxt, tvOtherFile, tvOtherLeftSeconds, tvSendAlready,
          tvSendTarget, tvVideoSeconds, viewLine, viewMask, viewOtherWave);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lacks a view is rejected at bind time, instead of leaving a
    // null field to fail later when it is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
