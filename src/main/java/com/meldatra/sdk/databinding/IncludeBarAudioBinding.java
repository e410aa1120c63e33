/*
 * Binds the audio bottom bar layout: a nested constraint container, a guideline, four image views
 * and two text views. inflate produces the root and bind resolves all eight children by id, in a
 * fixed order, before the private constructor stores them. Callers get either a fully populated
 * binding or a NullPointerException naming the first id that was missing.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class IncludeBarAudioBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clBottomBarAudio;

  public final Guideline glBottomAudio;

  public final AppCompatImageView ivPolygon;

  public final AppCompatImageView ivRedEllipse;

  public final AppCompatImageView ivSendAudio;

  public final AppCompatImageView ivTrash;

  public final AppCompatTextView tvAudioSend;

  public final AppCompatTextView tvTime;

  private IncludeBarAudioBinding(ConstraintLayout rootView, ConstraintLayout clBottomBarAudio,
      Guideline glBottomAudio, AppCompatImageView ivPolygon, AppCompatImageView ivRedEllipse,
      AppCompatImageView ivSendAudio, AppCompatImageView ivTrash, AppCompatTextView tvAudioSend,
      AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.clBottomBarAudio = clBottomBarAudio;
    this.glBottomAudio = glBottomAudio;
    this.ivPolygon = ivPolygon;
    this.ivRedEllipse = ivRedEllipse;
    this.ivSendAudio = ivSendAudio;
    this.ivTrash = ivTrash;
    this.tvAudioSend = tvAudioSend;
    this.tvTime = tvTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IncludeBarAudioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeBarAudioBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. A null parent, as passed
    // by the single-argument overload, works only while attachToParent stays false, because
    // addView would otherwise run on null.
    View root = inflater.inflate(Layout2.include_bar_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeBarAudioBinding bind(View rootView) {
    int id;
    // The labeled block acts as a single exit for all eight null checks. Each check breaks out to
    // the shared error path instead of repeating the throw.
    missingId: {
      id = ResourceIds.cl_bottom_bar_audio;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // cl_bottom_bar_audio must be a descendant even though it is also a ConstraintLayout.
      ConstraintLayout clBottomBarAudio = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBarAudio == null) {
        break missingId;
      }

      id = ResourceIds.gl_bottom_audio;
      // A Guideline is a view in the hierarchy too, so it is looked up and null-checked like the
      // visible widgets.
      Guideline glBottomAudio = ViewBindings.findChildViewById(rootView, id);
      if (glBottomAudio == null) {
        break missingId;
      }

      id = ResourceIds.iv_polygon;
      AppCompatImageView ivPolygon = ViewBindings.findChildViewById(rootView, id);
      if (ivPolygon == null) {
        break missingId;
      }

      id = ResourceIds.iv_red_ellipse;
      AppCompatImageView ivRedEllipse = ViewBindings.findChildViewById(rootView, id);
      if (ivRedEllipse == null) {
        break missingId;
      }

      id = ResourceIds.iv_send_audio;
      AppCompatImageView ivSendAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivSendAudio == null) {
        break missingId;
      }

      id = ResourceIds.iv_trash;
      AppCompatImageView ivTrash = ViewBindings.findChildViewById(rootView, id);
      if (ivTrash == null) {
        break missingId;
      }

      id = ResourceIds.tv_audio_send;
      AppCompatTextView tvAudioSend = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSend == null) {
        break missingId;
      }

      id = ResourceIds.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Every local is non-null here. The root is cast to ConstraintLayout, which must match the
      // layout's top-level element.
      return new IncludeBarAudioBinding((ConstraintLayout) rootView, clBottomBarAudio, glBottomAudio,
          ivPolygon, ivRedEllipse, ivSendAudio, ivTrash, tvAudioSend, tvTime);
    }
    // For example, if the first six lookups succeed and tv_audio_send is absent, id still holds
    // ResourceIds.tv_audio_send. The message then names that resource, and tv_time is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
