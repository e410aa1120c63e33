/*
 * Binds a sent text message item. It is the counterpart of the received layout, without the sender
 * image, name or role. The item is a ConstraintLayout root with a barrier, an included base
 * layout, a selection checkbox, two content containers, the message text, a status view and a
 * quote view. bind looks up eight ids in a fixed order, wraps the included layout with
 * ItemMessageBaseBinding.bind as soon as it is found, and builds the binding only once every view
 * exists. An absent id ends the lookup and is reported by resource name in a NullPointerException.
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

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.ChatQuoteView;
import com.meldatra.ui.common.widget.ChatStatusView;

public final class ItemTextSentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrierContentStart;

    /**
     * Stores the result of ItemMessageBaseBinding.bind applied to the view found under baseLayout,
     * not that view itself.
     */
    @NonNull
    public final ItemMessageBaseBinding baseLayout;

    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final ConstraintLayout clMy;

    @NonNull
    public final ConstraintLayout clMyContent;

    @NonNull
    public final AppCompatTextView tvMyContent;

    @NonNull
    public final ChatStatusView viewChatStatus;

    @NonNull
    public final ChatQuoteView viewQuote;

    private ItemTextSentBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierContentStart, @NonNull ItemMessageBaseBinding baseLayout,
            @NonNull AppCompatCheckBox cbSelect, @NonNull ConstraintLayout clMy,
            @NonNull ConstraintLayout clMyContent, @NonNull AppCompatTextView tvMyContent,
            @NonNull ChatStatusView viewChatStatus, @NonNull ChatQuoteView viewQuote) {
        this.rootView = rootView;
        this.barrierContentStart = barrierContentStart;
        this.baseLayout = baseLayout;
        this.cbSelect = cbSelect;
        this.clMy = clMy;
        this.clMyContent = clMyContent;
        this.tvMyContent = tvMyContent;
        this.viewChatStatus = viewChatStatus;
        this.viewQuote = viewQuote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextSentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextSentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view. A non-null parent only supplies layout params, and
        // addView runs solely when attachToParent is true.
        View root = inflater.inflate(Layout2.item_text_sent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextSentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Setting id just before each search is what lets the error path report the right
            // view. For example, with barrier_content_start present and baseLayout absent, the
            // break leaves id at baseLayout.
            id = ResourceIds.barrier_content_start;
            Barrier barrierContentStart = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrierContentStart == null) {
                break missingId;
            }

            id = ResourceIds.baseLayout;
            View baseLayout = ViewBindings.findChildViewById(rootView, id);
            if (baseLayout == null) {
                break missingId;
            }
            // The included view is wrapped immediately, before cb_select is looked up. An
            // exception from this call propagates from here and skips the remaining checks.
            ItemMessageBaseBinding binding_baseLayout = ItemMessageBaseBinding.bind(baseLayout);

            id = ResourceIds.cb_select;
            AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = ResourceIds.cl_my;
            ConstraintLayout clMy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clMy == null) {
                break missingId;
            }

            id = ResourceIds.cl_my_content;
            ConstraintLayout clMyContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clMyContent == null) {
                break missingId;
            }

            id = ResourceIds.tv_my_content;
            AppCompatTextView tvMyContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMyContent == null) {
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

            // The root is cast only now. The other arguments already carry their concrete types
            // from the casts above.
            return new ItemTextSentBinding((ConstraintLayout) rootView, barrierContentStart,
                    binding_baseLayout, cbSelect, clMy, clMyContent, tvMyContent, viewChatStatus,
                    viewQuote);
        }
        // getResourceName turns the id of the first failed lookup into the name shown in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
