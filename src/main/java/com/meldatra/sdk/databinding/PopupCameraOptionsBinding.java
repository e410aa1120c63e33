/*
 * Binds a tree whose root is a LinearLayout to two required LinearLayout children, llPhotoOption
 * and llVideoOption. inflate creates the tree from Layout2.popup_camera_options and forwards it to
 * bind. bind checks both ids in turn and either returns a fully filled binding or throws naming
 * the first id not found.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;

public final class PopupCameraOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPhotoOption;

  @NonNull
  public final LinearLayout llVideoOption;

  /**
   * Private; bind calls it only after both children are found.
   */
  private PopupCameraOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPhotoOption, @NonNull LinearLayout llVideoOption) {
    this.rootView = rootView;
    this.llPhotoOption = llPhotoOption;
    this.llVideoOption = llVideoOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCameraOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller gets a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCameraOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params for the root; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layout2.popup_camera_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCameraOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.ll_photo_option;
      // The root is also a LinearLayout, but the lookup searches below rootView, so the root
      // itself cannot satisfy this id.
      LinearLayout llPhotoOption = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoOption == null) {
        break missingId;
      }

      id = ResourceIds.ll_video_option;
      LinearLayout llVideoOption = ViewBindings.findChildViewById(rootView, id);
      if (llVideoOption == null) {
        break missingId;
      }

      return new PopupCameraOptionsBinding((LinearLayout) rootView, llPhotoOption, llVideoOption);
    }
    // Example: ll_photo_option present and ll_video_option absent ends with id at
    // ResourceIds.ll_video_option, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
