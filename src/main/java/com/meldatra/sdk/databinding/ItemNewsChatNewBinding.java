/*
 * Binds Layout2.item_news_chat_new, a SwipeMenuLayout root over twenty-four required children:
 * four FrameLayout buttons, one ConstraintLayout, three LinearLayouts, eight image views and eight
 * text views. bind looks them up in field order and stops at the first absent one. The
 * swipeMenuLayout field is not looked up at all; it is the root itself, so it and getRoot return
 * the same object. The inflate overloads feed bind in the same way as the other bindings.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.sdk.Layout2;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.ui.common.widget.SwipeMenuLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNewsChatNewBinding implements ViewBinding {
    /**
     * Typed SwipeMenuLayout rather than ConstraintLayout, so getRoot returns that type and bind
     * casts the root to it.
     */
    private final SwipeMenuLayout rootView;

    /**
     * The four button containers are FrameLayouts, and bind requires each one, so a layout without
     * any of them cannot be bound.
     */
    public final FrameLayout btnDelete;

    public final FrameLayout btnMute;

    public final FrameLayout btnPin;

    public final FrameLayout btnRead;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView ivBtnMute;

    public final AppCompatImageView ivBtnPin;

    public final AppCompatImageView ivBtnRead;

    public final AppCompatImageView ivChatType;

    public final AppCompatImageView ivDoNotDisturb;

    public final AppCompatImageView ivHead;

    public final AppCompatTextView ivMutedCount;

    public final AppCompatImageView ivOnline;

    public final AppCompatImageView ivPin;

    /**
     * leftMenu and rightMenu are plain LinearLayouts found beneath the root; binding only records
     * them and sets nothing on them.
     */
    public final LinearLayout leftMenu;

    public final LinearLayout llMsg;

    public final LinearLayout rightMenu;

    /**
     * Same object as rootView, because bind sets both from the supplied root.
     */
    public final SwipeMenuLayout swipeMenuLayout;

    public final AppCompatTextView tvAt;

    public final AppCompatTextView tvDraft;

    public final AppCompatTextView tvMsg;

    public final AppCompatTextView tvName;

    public final AppCompatTextView tvNotice;

    public final AppCompatTextView tvTime;

    public final AppCompatTextView tvUnreadCount;

    /**
     * Private and called only by bind, which passes the root twice, once as rootView and once as
     * swipeMenuLayout.
     */
    private ItemNewsChatNewBinding(SwipeMenuLayout rootView, FrameLayout btnDelete,
            FrameLayout btnMute, FrameLayout btnPin, FrameLayout btnRead,
            ConstraintLayout contentLayout, AppCompatImageView ivBtnMute,
            AppCompatImageView ivBtnPin, AppCompatImageView ivBtnRead,
            AppCompatImageView ivChatType, AppCompatImageView ivDoNotDisturb,
            AppCompatImageView ivHead, AppCompatTextView ivMutedCount, AppCompatImageView ivOnline,
            AppCompatImageView ivPin, LinearLayout leftMenu, LinearLayout llMsg,
            LinearLayout rightMenu, SwipeMenuLayout swipeMenuLayout, AppCompatTextView tvAt,
            AppCompatTextView tvDraft, AppCompatTextView tvMsg, AppCompatTextView tvName,
            AppCompatTextView tvNotice, AppCompatTextView tvTime, AppCompatTextView tvUnreadCount) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnMute = btnMute;
        this.btnPin = btnPin;
        this.btnRead = btnRead;
        this.contentLayout = contentLayout;
        this.ivBtnMute = ivBtnMute;
        this.ivBtnPin = ivBtnPin;
        this.ivBtnRead = ivBtnRead;
        this.ivChatType = ivChatType;
        this.ivDoNotDisturb = ivDoNotDisturb;
        this.ivHead = ivHead;
        this.ivMutedCount = ivMutedCount;
        this.ivOnline = ivOnline;
        this.ivPin = ivPin;
        this.leftMenu = leftMenu;
        this.llMsg = llMsg;
        this.rightMenu = rightMenu;
        this.swipeMenuLayout = swipeMenuLayout;
        this.tvAt = tvAt;
        this.tvDraft = tvDraft;
        this.tvMsg = tvMsg;
        this.tvName = tvName;
        this.tvNotice = tvNotice;
        this.tvTime = tvTime;
        this.tvUnreadCount = tvUnreadCount;
    }

    @Override
    public SwipeMenuLayout getRoot() {
        return rootView;
    }

    public static ItemNewsChatNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemNewsChatNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps inflate returning this layout's own root. With true,
        // LayoutInflater would return parent, and bind would search the wrong tree.
        View root = inflater.inflate(Layout2.item_news_chat_new, parent, false);
        if (attachToParent) {
            // Adding the view after inflating requires parent to be non-null when attachToParent
            // is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNewsChatNewBinding bind(View rootView) {
        // id must be assigned before any break, and each block sets it first, so the error path
        // always reads the ID of the failed lookup.
        int id;
        missingId: {
            // Lookups run in field declaration order, which decides which ID is reported when
            // several children are absent. For example, a layout lacking both btn_pin and tv_time
            // gives a message naming btn_pin.
            id = ResourceIds.btn_delete;
            FrameLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = ResourceIds.btn_mute;
            FrameLayout btnMute = ViewBindings.findChildViewById(rootView, id);
            if (btnMute == null) {
                break missingId;
            }

            id = ResourceIds.btn_pin;
            FrameLayout btnPin = ViewBindings.findChildViewById(rootView, id);
            if (btnPin == null) {
                break missingId;
            }

            id = ResourceIds.btn_read;
            FrameLayout btnRead = ViewBindings.findChildViewById(rootView, id);
            if (btnRead == null) {
                break missingId;
            }

            id = ResourceIds.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.iv_btn_mute;
            AppCompatImageView ivBtnMute = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnMute == null) {
                break missingId;
            }

            id = ResourceIds.iv_btn_pin;
            AppCompatImageView ivBtnPin = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnPin == null) {
                break missingId;
            }

            id = ResourceIds.iv_btn_read;
            AppCompatImageView ivBtnRead = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnRead == null) {
                break missingId;
            }

            id = ResourceIds.iv_chat_type;
            AppCompatImageView ivChatType = ViewBindings.findChildViewById(rootView, id);
            if (ivChatType == null) {
                break missingId;
            }

            id = ResourceIds.iv_do_not_disturb;
            AppCompatImageView ivDoNotDisturb = ViewBindings.findChildViewById(rootView, id);
            if (ivDoNotDisturb == null) {
                break missingId;
            }

            id = ResourceIds.iv_head;
            AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = ResourceIds.iv_muted_count;
            // The lookup result is assigned to an AppCompatTextView, so if the view under
            // iv_muted_count is another type, this assignment throws ClassCastException instead of
            // reaching the missing-ID error.
            AppCompatTextView ivMutedCount = ViewBindings.findChildViewById(rootView, id);
            if (ivMutedCount == null) {
                break missingId;
            }

            id = ResourceIds.iv_online;
            AppCompatImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivOnline == null) {
                break missingId;
            }

            id = ResourceIds.iv_pin;
            AppCompatImageView ivPin = ViewBindings.findChildViewById(rootView, id);
            if (ivPin == null) {
                break missingId;
            }

            id = ResourceIds.left_menu;
            LinearLayout leftMenu = ViewBindings.findChildViewById(rootView, id);
            if (leftMenu == null) {
                break missingId;
            }

            id = ResourceIds.ll_msg;
            LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
            if (llMsg == null) {
                break missingId;
            }

            id = ResourceIds.right_menu;
            LinearLayout rightMenu = ViewBindings.findChildViewById(rootView, id);
            if (rightMenu == null) {
                break missingId;
            }

            // findChildViewById only scans descendants and never matches the root, so the swipe
            // layout is taken by casting rootView. The cast throws ClassCastException if the root
            // is not a SwipeMenuLayout, before the remaining text views are checked. A root that
            // is not a ViewGroup never gets here, because the first lookup already returns null
            // for it.
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView;

            // Lookups resume after the root cast, and all seven remaining text views are still
            // required.
            id = ResourceIds.tv_at;
            AppCompatTextView tvAt = ViewBindings.findChildViewById(rootView, id);
            if (tvAt == null) {
                break missingId;
            }

            id = ResourceIds.tv_draft;
            AppCompatTextView tvDraft = ViewBindings.findChildViewById(rootView, id);
            if (tvDraft == null) {
                break missingId;
            }

            id = ResourceIds.tv_msg;
            AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = ResourceIds.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = ResourceIds.tv_notice;
            AppCompatTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvNotice == null) {
                break missingId;
            }

            id = ResourceIds.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = ResourceIds.tv_unread_count;
            AppCompatTextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
            if (tvUnreadCount == null) {
                break missingId;
            }

            // Reached only when all twenty-four lookups found a view. rootView is cast a second
            // time here, giving the same object as swipeMenuLayout.
            return new ItemNewsChatNewBinding((SwipeMenuLayout) rootView, btnDelete, btnMute, btnPin, btnRead, contentLayout, ivBtnMute, ivBtnPin, ivBtnRead, ivChatType, ivDoNotDisturb, ivHead, ivMutedCount, ivOnline, ivPin, leftMenu, llMsg, rightMenu, swipeMenuLayout, tvAt, tvDraft, tvMsg, tvName, tvNotice, tvTime, tvUnreadCount);
        }
        // getResourceName yields the full package:type/entry form, so a missing tv_unread_count
        // gives a message whose name part ends in id/tv_unread_count.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
