/*
 * Binds Layout2.fragment_nick_name, a ConstraintLayout root with a submit button, a CommonEditText
 * and a CommonTitleBar. Both inflate overloads end in bind, which looks the three ids up in order
 * and either returns a fully populated binding or throws a NullPointerException naming the first
 * missing view.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonEditText;
import com.meldatra.ui.common.widget.CommonTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNickNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSubmit;

  @NonNull
  public final CommonEditText etNickName;

  @NonNull
  public final CommonTitleBar titleBar;

  private FragmentNickNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btSubmit, @NonNull CommonEditText etNickName,
      @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etNickName = etNickName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller places getRoot in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root while still using the parent,
    // if any, for layout params.
    View root = inflater.inflate(Layout2.fragment_nick_name, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null one throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNickNameBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.bt_submit;
      AppCompatButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = ResourceIds.et_nick_name;
      CommonEditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentNickNameBinding((ConstraintLayout) rootView, btSubmit, etNickName,
          titleBar);
    }
    // Only a break lands here, so id names the first view not found. If bt_submit exists but
    // et_nick_name does not, the message names et_nick_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
