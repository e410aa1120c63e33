/*
 * Binds the delete-confirmation dialog layout, which has a LinearLayout root, to its message and
 * three choices: cancel, delete local and delete remote. Callers get an instance from inflate,
 * which inflates the layout and calls bind, or by calling bind on an existing root. bind resolves
 * the four ids in order and stops at the first one absent with a NullPointerException naming it.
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

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class DialogConfirmDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDeleteLocal;

  @NonNull
  public final AppCompatTextView tvDeleteRemote;

  @NonNull
  public final AppCompatTextView tvMessage;

  private DialogConfirmDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDeleteLocal,
      @NonNull AppCompatTextView tvDeleteRemote, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDeleteLocal = tvDeleteLocal;
    this.tvDeleteRemote = tvDeleteRemote;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters without the root being attached; the addView below
    // attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(Layout2.dialog_confirm_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDeleteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the one shared
    // error path, rather than repeating the throw four times.
    missingId: {
      id = ResourceIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tvDeleteLocal;
      AppCompatTextView tvDeleteLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteLocal == null) {
        break missingId;
      }

      id = ResourceIds.tvDeleteRemote;
      AppCompatTextView tvDeleteRemote = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteRemote == null) {
        break missingId;
      }

      id = ResourceIds.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogConfirmDeleteBinding((LinearLayout) rootView, tvCancel, tvDeleteLocal,
          tvDeleteRemote, tvMessage);
    }
    // id still holds the value set just before the failed lookup, for example tvDeleteRemote when
    // the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
