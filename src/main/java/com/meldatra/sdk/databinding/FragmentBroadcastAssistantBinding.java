/*
 * Gives typed access to five child views of one layout: two buttons of different classes, a list,
 * a text view and a title bar. inflate inflates the layout and passes the tree to bind. bind
 * checks each id in a fixed order and only then calls the private constructor, and getRoot returns
 * the top ConstraintLayout.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;
import com.meldatra.ui.common.widget.CommonPrimaryButton;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentBroadcastAssistantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnCreate is an AppCompatButton and btnDelete is a CommonPrimaryButton. Each lookup succeeds
   * only if the view under that id can be assigned to the field's class.
   */
  @NonNull
  public final AppCompatButton btnCreate;

  @NonNull
  public final CommonPrimaryButton btnDelete;

  @NonNull
  public final RecyclerView rvBroadcastList;

  @NonNull
  public final AppCompatTextView tvEmptyHint;

  @NonNull
  public final CommonTitleBar viewTitleBar;

  private FragmentBroadcastAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCreate, @NonNull CommonPrimaryButton btnDelete,
      @NonNull RecyclerView rvBroadcastList, @NonNull AppCompatTextView tvEmptyHint,
      @NonNull CommonTitleBar viewTitleBar) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnDelete = btnDelete;
    this.rvBroadcastList = rvBroadcastList;
    this.tvEmptyHint = tvEmptyHint;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBroadcastAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBroadcastAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, but a non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(Layout2.fragment_broadcast_assistant, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView. A later
    // failure in bind leaves the root already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBroadcastAssistantBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The five checks run from btn_create to view_title_bar. If btn_create and tv_empty_hint are
      // both missing, the error names btn_create.
      id = ResourceIds.btn_create;
      AppCompatButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = ResourceIds.btn_delete;
      CommonPrimaryButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = ResourceIds.rv_broadcast_list;
      RecyclerView rvBroadcastList = ViewBindings.findChildViewById(rootView, id);
      if (rvBroadcastList == null) {
        break missingId;
      }

      id = ResourceIds.tv_empty_hint;
      AppCompatTextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = ResourceIds.view_title_bar;
      CommonTitleBar viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // child was found.
      return new FragmentBroadcastAssistantBinding((ConstraintLayout) rootView, btnCreate, btnDelete,
          rvBroadcastList, tvEmptyHint, viewTitleBar);
    }
    // id holds the id that failed, and getResourceName turns it into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
