/*
 * Exposes the views of the dialog_update_version layout: two AppCompatButtons, an
 * AppCompatCheckBox and an AppCompatTextView. inflate builds the view tree and forwards its root
 * to bind. bind looks up the four ids in a fixed order and returns a binding only if each is
 * found; otherwise it throws a NullPointerException whose message carries the resource name of the
 * first absent id. The binding holds only the view references, with no listeners or other state.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogUpdateVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btVersionUpdateLate;

  @NonNull
  public final AppCompatButton btVersionUpdateNow;

  /**
   * Its checked state lives in the view itself; the binding keeps no copy, so callers read it from
   * this field when they need it.
   */
  @NonNull
  public final AppCompatCheckBox cbNotToday;

  @NonNull
  public final AppCompatTextView tvVersionName;

  private DialogUpdateVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btVersionUpdateLate, @NonNull AppCompatButton btVersionUpdateNow,
      @NonNull AppCompatCheckBox cbNotToday, @NonNull AppCompatTextView tvVersionName) {
    this.rootView = rootView;
    this.btVersionUpdateLate = btVersionUpdateLate;
    this.btVersionUpdateNow = btVersionUpdateNow;
    this.cbNotToday = cbNotToday;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, giving a detached root with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into parent with false returns the layout root itself rather than parent, which is
    // the view bind expects.
    View root = inflater.inflate(Layout2.dialog_update_version, parent, false);
    // A true flag with a null parent would call addView on null, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVersionBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Lookups run in declaration order and stop at the first null. If the two buttons are both
    // absent, bt_version_update_late is the id reported.
    missingId: {
      id = ResourceIds.bt_version_update_late;
      AppCompatButton btVersionUpdateLate = ViewBindings.findChildViewById(rootView, id);
      if (btVersionUpdateLate == null) {
        break missingId;
      }

      id = ResourceIds.bt_version_update_now;
      AppCompatButton btVersionUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (btVersionUpdateNow == null) {
        break missingId;
      }

      id = ResourceIds.cb_not_today;
      AppCompatCheckBox cbNotToday = ViewBindings.findChildViewById(rootView, id);
      if (cbNotToday == null) {
        break missingId;
      }

      id = ResourceIds.tv_version_name;
      AppCompatTextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, because the cast fails otherwise.
      return new DialogUpdateVersionBinding((ConstraintLayout) rootView, btVersionUpdateLate,
          btVersionUpdateNow, cbNotToday, tvVersionName);
    }
    // The message uses the resource name rather than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
