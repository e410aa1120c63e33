package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.meldatra.sdk.Layouts;
import com.meldatra.sdk.ResourceIds;

import o1.a_2;
import o1.b_2;

/**
 * Binding for item_create_id_card: an avatar image, a radio button and a name text, all required,
 * under a ConstraintLayout root.
 */
public final class ItemCreateIdCardBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatRadioButton rbSelect;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemCreateIdCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull AppCompatRadioButton rbSelect,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rbSelect = rbSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root; the parent only supplies LayoutParams.
    View root = inflater.inflate(Layouts.item_create_id_card, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateIdCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = ResourceIds.iv_avatar;
      ShapeableImageView ivAvatar = b_2.a(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.rb_select;
      AppCompatRadioButton rbSelect = b_2.a(rootView, id);
      if (rbSelect == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      AppCompatTextView tvName = b_2.a(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A non-ConstraintLayout root fails this cast with ClassCastException, after all lookups
      // succeeded.
      return new ItemCreateIdCardBinding((ConstraintLayout) rootView, ivAvatar, rbSelect, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
