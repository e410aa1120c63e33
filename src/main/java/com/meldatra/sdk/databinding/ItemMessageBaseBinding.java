/*
 * Binds the Layout2.item_message_base layout, exposing a nested ConstraintLayout and a time text
 * view alongside the root. Views come from inflate, which forwards to bind, or from any tree
 * handed straight to bind. bind checks each required child in turn and throws if one is absent.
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

public final class ItemMessageBaseBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout clTime;

    public final AppCompatTextView tvTime;

    private ItemMessageBaseBinding(ConstraintLayout rootView, ConstraintLayout clTime,
            AppCompatTextView tvTime) {
        this.rootView = rootView;
        this.clTime = clTime;
        this.tvTime = tvTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMessageBaseBinding inflate(LayoutInflater inflater) {
        // With no parent, LayoutInflater ignores the root's layout_ attributes, so the caller must
        // set layout params if it needs them.
        return inflate(inflater, null, false);
    }

    public static ItemMessageBaseBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_message_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMessageBaseBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves the failing child's ID for the
        // message after the block.
        missingId: {
            id = ResourceIds.cl_time;
            ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
            if (clTime == null) {
                break missingId;
            }

            id = ResourceIds.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast assumes the supplied root is a ConstraintLayout and throws
            // ClassCastException otherwise, and it runs only after both children have been found.
            return new ItemMessageBaseBinding((ConstraintLayout) rootView, clTime, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
