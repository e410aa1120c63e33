package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layouts;
import com.meldatra.sdk.ResourceIds;

import o1.a_2;
import o1.b_2;

/**
 * Holds the root and the single emote image of a list item. ivEmote is non-null because bind
 * constructs only after finding it.
 */
public final class ItemListEmoteBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmote;

  private ItemListEmoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmote) {
    this.rootView = rootView;
    this.ivEmote = ivEmote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListEmoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListEmoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent needs it non-null, or
    // parent.addView throws.
    View root = inflater.inflate(Layouts.item_list_emote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListEmoteBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set.
    int id;
    missingId: {
      id = ResourceIds.iv_emote;
      AppCompatImageView ivEmote = b_2.a(rootView, id);
      if (ivEmote == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemListEmoteBinding((ConstraintLayout) rootView, ivEmote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
