/*
 * Binds the item_country layout, a ConstraintLayout root with a selection image and a country-name
 * text view. Unlike the child views, layoutSelect is not looked up by id: bind casts the root
 * itself, so layoutSelect and getRoot return the same object. inflate creates the tree and
 * delegates to bind, which throws naming the first missing child.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelected;

  /**
   * Same instance as rootView, so listeners or state set through either one affect the other.
   */
  @NonNull
  public final ConstraintLayout layoutSelect;

  @NonNull
  public final AppCompatTextView tvCountryName;

  private ItemCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelected, @NonNull ConstraintLayout layoutSelect,
      @NonNull AppCompatTextView tvCountryName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.layoutSelect = layoutSelect;
    this.tvCountryName = tvCountryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(Layout2.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // findChildViewById searches below the root and never returns the root itself, which is why
    // layoutSelect is taken by casting rather than by lookup.
    missingId: {
      id = ResourceIds.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // The root view itself is the selectable layout.
      ConstraintLayout layoutSelect = (ConstraintLayout) rootView;

      // The root cast above does not touch id, so a miss here reports tv_country_name. A root that
      // is not a ConstraintLayout throws ClassCastException before this lookup is reached.
      id = ResourceIds.tv_country_name;
      AppCompatTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      return new ItemCountryBinding((ConstraintLayout) rootView, ivSelected, layoutSelect,
          tvCountryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
