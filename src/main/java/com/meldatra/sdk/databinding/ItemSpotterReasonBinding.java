/*
 * Wraps a layout whose root is also its only bound view, a single text view, and gives typed
 * access to it. Callers either inflate the layout through inflate, which passes the new root to
 * bind, or hand an existing root straight to bind.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.meldatra.sdk.Layout2;

public final class ItemSpotterReasonBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    /**
     * Holds the same object as rootView, because bind passes the root for both constructor
     * arguments.
     */
    @NonNull
    public final AppCompatTextView tvReason;

    private ItemSpotterReasonBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView tvReason) {
        this.rootView = rootView;
        this.tvReason = tvReason;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpotterReasonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpotterReasonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater never attaches the view. A non-null parent still
        // supplies layout params, and attaching happens only through the explicit addView below.
        View root = inflater.inflate(Layout2.item_spotter_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpotterReasonBinding bind(@NonNull View rootView) {
        // Without this check a null root would get through both casts and yield a binding whose
        // fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView tvReason = (AppCompatTextView) rootView;

        return new ItemSpotterReasonBinding((AppCompatTextView) rootView, tvReason);
    }
}
