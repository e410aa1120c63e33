/*
 * Binds a tree with a ConstraintLayout root to two required AppCompatTextView children,
 * tvChangeName and tvDeleteTag. Both inflate overloads inflate Layout2.popup_tag_more and call
 * bind. bind looks up the two ids in order and returns a binding only if both exist, so neither
 * public field is ever null on an instance.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;

public final class PopupTagMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvChangeName;

  @NonNull
  public final AppCompatTextView tvDeleteTag;

  /**
   * Private; bind calls it only after both children are found.
   */
  private PopupTagMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvChangeName, @NonNull AppCompatTextView tvDeleteTag) {
    this.rootView = rootView;
    this.tvChangeName = tvChangeName;
    this.tvDeleteTag = tvDeleteTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTagMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTagMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params; the addView below attaches it,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(Layout2.popup_tag_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTagMoreBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.tv_change_name;
      AppCompatTextView tvChangeName = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeName == null) {
        break missingId;
      }

      // Searched only after tv_change_name was found; a missing tv_change_name is reported first
      // even if this id is also absent.
      id = ResourceIds.tv_delete_tag;
      AppCompatTextView tvDeleteTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteTag == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException.
      return new PopupTagMoreBinding((ConstraintLayout) rootView, tvChangeName, tvDeleteTag);
    }
    // Example: tv_change_name present and tv_delete_tag absent leaves id at
    // ResourceIds.tv_delete_tag, which getResourceName turns into the reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
