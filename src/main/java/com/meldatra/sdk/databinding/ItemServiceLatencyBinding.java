/*
 * Binds the item_service_latency layout to a status image and to latency, service name and service
 * URL text views. Its root is a LinearLayout, not a ConstraintLayout. inflate builds the tree and
 * defers to bind, which resolves the four children in order and returns a binding only when all of
 * them exist. The ids it looks up are spelled in camelCase, the same as the field names.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemServiceLatencyBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot hands callers a LinearLayout with no cast needed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatTextView tvLatency;

  @NonNull
  public final AppCompatTextView tvServiceName;

  @NonNull
  public final AppCompatTextView tvServiceUrl;

  /**
   * Only bind calls this, after each of the four lookups has returned a view.
   */
  private ItemServiceLatencyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivStatus, @NonNull AppCompatTextView tvLatency,
      @NonNull AppCompatTextView tvServiceName, @NonNull AppCompatTextView tvServiceUrl) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.tvLatency = tvLatency;
    this.tvServiceName = tvServiceName;
    this.tvServiceUrl = tvServiceUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceLatencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceLatencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the returned view is the
    // LinearLayout root that bind casts.
    View root = inflater.inflate(Layout2.item_service_latency, parent, false);
    // Attaching with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceLatencyBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Example: if ivStatus and tvServiceUrl are both absent, the block exits at ivStatus and the
    // other three ids are never looked up, so only ivStatus is reported.
    missingId: {
      id = ResourceIds.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = ResourceIds.tvLatency;
      AppCompatTextView tvLatency = ViewBindings.findChildViewById(rootView, id);
      if (tvLatency == null) {
        break missingId;
      }

      id = ResourceIds.tvServiceName;
      AppCompatTextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = ResourceIds.tvServiceUrl;
      AppCompatTextView tvServiceUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceUrl == null) {
        break missingId;
      }

      // The cast is to LinearLayout; a root of any other type throws a ClassCastException here.
      return new ItemServiceLatencyBinding((LinearLayout) rootView, ivStatus, tvLatency,
          tvServiceName, tvServiceUrl);
    }
    // Converts the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
