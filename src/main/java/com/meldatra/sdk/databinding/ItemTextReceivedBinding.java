/*
 * Binds a received text message item. The item is a ConstraintLayout root with a selection
 * checkbox, a barrier, the sender's image, name and role, a content container with the message
 * text, a quote view, a status view and an included base layout. bind walks eleven ids in a fixed
 * order and checks each result for null. The included layout is found as a plain View and wrapped
 * by ItemMessageBaseBinding.bind before the lookups continue. A binding is built only after all
 * lookups succeed, and the first missing id is reported by name in a NullPointerException. inflate
 * creates the tree and sends its root through this same bind.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatQuoteView;
import com.meldatra.ui.common.widget.ChatStatusView;

public final class ItemTextReceivedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Barrier, a helper that draws nothing and takes its position from the
     * views it references.
     */
    @NonNull
    public final Barrier barrierContentEnd;

    /**
     * Holds the nested binding object, not the raw included view. bind produces it from the view
     * found under baseLayout.
     */
    @NonNull
    public final ItemMessageBaseBinding baseLayout;

    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final ConstraintLayout clOther;

    @NonNull
    public final ConstraintLayout clOtherContent;

    @NonNull
    public final RoundedImageView ivOtherImg;

    @NonNull
    public final AppCompatTextView tvOtherContent;

    @NonNull
    public final AppCompatTextView tvOtherName;

    @NonNull
    public final AppCompatTextView tvOtherUserRole;

    @NonNull
    public final ChatStatusView viewChatStatus;

    @NonNull
    public final ChatQuoteView viewQuote;

    private ItemTextReceivedBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierContentEnd, @NonNull ItemMessageBaseBinding baseLayout,
            @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clOther,
            @NonNull ConstraintLayout clOtherContent, @NonNull RoundedImageView ivOtherImg,
            @NonNull AppCompatTextView tvOtherContent, @NonNull AppCompatTextView tvOtherName,
            @NonNull AppCompatTextView tvOtherUserRole, @NonNull ChatStatusView viewChatStatus,
            @NonNull ChatQuoteView viewQuote) {
        this.rootView = rootView;
        this.barrierContentEnd = barrierContentEnd;
        this.baseLayout = baseLayout;
        this.cbSelect = cbSelect;
        this.clOther = clOther;
        this.clOtherContent = clOtherContent;
        this.ivOtherImg = ivOtherImg;
        this.tvOtherContent = tvOtherContent;
        this.tvOtherName = tvOtherName;
        this.tvOtherUserRole = tvOtherUserRole;
        this.viewChatStatus = viewChatStatus;
        this.viewQuote = viewQuote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextReceivedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout_ attributes are not applied as
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextReceivedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layout2.item_text_received, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextReceivedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.barrier_content_end;
            Barrier barrierContentEnd = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrierContentEnd == null) {
                break missingId;
            }

            id = ResourceIds.baseLayout;
            // Found without a cast, because the raw view is only handed to
            // ItemMessageBaseBinding.bind and never stored itself.
            View baseLayout = ViewBindings.findChildViewById(rootView, id);
            if (baseLayout == null) {
                break missingId;
            }
            // This runs before the remaining lookups. If it throws, that exception propagates from
            // here and cb_select and the later ids are never checked.
            ItemMessageBaseBinding binding_baseLayout = ItemMessageBaseBinding.bind(baseLayout);

            id = ResourceIds.cb_select;
            AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = ResourceIds.cl_other;
            ConstraintLayout clOther = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clOther == null) {
                break missingId;
            }

            id = ResourceIds.cl_other_content;
            ConstraintLayout clOtherContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clOtherContent == null) {
                break missingId;
            }

            id = ResourceIds.iv_other_img;
            // Like every other cast here, this throws ClassCastException if the view under
            // iv_other_img is not a RoundedImageView.
            RoundedImageView ivOtherImg = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivOtherImg == null) {
                break missingId;
            }

            id = ResourceIds.tv_other_content;
            AppCompatTextView tvOtherContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOtherContent == null) {
                break missingId;
            }

            id = ResourceIds.tv_other_name;
            AppCompatTextView tvOtherName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOtherName == null) {
                break missingId;
            }

            id = ResourceIds.tv_other_user_role;
            AppCompatTextView tvOtherUserRole = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOtherUserRole == null) {
                break missingId;
            }

            id = ResourceIds.view_chat_status;
            ChatStatusView viewChatStatus = (ChatStatusView) ViewBindings.findChildViewById(rootView, id);
            if (viewChatStatus == null) {
                break missingId;
            }

            id = ResourceIds.view_quote;
            ChatQuoteView viewQuote = (ChatQuoteView) ViewBindings.findChildViewById(rootView, id);
            if (viewQuote == null) {
                break missingId;
            }

            // Argument order must match the private constructor's parameters. Several arguments
            // share the types ConstraintLayout or AppCompatTextView, so a swap, for example of
            // tvOtherName and tvOtherContent, would compile but bind the wrong views.
            return new ItemTextReceivedBinding((ConstraintLayout) rootView, barrierContentEnd,
                    binding_baseLayout, cbSelect, clOther, clOtherContent, ivOtherImg, tvOtherContent,
                    tvOtherName, tvOtherUserRole, viewChatStatus, viewQuote);
        }
        // id still holds the value set before the failed lookup. For example, it is view_quote if
        // every earlier view existed. getResourceName turns it into the readable name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
