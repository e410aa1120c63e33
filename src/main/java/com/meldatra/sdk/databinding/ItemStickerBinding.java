/*
 * Binds a sticker item layout: a ConstraintLayout root holding two image views, ivSticker and
 * ivSelected, found by id. inflate creates the view tree and passes its root to bind. bind looks
 * up each required child in a fixed order, then either returns a binding holding all of them or
 * throws an exception naming the first id it could not find.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;

public final class ItemStickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivSelected;

    @NonNull
    public final AppCompatImageView ivSticker;

    private ItemStickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivSelected, @NonNull AppCompatImageView ivSticker) {
        this.rootView = rootView;
        this.ivSelected = ivSelected;
        this.ivSticker = ivSticker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so a given parent only shapes the layout params.
        // Attaching is left to the addView call when attachToParent is true.
        View root = inflater.inflate(Layout2.item_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStickerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so breaking out of this block leaves
        // id pointing at the first missing view. For example, if iv_selected is found but
        // iv_sticker is not, the exception names iv_sticker.
        missingId: {
            id = ResourceIds.iv_selected;
            AppCompatImageView ivSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = ResourceIds.iv_sticker;
            AppCompatImageView ivSticker = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSticker == null) {
                break missingId;
            }

            return new ItemStickerBinding((ConstraintLayout) rootView, ivSelected, ivSticker);
        }
        // This line is reached only through a break. getResourceName turns the int id into its
        // full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
