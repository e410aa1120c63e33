/*
 * Wraps the Layout2.item_member view tree in an object holding its avatar image and name text, so
 * callers get typed references after a single lookup pass. Both inflate overloads build the tree
 * and pass it to bind, and bind can also wrap a tree inflated elsewhere.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMemberBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView ivAvatar;

    public final AppCompatTextView tvName;

    private ItemMemberBinding(ConstraintLayout rootView, AppCompatImageView ivAvatar,
            AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMemberBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params without attaching the
        // view. Attaching happens just below, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(Layout2.item_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMemberBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks out to the shared error path with id still set to that child's
        // ID, so the message names the first missing view.
        missingId: {
            id = ResourceIds.iv_avatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ResourceIds.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemMemberBinding((ConstraintLayout) rootView, ivAvatar, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
