/*
 * Binds the item_collect_group layout, whose root is a LinearLayout, to fields for a nested
 * RecyclerView and two text views. inflate creates the tree and calls bind. bind finds all three
 * children by id or throws, naming the first missing one.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

/**
 * Exposes the nested list without configuring it; any adapter or layout manager for rvCollects
 * must be set by the caller.
 */
public final class ItemCollectGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCollects;

  @NonNull
  public final AppCompatTextView tvChatName;

  @NonNull
  public final AppCompatTextView tvDate;

  private ItemCollectGroupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCollects, @NonNull AppCompatTextView tvChatName,
      @NonNull AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.rvCollects = rvCollects;
    this.tvChatName = tvChatName;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this point; the explicit add below does the
    // attaching, at most once.
    View root = inflater.inflate(Layout2.item_collect_group, parent, false);
    // parent is dereferenced when the flag is true, so callers without a container must pass
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id unchanged; the return inside the block is the only
    // successful exit.
    missingId: {
      id = ResourceIds.rv_collects;
      RecyclerView rvCollects = ViewBindings.findChildViewById(rootView, id);
      if (rvCollects == null) {
        break missingId;
      }

      id = ResourceIds.tv_chat_name;
      AppCompatTextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      id = ResourceIds.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Unlike the other bindings in this package, this one casts the root to LinearLayout, so the
      // layout's root must be one.
      return new ItemCollectGroupBinding((LinearLayout) rootView, rvCollects, tvChatName, tvDate);
    }
    // Example: if rv_collects and tv_chat_name exist but tv_date does not, id still holds tv_date
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
