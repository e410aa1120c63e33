/*
 * Wraps the custom toast layout, whose LinearLayout root holds one required message text view.
 * inflate builds the view tree and hands it to bind, which looks the message up by id and throws a
 * NullPointerException naming that id when it is absent.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for layout: <verbatim>R.layout.vchat_custom_toast</verbatim>
 */
public final class VchatCustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView vchatToastMessage;

  private VchatCustomToastBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView vchatToastMessage) {
    this.rootView = rootView;
    this.vchatToastMessage = vchatToastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VchatCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VchatCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a non-null parent only lends layout params; attaching
    // afterwards still returns the inflated view, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(Layout2.vchat_custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VchatCustomToastBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only leave vchat_toast_message in id, so the error always names
    // that resource.
    missingId: {
      id = ResourceIds.vchat_toast_message;
      AppCompatTextView vchatToastMessage = ViewBindings.findChildViewById(rootView, id);
      if (vchatToastMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new VchatCustomToastBinding((LinearLayout) rootView, vchatToastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
