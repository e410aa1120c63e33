/*
 * Binds Layout2.item_notice, exposing its ConstraintLayout root and its single required text view
 * tvContent.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNoticeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvContent;

    private ItemNoticeBinding(ConstraintLayout rootView, AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the returned view is this layout's root even when parent is given.
        // When attachToParent is true it is added to parent, which must then be non-null.
        View root = inflater.inflate(Layout2.item_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNoticeBinding bind(View rootView) {
        // One lookup only: a null result throws NullPointerException carrying the resource name of
        // tv_content, otherwise the root is cast to ConstraintLayout and wrapped.
        int id = ResourceIds.tv_content;
        AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemNoticeBinding((ConstraintLayout) rootView, tvContent);
    }
}
