/*
 * Holds typed references to the views of the item_collect_refine layout, whose root is a CardView
 * containing an audio area, image and file views and three text views. The two inflate overloads
 * create the layout from Layout2.item_collect_refine and hand the root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when all ten are found.
 * Callers then reach children through the public final fields and the root through getRoot, and no
 * field changes after construction.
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

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.WaveformView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCollectRefineBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clAudioView;

  @NonNull
  public final AppCompatImageView ivFile;

  @NonNull
  public final AppCompatImageView ivFileType;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatTextView tvFile;

  @NonNull
  public final AppCompatTextView tvSeconds;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final WaveformView viewMyWave;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null; the fields are final and never reassigned.
   */
  private ItemCollectRefineBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clAudioView, @NonNull AppCompatImageView ivFile,
      @NonNull AppCompatImageView ivFileType, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivPlay,
      @NonNull AppCompatTextView tvFile, @NonNull AppCompatTextView tvSeconds,
      @NonNull AppCompatTextView tvText, @NonNull WaveformView viewMyWave) {
    this.rootView = rootView;
    this.clAudioView = clAudioView;
    this.ivFile = ivFile;
    this.ivFileType = ivFileType;
    this.ivImage = ivImage;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.tvFile = tvFile;
    this.tvSeconds = tvSeconds;
    this.tvText = tvText;
    this.viewMyWave = viewMyWave;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectRefineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached; use the three-argument form when the view goes inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectRefineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while
    // leaving attachment to the next step; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(Layout2.item_collect_refine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectRefineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Checks run in declaration order and stop at the first miss, so only one id is reported even
    // if several views are absent; id always holds the id of the view that failed.
    missingId: {
      id = ResourceIds.cl_audio_view;
      ConstraintLayout clAudioView = ViewBindings.findChildViewById(rootView, id);
      if (clAudioView == null) {
        break missingId;
      }

      id = ResourceIds.iv_file;
      AppCompatImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = ResourceIds.iv_file_type;
      AppCompatImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = ResourceIds.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = ResourceIds.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = ResourceIds.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ResourceIds.tv_file;
      AppCompatTextView tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      id = ResourceIds.tv_seconds;
      AppCompatTextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      id = ResourceIds.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = ResourceIds.view_my_wave;
      WaveformView viewMyWave = ViewBindings.findChildViewById(rootView, id);
      if (viewMyWave == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the inflated root to be a
      // CardView and throws ClassCastException otherwise.
      return new ItemCollectRefineBinding((CardView) rootView, clAudioView, ivFile, ivFileType,
          ivImage, ivMore, ivPlay, tvFile, tvSeconds, tvText, viewMyWave);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, so a
    // missing tv_seconds is reported by that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
