/*
 * Binds search-bar views inflated straight into a caller-supplied container: an inner
 * ConstraintLayout, an edit text and two image views. inflate demands a non-null parent, inflates
 * into it, then passes parent to bind, so the binding's root is the caller's container. bind finds
 * the container, the field, the clear icon and the search icon in that order, and the first absent
 * id aborts with a NullPointerException naming it.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSearchBarBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, with no cast, so any View type is accepted as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clSearchContainer;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivSearch;

  private ViewSearchBarBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clSearchContainer, @NonNull AppCompatEditText etSearch,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivSearch) {
    this.rootView = rootView;
    this.clSearchContainer = clSearchContainer;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check is what fails fast with the message
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layout2.view_search_bar, parent);
    // Because parent is bound rather than an inflated root, lookups search all of parent's
    // descendants, including views added by other code.
    return bind(parent);
  }

  @NonNull
  public static ViewSearchBarBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ResourceIds.cl_search_container;
      ConstraintLayout clSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSearchContainer == null) {
        break missingId;
      }

      id = ResourceIds.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ResourceIds.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = ResourceIds.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout-rooted bindings, the root is stored as given, with no cast.
      return new ViewSearchBarBinding(rootView, clSearchContainer, etSearch, ivClear, ivSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
