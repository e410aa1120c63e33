/*
 * Binds a tag member row: a ConstraintLayout root with a remove button, an avatar image and a name
 * text. inflate creates the view and optionally adds it to a parent, then calls bind. bind
 * collects the three children in the order btn_remove, iv_avatar, tv_name and throws on the first
 * absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class ItemTagMemberBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnRemove;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final AppCompatTextView tvName;

    private ItemTagMemberBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnRemove, @NonNull ShapeableImageView ivAvatar,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.btnRemove = btnRemove;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTagMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // This form inflates with no parent and no attach, so layout_ attributes on the root
        // element are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTagMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_tag_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTagMemberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order matters only for the error. The first id found missing in this sequence
            // is the one reported, because id is overwritten right before each search.
            id = ResourceIds.btn_remove;
            AppCompatButton btnRemove = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = ResourceIds.iv_avatar;
            ShapeableImageView ivAvatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ResourceIds.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child is found. A root of
            // another type throws ClassCastException here.
            return new ItemTagMemberBinding((ConstraintLayout) rootView, btnRemove, ivAvatar, tvName);
        }
        // For example, a row layout without tv_name leaves id set to ResourceIds.tv_name, and
        // getResourceName produces its full name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
