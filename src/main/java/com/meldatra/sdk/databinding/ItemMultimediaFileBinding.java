/*
 * Binds the Layout2.item_multimedia_file layout and its ten required children: one
 * ConstraintLayout, four image views, three text views, a WaveformView and a plain View. The
 * inflate overloads build the tree and hand it to bind. bind resolves the children one at a time
 * in field declaration order and aborts on the first absent one, so a layout missing several of
 * them reports only the earliest.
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
import com.meldatra.ui.common.widget.WaveformView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMultimediaFileBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout clAudioView;

    public final AppCompatImageView ivFile;

    public final AppCompatImageView ivFileType;

    public final AppCompatImageView ivImage;

    public final AppCompatImageView ivPlay;

    public final AppCompatTextView tvFile;

    public final AppCompatTextView tvSeconds;

    public final AppCompatTextView tvText;

    public final WaveformView viewMyWave;

    /**
     * Held as a plain View, yet still required: a layout without view_square_helper fails bind
     * like any other missing child.
     */
    public final View viewSquareHelper;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every argument.
     */
    private ItemMultimediaFileBinding(ConstraintLayout rootView, ConstraintLayout clAudioView,
            AppCompatImageView ivFile, AppCompatImageView ivFileType, AppCompatImageView ivImage,
            AppCompatImageView ivPlay, AppCompatTextView tvFile, AppCompatTextView tvSeconds,
            AppCompatTextView tvText, WaveformView viewMyWave, View viewSquareHelper) {
        this.rootView = rootView;
        this.clAudioView = clAudioView;
        this.ivFile = ivFile;
        this.ivFileType = ivFileType;
        this.ivImage = ivImage;
        this.ivPlay = ivPlay;
        this.tvFile = tvFile;
        this.tvSeconds = tvSeconds;
        this.tvText = tvText;
        this.viewMyWave = viewMyWave;
        this.viewSquareHelper = viewSquareHelper;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMultimediaFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMultimediaFileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing a non-null parent with attachToRoot false still generates layout params from
        // parent. Adding the view to parent is left to the check that follows.
        View root = inflater.inflate(Layout2.item_multimedia_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMultimediaFileBinding bind(View rootView) {
        int id;
        missingId: {
            // Each block overwrites id before its lookup. If the lookup returns null, the break
            // leaves id at that value for the error message after the block.
            id = ResourceIds.cl_audio_view;
            ConstraintLayout clAudioView = ViewBindings.findChildViewById(rootView, id);
            if (clAudioView == null) {
                break missingId;
            }

            id = ResourceIds.iv_file;
            AppCompatImageView ivFile = ViewBindings.findChildViewById(rootView, id);
            if (ivFile == null) {
                break missingId;
            }

            id = ResourceIds.iv_file_type;
            AppCompatImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
            if (ivFileType == null) {
                break missingId;
            }

            id = ResourceIds.iv_image;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = ResourceIds.iv_play;
            AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = ResourceIds.tv_file;
            AppCompatTextView tvFile = ViewBindings.findChildViewById(rootView, id);
            if (tvFile == null) {
                break missingId;
            }

            id = ResourceIds.tv_seconds;
            AppCompatTextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
            if (tvSeconds == null) {
                break missingId;
            }

            id = ResourceIds.tv_text;
            AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = ResourceIds.view_my_wave;
            // findChildViewById is generic, so the cast to WaveformView happens at this
            // assignment. It throws ClassCastException if the view found under view_my_wave has
            // another type; only a null result reaches the error path.
            WaveformView viewMyWave = ViewBindings.findChildViewById(rootView, id);
            if (viewMyWave == null) {
                break missingId;
            }

            id = ResourceIds.view_square_helper;
            View viewSquareHelper = ViewBindings.findChildViewById(rootView, id);
            if (viewSquareHelper == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; the root cast to ConstraintLayout is the
            // last check made.
            return new ItemMultimediaFileBinding((ConstraintLayout) rootView, clAudioView, ivFile, ivFileType, ivImage, ivPlay, tvFile, tvSeconds, tvText, viewMyWave, viewSquareHelper);
        }
        // Example: if iv_play and tv_file are both missing, execution breaks at iv_play, so the
        // thrown message names iv_play alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
