/*
 * Gives typed access to the title bar and web view of the web-view fragment layout. Both inflate
 * overloads load the layout and pass its root to bind. bind looks up each required child by id and
 * only builds the binding once every lookup succeeds; otherwise it throws, naming the id that
 * failed.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.CommonTitleBar;

public final class FragmentWebViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CommonTitleBar titleBar;

  public final WebView webView;

  private FragmentWebViewBinding(ConstraintLayout rootView, CommonTitleBar titleBar,
      WebView webView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentWebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the returned view is the layout's own
    // root rather than parent. parent may still supply layout params. Attaching happens by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layout2.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWebViewBinding bind(View rootView) {
    // id is declared outside the labeled block so it still holds the id being looked up when a
    // break jumps out.
    int id;
    missingId: {
      id = ResourceIds.title_bar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ResourceIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebViewBinding((ConstraintLayout) rootView, titleBar, webView);
    }
    // For example, if title_bar is found but web_view is not, id still holds ResourceIds.web_view,
    // and the message ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
