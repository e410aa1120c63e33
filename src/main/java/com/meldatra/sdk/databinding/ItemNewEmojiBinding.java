/*
 * Binds Layout2.item_new_emoji, a ConstraintLayout root holding one required text view exposed as
 * tvChar.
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

public final class ItemNewEmojiBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvChar;

    private ItemNewEmojiBinding(ConstraintLayout rootView, AppCompatTextView tvChar) {
        this.rootView = rootView;
        this.tvChar = tvChar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemNewEmojiBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root's layout_ attributes are dropped.
        // The caller must attach the returned root and supply layout params itself.
        return inflate(inflater, null, false);
    }

    public static ItemNewEmojiBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_new_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNewEmojiBinding bind(View rootView) {
        // The single required child is checked directly. A null result throws NullPointerException
        // carrying tv_char's resource name; otherwise the root is cast to ConstraintLayout and
        // wrapped.
        int id = ResourceIds.tv_char;
        AppCompatTextView tvChar = ViewBindings.findChildViewById(rootView, id);
        if (tvChar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemNewEmojiBinding((ConstraintLayout) rootView, tvChar);
    }
}
