/*
 * Binds speaker-status views inflated directly into a caller's container: a linear container, an
 * image view, a background view and a text view. inflate requires a parent, adds the layout's
 * views to it and binds the parent, so getRoot returns that container. bind resolves each id in a
 * fixed order and raises a NullPointerException naming the first one it cannot find.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSpeakerStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found through ResourceIds.mic_container, the same id ViewMicStatusBinding looks up for its
   * container.
   */
  @NonNull
  public final LinearLayout micContainer;

  @NonNull
  public final AppCompatImageView speakerIcon;

  @NonNull
  public final View speakerIconBackground;

  @NonNull
  public final AppCompatTextView speakerText;

  private ViewSpeakerStatusBinding(@NonNull View rootView, @NonNull LinearLayout micContainer,
      @NonNull AppCompatImageView speakerIcon, @NonNull View speakerIconBackground,
      @NonNull AppCompatTextView speakerText) {
    this.rootView = rootView;
    this.micContainer = micContainer;
    this.speakerIcon = speakerIcon;
    this.speakerIconBackground = speakerIconBackground;
    this.speakerText = speakerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeakerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the new views to parent
    // itself.
    inflater.inflate(Layout2.view_speaker_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSpeakerStatusBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // Example: if mic_container and speaker_icon are found but speaker_icon_background is not,
      // id holds speaker_icon_background when the block is left, and the message names it.
      id = ResourceIds.mic_container;
      LinearLayout micContainer = ViewBindings.findChildViewById(rootView, id);
      if (micContainer == null) {
        break missingId;
      }

      id = ResourceIds.speaker_icon;
      AppCompatImageView speakerIcon = ViewBindings.findChildViewById(rootView, id);
      if (speakerIcon == null) {
        break missingId;
      }

      id = ResourceIds.speaker_icon_background;
      View speakerIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (speakerIconBackground == null) {
        break missingId;
      }

      id = ResourceIds.speaker_text;
      AppCompatTextView speakerText = ViewBindings.findChildViewById(rootView, id);
      if (speakerText == null) {
        break missingId;
      }

      return new ViewSpeakerStatusBinding(rootView, micContainer, speakerIcon, speakerIconBackground, speakerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
