/*
 * Binds Layout2.item_message_option, whose only required child is the title text, so bind needs
 * one direct lookup instead of a labelled block.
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

public final class ItemMessageOptionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvTitle;

    private ItemMessageOptionBinding(ConstraintLayout rootView, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMessageOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMessageOptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and, when attachToParent is true, added to parent
        // afterwards; parent must then be non-null.
        View root = inflater.inflate(Layout2.item_message_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMessageOptionBinding bind(View rootView) {
        int id = ResourceIds.tv_title;
        // findChildViewById searches only beneath the root, so a root that itself carries tv_title
        // would not satisfy this lookup.
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            // getResourceName turns the numeric ID into its package:type/name form, so the
            // exception text is readable.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemMessageOptionBinding((ConstraintLayout) rootView, tvTitle);
    }
}
