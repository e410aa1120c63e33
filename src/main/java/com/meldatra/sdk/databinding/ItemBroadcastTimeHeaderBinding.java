/*
 * Binds a time-header row whose whole layout is one AppCompatTextView, so getRoot and tvTime
 * return the same view; bind does no child lookups and only checks and casts the root.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.meldatra.sdk.Layout2;

import androidx.viewbinding.ViewBinding;

public final class ItemBroadcastTimeHeaderBinding implements ViewBinding {
  private final AppCompatTextView rootView;

  public final AppCompatTextView tvTime;

  private ItemBroadcastTimeHeaderBinding(AppCompatTextView rootView,
      AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.tvTime = tvTime;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  public static ItemBroadcastTimeHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBroadcastTimeHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.item_broadcast_time_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBroadcastTimeHeaderBinding bind(View rootView) {
    // This explicit null check is the only validation, since no child lookup exists that could
    // report a missing ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is any other view class.
    AppCompatTextView tvTime = (AppCompatTextView) rootView;

    return new ItemBroadcastTimeHeaderBinding((AppCompatTextView) rootView, tvTime);
  }
}
