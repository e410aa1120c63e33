/*
 * Binds a tree with a LinearLayout root to nine required children: four divider Views and five
 * AppCompatTextViews. The dividers pair by name with the copy, delete, forward and save text
 * views, and tvSend has no divider. inflate builds the tree from Layout2.popup_collect_more and
 * calls bind, which resolves all nine ids in a fixed order, dividers first. The private
 * constructor runs only when every lookup succeeds, so each public field of a returned binding is
 * set.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;

public final class PopupCollectMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under copy_divider is accepted; the same holds for the
   * other three dividers.
   */
  @NonNull
  public final View copyDivider;

  @NonNull
  public final View deleteDivider;

  @NonNull
  public final View forwardDivider;

  @NonNull
  public final View saveDivider;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvForward;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvSend;

  /**
   * Private; bind is the sole caller and reaches it only after all nine lookups pass.
   */
  private PopupCollectMoreBinding(@NonNull LinearLayout rootView, @NonNull View copyDivider,
      @NonNull View deleteDivider, @NonNull View forwardDivider, @NonNull View saveDivider,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvForward, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvSend) {
    this.rootView = rootView;
    this.copyDivider = copyDivider;
    this.deleteDivider = deleteDivider;
    this.forwardDivider = forwardDivider;
    this.saveDivider = saveDivider;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvForward = tvForward;
    this.tvSave = tvSave;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCollectMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, giving a detached root that has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCollectMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, addView attaches the root
    // instead and parent must then be non-null.
    View root = inflater.inflate(Layout2.popup_collect_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCollectMoreBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // All four divider ids are checked before any text view, so a missing divider is reported
      // even if text views are also missing.
      id = ResourceIds.copy_divider;
      View copyDivider = ViewBindings.findChildViewById(rootView, id);
      if (copyDivider == null) {
        break missingId;
      }

      id = ResourceIds.delete_divider;
      View deleteDivider = ViewBindings.findChildViewById(rootView, id);
      if (deleteDivider == null) {
        break missingId;
      }

      id = ResourceIds.forward_divider;
      View forwardDivider = ViewBindings.findChildViewById(rootView, id);
      if (forwardDivider == null) {
        break missingId;
      }

      id = ResourceIds.save_divider;
      View saveDivider = ViewBindings.findChildViewById(rootView, id);
      if (saveDivider == null) {
        break missingId;
      }

      // Text view lookups are typed, so a view of another class under one of these ids throws
      // ClassCastException on assignment instead of taking the missing-id path.
      id = ResourceIds.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = ResourceIds.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = ResourceIds.tv_forward;
      AppCompatTextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = ResourceIds.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = ResourceIds.tv_send;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all nine
      // children were resolved.
      return new PopupCollectMoreBinding((LinearLayout) rootView, copyDivider, deleteDivider,
          forwardDivider, saveDivider, tvCopy, tvDelete, tvForward, tvSave, tvSend);
    }
    // Example: every divider found but tv_delete absent leaves id at ResourceIds.tv_delete, so the
    // message names tv_delete and tv_forward, tv_save and tv_send are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
