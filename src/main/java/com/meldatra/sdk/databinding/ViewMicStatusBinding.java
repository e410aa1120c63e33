/*
 * Binds a layout inflated directly into a caller's container, exposing a linear container, an
 * image view, a background view and a text view. inflate requires a parent, lets the inflater add
 * the new views to it, then binds the parent itself, so getRoot returns the caller's container
 * rather than a new view. bind checks the four ids in order and throws on the first one missing.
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

public final class ViewMicStatusBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it can be the caller's own container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout micContainer;

  @NonNull
  public final AppCompatImageView micIcon;

  @NonNull
  public final View micIconBackground;

  @NonNull
  public final AppCompatTextView micText;

  private ViewMicStatusBinding(@NonNull View rootView, @NonNull LinearLayout micContainer,
      @NonNull AppCompatImageView micIcon, @NonNull View micIconBackground,
      @NonNull AppCompatTextView micText) {
    this.rootView = rootView;
    this.micContainer = micContainer;
    this.micIcon = micIcon;
    this.micIconBackground = micIconBackground;
    this.micText = micText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMicStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail here with the message parent, before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so this method has no
    // detached variant.
    inflater.inflate(Layout2.view_mic_status, parent);
    // Lookups then search everything under parent, not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static ViewMicStatusBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.mic_container;
      LinearLayout micContainer = ViewBindings.findChildViewById(rootView, id);
      if (micContainer == null) {
        break missingId;
      }

      id = ResourceIds.mic_icon;
      AppCompatImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = ResourceIds.mic_icon_background;
      View micIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (micIconBackground == null) {
        break missingId;
      }

      id = ResourceIds.mic_text;
      AppCompatTextView micText = ViewBindings.findChildViewById(rootView, id);
      if (micText == null) {
        break missingId;
      }

      return new ViewMicStatusBinding(rootView, micContainer, micIcon, micIconBackground, micText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
