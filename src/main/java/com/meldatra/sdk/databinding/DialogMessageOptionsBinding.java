/*
 * Binds the dialog_message_options layout, a ConstraintLayout that holds two RecyclerViews. Either
 * inflate overload inflates the layout and delegates to bind. bind finds both lists in order and
 * throws a NullPointerException naming the first id it cannot find. No adapter or layout manager
 * is set here, so callers must configure both lists after binding.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMessageOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewMessagePreview;

  @NonNull
  public final RecyclerView recyclerViewOptions;

  private DialogMessageOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewMessagePreview,
      @NonNull RecyclerView recyclerViewOptions) {
    this.rootView = rootView;
    this.recyclerViewMessagePreview = recyclerViewMessagePreview;
    this.recyclerViewOptions = recyclerViewOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout root as the result. parent is used only
    // for layout params and, when requested, for the addView that follows.
    View root = inflater.inflate(Layout2.dialog_message_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageOptionsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The preview list is checked before the options list, so if both are absent only
    // recycler_view_message_preview appears in the message.
    missingId: {
      id = ResourceIds.recycler_view_message_preview;
      RecyclerView recyclerViewMessagePreview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessagePreview == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view_options;
      RecyclerView recyclerViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOptions == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a different root type throws a ClassCastException.
      return new DialogMessageOptionsBinding((ConstraintLayout) rootView,
          recyclerViewMessagePreview, recyclerViewOptions);
    }
    // Runs only when a lookup returned null. id still names that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
