/*
 * Gives typed access to an emote cell whose root layout is itself exposed as a field next to its
 * one image child. The inflate overloads inflate the cell and pass the root to bind. bind needs
 * only iv_emote to exist and takes the second field straight from the root.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemEmoteClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmote;

  @NonNull
  public final RelativeLayout rlEmote;

  /**
   * rootView and rlEmote are passed the same object by bind.
   */
  private ItemEmoteClassBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivEmote, @NonNull RelativeLayout rlEmote) {
    this.rootView = rootView;
    this.ivEmote = ivEmote;
    this.rlEmote = rlEmote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmoteClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmoteClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is done by the next step, and
    // only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(Layout2.item_emote_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmoteClassBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.iv_emote;
      // The iv_emote search is the only check in bind that can fail with the missing-view error.
      AppCompatImageView ivEmote = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmote == null) {
        break missingId;
      }

      // No lookup is needed here, so this field can never be missing. A root that is not a
      // RelativeLayout throws ClassCastException on this cast.
      RelativeLayout rlEmote = (RelativeLayout) rootView;

      return new ItemEmoteClassBinding((RelativeLayout) rootView, ivEmote, rlEmote);
    }
    // Only iv_emote can reach this line, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
