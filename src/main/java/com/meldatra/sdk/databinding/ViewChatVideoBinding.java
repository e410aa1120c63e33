/*
 * Wraps the chat video layout: a ConstraintLayout root holding a CardView content container, an
 * overlay layout, a content image, a play icon and a duration text. inflate creates the views and
 * passes the root to bind, which can also wrap a view inflated elsewhere. bind looks up the five
 * children in order and returns a binding only when every one is found, otherwise it throws with
 * the missing id's name.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for layout: <verbatim>R.layout.view_chat_video</verbatim>
 */
public final class ViewChatVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView even though its id begins with cl_, so code using this field gets CardView
   * methods, not ConstraintLayout ones.
   */
  @NonNull
  public final CardView clContent;

  @NonNull
  public final ConstraintLayout clOverlay;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatTextView tvDuration;

  private ViewChatVideoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView clContent,
      @NonNull ConstraintLayout clOverlay, @NonNull AppCompatImageView ivContent,
      @NonNull AppCompatImageView ivPlay, @NonNull AppCompatTextView tvDuration) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clOverlay = clOverlay;
    this.ivContent = ivContent;
    this.ivPlay = ivPlay;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent give layout params while the
    // inflated view is still returned; attachToParent true then adds it and needs a non-null
    // parent.
    View root = inflater.inflate(Layout2.view_chat_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so a break leaves the id that failed; e.g. cl_content
    // and cl_overlay found but iv_content missing gives an exception naming iv_content.
    missingId: {
      id = ResourceIds.cl_content;
      CardView clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = ResourceIds.cl_overlay;
      ConstraintLayout clOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clOverlay == null) {
        break missingId;
      }

      id = ResourceIds.iv_content;
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = ResourceIds.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = ResourceIds.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, which throws ClassCastException if the layout's
      // root is another type.
      return new ViewChatVideoBinding((ConstraintLayout) rootView, clContent, clOverlay, ivContent,
          ivPlay, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
