/*
 * Turns the inflated chat-screen layout into one object whose final fields point straight at its
 * widgets, so callers need no repeated id lookups. Either inflate method builds the view tree from
 * Layout2.fragment_base_chat, optionally adds it to a parent, and passes the root to bind. bind
 * finds 46 required children by id in a fixed order, wraps four included sub-layouts in their own
 * binding objects, and hands everything to the private constructor. The result is never partial:
 * if any required child is absent, bind throws instead of returning. Once built, the object never
 * reassigns its references.
 */
package com.meldatra.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.sdk.ResourceIds;
import com.meldatra.sdk.Layout2;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot alone. The constructor
 * is private, so instances exist only through bind, directly or by way of inflate.
 */
public final class FragmentBaseChatBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot. It is typed ConstraintLayout because bind casts
     * the root it receives, so the layout's top element has to be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout clAnnouncement;

    public final ConstraintLayout clBottom;

    public final ConstraintLayout clBottomBar;

    public final ConstraintLayout clBottomBarRight;

    public final ConstraintLayout clBottomFunctionBar;

    public final ConstraintLayout clEmoji;

    public final ConstraintLayout clOnline;

    public final ConstraintLayout clTitle;

    public final ConstraintLayout clTitleFunction;

    public final ConstraintLayout clTopBar;

    public final AppCompatEditText etMessage;

    public final FloatingActionButton fabScrollToBottom;

    public final ExtendedFloatingActionButton fabUnread;

    /**
     * Guidelines are ConstraintLayout helper views that only place other views, yet bind still
     * treats them as required, so removing one from the layout makes bind throw.
     */
    public final Guideline glBottomBtn;

    public final Guideline glTopBar;

    public final Guideline guidelineHorizontal;

    /**
     * Holds the binding built by IncludeBarAudioBinding.bind on the view with id
     * include_audio_bar, not that view itself; the included layout's widgets are reached through
     * this nested object.
     */
    public final IncludeBarAudioBinding includeAudioBar;

    public final IncludeBanStatusBarBinding includeBanStatusBar;

    public final IncludeMultiSelectBarBinding includeMultiSelectBar;

    public final AppCompatImageView ivAdd;

    public final AppCompatImageView ivAddGroup;

    public final AppCompatImageView ivAnnouncement;

    public final AppCompatImageView ivBack;

    public final AppCompatImageView ivDeleteEmote;

    public final AppCompatImageView ivMicrophone;

    public final AppCompatImageView ivOnline;

    /**
     * Unlike the other image fields, this comes from the roundedimageview library rather than
     * AppCompat, so the layout element with this id has to be that class or the assignment in bind
     * fails with a ClassCastException.
     */
    public final RoundedImageView ivRoomImg;

    public final AppCompatImageView ivSticker;

    public final AppCompatImageView ivTagClose;

    public final ConstraintLayout layoutBack;

    /**
     * Like the include fields, this holds an ItemReplyBinding wrapped around the view found under
     * layout_reply, not the raw view.
     */
    public final ItemReplyBinding layoutReply;

    /**
     * A plain framework ProgressBar rather than an AppCompat widget; bind requires it like every
     * other field.
     */
    public final ProgressBar progressBar;

    public final RecyclerView recyclerTag;

    public final RecyclerView recyclerViewMessages;

    public final RecyclerView rvEmoteClasses;

    public final RecyclerView rvEmotes;

    public final RecyclerView rvFunctionButtons;

    public final AppCompatTextView tvAnnouncement;

    public final AppCompatTextView tvAnnouncementDismiss;

    public final AppCompatTextView tvBadge;

    public final AppCompatTextView tvEmpty;

    public final AppCompatTextView tvOnline;

    public final AppCompatTextView tvRealtimeUnreadBadge;

    public final AppCompatTextView tvRoomName;

    public final AppCompatTextView tvSend;

    public final AppCompatTextView tvUnreadCount;

    /**
     * Only stores references and checks nothing, because bind already returns early on any missing
     * view. Many parameters share a type, so arguments swapped at the call in bind would still
     * compile and quietly bind the wrong widget to a field; the call and this list have to stay in
     * the same order.
     */
    private FragmentBaseChatBinding(ConstraintLayout rootView, ConstraintLayout clAnnouncement,
                                    ConstraintLayout clBottom, ConstraintLayout clBottomBar, ConstraintLayout clBottomBarRight,
                                    ConstraintLayout clBottomFunctionBar, ConstraintLayout clEmoji, ConstraintLayout clOnline,
                                    ConstraintLayout clTitle, ConstraintLayout clTitleFunction, ConstraintLayout clTopBar,
                                    AppCompatEditText etMessage, FloatingActionButton fabScrollToBottom,
                                    ExtendedFloatingActionButton fabUnread, Guideline glBottomBtn, Guideline glTopBar,
                                    Guideline guidelineHorizontal, IncludeBarAudioBinding includeAudioBar,
                                    IncludeBanStatusBarBinding includeBanStatusBar,
                                    IncludeMultiSelectBarBinding includeMultiSelectBar, AppCompatImageView ivAdd,
                                    AppCompatImageView ivAddGroup, AppCompatImageView ivAnnouncement,
                                    AppCompatImageView ivBack, AppCompatImageView ivDeleteEmote,
                                    AppCompatImageView ivMicrophone, AppCompatImageView ivOnline,
                                    RoundedImageView ivRoomImg, AppCompatImageView ivSticker,
                                    AppCompatImageView ivTagClose, ConstraintLayout layoutBack,
                                    ItemReplyBinding layoutReply, ProgressBar progressBar, RecyclerView recyclerTag,
                                    RecyclerView recyclerViewMessages, RecyclerView rvEmoteClasses,
                                    RecyclerView rvEmotes, RecyclerView rvFunctionButtons,
                                    AppCompatTextView tvAnnouncement, AppCompatTextView tvAnnouncementDismiss,
                                    AppCompatTextView tvBadge, AppCompatTextView tvEmpty, AppCompatTextView tvOnline,
                                    AppCompatTextView tvRealtimeUnreadBadge, AppCompatTextView tvRoomName,
                                    AppCompatTextView tvSend, AppCompatTextView tvUnreadCount) {
        this.rootView = rootView;
        this.clAnnouncement = clAnnouncement;
        this.clBottom = clBottom;
        this.clBottomBar = clBottomBar;
        this.clBottomBarRight = clBottomBarRight;
        this.clBottomFunctionBar = clBottomFunctionBar;
        this.clEmoji = clEmoji;
        this.clOnline = clOnline;
        this.clTitle = clTitle;
        this.clTitleFunction = clTitleFunction;
        this.clTopBar = clTopBar;
        this.etMessage = etMessage;
        this.fabScrollToBottom = fabScrollToBottom;
        this.fabUnread = fabUnread;
        this.glBottomBtn = glBottomBtn;
        this.glTopBar = glTopBar;
        this.guidelineHorizontal = guidelineHorizontal;
        this.includeAudioBar = includeAudioBar;
        this.includeBanStatusBar = includeBanStatusBar;
        this.includeMultiSelectBar = includeMultiSelectBar;
        this.ivAdd = ivAdd;
        this.ivAddGroup = ivAddGroup;
        this.ivAnnouncement = ivAnnouncement;
        this.ivBack = ivBack;
        this.ivDeleteEmote = ivDeleteEmote;
        this.ivMicrophone = ivMicrophone;
        this.ivOnline = ivOnline;
        this.ivRoomImg = ivRoomImg;
        this.ivSticker = ivSticker;
        this.ivTagClose = ivTagClose;
        this.layoutBack = layoutBack;
        this.layoutReply = layoutReply;
        this.progressBar = progressBar;
        this.recyclerTag = recyclerTag;
        this.recyclerViewMessages = recyclerViewMessages;
        this.rvEmoteClasses = rvEmoteClasses;
        this.rvEmotes = rvEmotes;
        this.rvFunctionButtons = rvFunctionButtons;
        this.tvAnnouncement = tvAnnouncement;
        this.tvAnnouncementDismiss = tvAnnouncementDismiss;
        this.tvBadge = tvBadge;
        this.tvEmpty = tvEmpty;
        this.tvOnline = tvOnline;
        this.tvRealtimeUnreadBadge = tvRealtimeUnreadBadge;
        this.tvRoomName = tvRoomName;
        this.tvSend = tvSend;
        this.tvUnreadCount = tvUnreadCount;
    }

    /**
     * Returns the same root view that was passed to bind, the one the constructor stored.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout parameters are not resolved against any
     * container and nothing is attached; the caller must add getRoot() to a parent itself, for
     * example by returning it from a fragment's view-creation callback.
     */
    public static FragmentBaseChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout parameters for the root even when attachToParent is false. When
     * attachToParent is true, parent must not be null, or the addView call throws a
     * NullPointerException.
     */
    public static FragmentBaseChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // Always inflates with attach set to false, because LayoutInflater.inflate returns the
        // parent rather than the new layout when it attaches; inflating unattached keeps root
        // pointing at the layout's own top view, which bind needs.
        View root = inflater.inflate(Layout2.fragment_base_chat, parent, false);
        // Attaching manually after inflation gives the same tree as inflating attached, while root
        // still refers to the layout's root.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only under root, so attaching first changes nothing about which views it
        // finds.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding every required id somewhere among its
     * descendants. Lookups run top to bottom, and the first id that is missing stops the walk, so
     * only that one is reported even if later ones are absent too.
     */
    public static FragmentBaseChatBinding bind(View rootView) {
        // Holds the id most recently looked up, so after a break it still names the lookup that
        // failed. For example, if cl_announcement is found but cl_bottom is not, id equals
        // ResourceIds.cl_bottom when control leaves the block, and the exception names cl_bottom.
        int id;
        // Each break jumps past the end of this labeled block to the code that throws; the success
        // path returns from inside the block, so reaching the lines after it always means a lookup
        // failed.
        missingId: {
            id = ResourceIds.cl_announcement;
            // findChildViewById searches the descendants of rootView and returns null when nothing
            // matches. Its result type is taken from the variable, so a view that has the id but a
            // different class makes the assignment throw a ClassCastException instead of taking
            // the missing-id path.
            ConstraintLayout clAnnouncement = ViewBindings.findChildViewById(rootView, id);
            if (clAnnouncement == null) {
                break missingId;
            }

            id = ResourceIds.cl_bottom;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            id = ResourceIds.cl_bottom_bar;
            ConstraintLayout clBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (clBottomBar == null) {
                break missingId;
            }

            id = ResourceIds.cl_bottom_bar_right;
            ConstraintLayout clBottomBarRight = ViewBindings.findChildViewById(rootView, id);
            if (clBottomBarRight == null) {
                break missingId;
            }

            id = ResourceIds.cl_bottom_function_bar;
            ConstraintLayout clBottomFunctionBar = ViewBindings.findChildViewById(rootView, id);
            if (clBottomFunctionBar == null) {
                break missingId;
            }

            id = ResourceIds.cl_emoji;
            ConstraintLayout clEmoji = ViewBindings.findChildViewById(rootView, id);
            if (clEmoji == null) {
                break missingId;
            }

            id = ResourceIds.cl_online;
            ConstraintLayout clOnline = ViewBindings.findChildViewById(rootView, id);
            if (clOnline == null) {
                break missingId;
            }

            id = ResourceIds.cl_title;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = ResourceIds.cl_title_function;
            ConstraintLayout clTitleFunction = ViewBindings.findChildViewById(rootView, id);
            if (clTitleFunction == null) {
                break missingId;
            }

            id = ResourceIds.cl_top_bar;
            ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
            if (clTopBar == null) {
                break missingId;
            }

            id = ResourceIds.et_message;
            AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }

            id = ResourceIds.fabScrollToBottom;
            FloatingActionButton fabScrollToBottom = ViewBindings.findChildViewById(rootView, id);
            if (fabScrollToBottom == null) {
                break missingId;
            }

            id = ResourceIds.fabUnread;
            ExtendedFloatingActionButton fabUnread = ViewBindings.findChildViewById(rootView, id);
            if (fabUnread == null) {
                break missingId;
            }

            id = ResourceIds.gl_bottom_btn;
            Guideline glBottomBtn = ViewBindings.findChildViewById(rootView, id);
            if (glBottomBtn == null) {
                break missingId;
            }

            id = ResourceIds.gl_top_bar;
            Guideline glTopBar = ViewBindings.findChildViewById(rootView, id);
            if (glTopBar == null) {
                break missingId;
            }

            id = ResourceIds.guideline_horizontal;
            Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (guidelineHorizontal == null) {
                break missingId;
            }

            // Each include is first fetched as a bare View, because the typed widgets live inside
            // it and are resolved by the nested binding on the next step.
            id = ResourceIds.include_audio_bar;
            View includeAudioBar = ViewBindings.findChildViewById(rootView, id);
            if (includeAudioBar == null) {
                break missingId;
            }
            // The nested bind runs at once, before the remaining lookups, so a missing child
            // inside the included layout throws from there and stops this method before any later
            // id here is checked.
            IncludeBarAudioBinding binding_includeAudioBar = IncludeBarAudioBinding.bind(includeAudioBar);

            id = ResourceIds.include_ban_status_bar;
            View includeBanStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (includeBanStatusBar == null) {
                break missingId;
            }
            // Same pattern as the audio bar: find the include's root, then bind it, so any
            // exception for a view missing inside the ban status bar comes from the nested class.
            IncludeBanStatusBarBinding binding_includeBanStatusBar = IncludeBanStatusBarBinding.bind(includeBanStatusBar);

            id = ResourceIds.include_multi_select_bar;
            View includeMultiSelectBar = ViewBindings.findChildViewById(rootView, id);
            if (includeMultiSelectBar == null) {
                break missingId;
            }
            // Third nested binding; once it succeeds, all three include fields given to the
            // constructor are non-null.
            IncludeMultiSelectBarBinding binding_includeMultiSelectBar = IncludeMultiSelectBarBinding.bind(includeMultiSelectBar);

            id = ResourceIds.iv_add;
            AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = ResourceIds.iv_add_group;
            AppCompatImageView ivAddGroup = ViewBindings.findChildViewById(rootView, id);
            if (ivAddGroup == null) {
                break missingId;
            }

            id = ResourceIds.iv_announcement;
            AppCompatImageView ivAnnouncement = ViewBindings.findChildViewById(rootView, id);
            if (ivAnnouncement == null) {
                break missingId;
            }

            id = ResourceIds.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = ResourceIds.iv_delete_emote;
            AppCompatImageView ivDeleteEmote = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteEmote == null) {
                break missingId;
            }

            id = ResourceIds.iv_microphone;
            AppCompatImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
            if (ivMicrophone == null) {
                break missingId;
            }

            id = ResourceIds.iv_online;
            AppCompatImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivOnline == null) {
                break missingId;
            }

            id = ResourceIds.iv_room_img;
            // The expected type here differs from the neighbouring AppCompatImageView lookups, so
            // changing the element in the layout means changing this variable and the field
            // together.
            RoundedImageView ivRoomImg = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomImg == null) {
                break missingId;
            }

            id = ResourceIds.iv_sticker;
            AppCompatImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
            if (ivSticker == null) {
                break missingId;
            }

            id = ResourceIds.iv_tag_close;
            AppCompatImageView ivTagClose = ViewBindings.findChildViewById(rootView, id);
            if (ivTagClose == null) {
                break missingId;
            }

            id = ResourceIds.layout_back;
            ConstraintLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
            if (layoutBack == null) {
                break missingId;
            }

            id = ResourceIds.layout_reply;
            View layoutReply = ViewBindings.findChildViewById(rootView, id);
            if (layoutReply == null) {
                break missingId;
            }
            // Fourth and last nested binding. The ItemReplyBinding wraps whatever view has the
            // layout_reply id, so that view has to match the item layout the nested binding
            // expects.
            ItemReplyBinding binding_layoutReply = ItemReplyBinding.bind(layoutReply);

            id = ResourceIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.recycler_tag;
            RecyclerView recyclerTag = ViewBindings.findChildViewById(rootView, id);
            if (recyclerTag == null) {
                break missingId;
            }

            // This id follows the same lookup-and-break pattern as the snake_case ids around it;
            // only the constant name differs.
            id = ResourceIds.recyclerViewMessages;
            RecyclerView recyclerViewMessages = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewMessages == null) {
                break missingId;
            }

            id = ResourceIds.rv_emote_classes;
            RecyclerView rvEmoteClasses = ViewBindings.findChildViewById(rootView, id);
            if (rvEmoteClasses == null) {
                break missingId;
            }

            id = ResourceIds.rv_emotes;
            RecyclerView rvEmotes = ViewBindings.findChildViewById(rootView, id);
            if (rvEmotes == null) {
                break missingId;
            }

            id = ResourceIds.rv_function_buttons;
            RecyclerView rvFunctionButtons = ViewBindings.findChildViewById(rootView, id);
            if (rvFunctionButtons == null) {
                break missingId;
            }

            id = ResourceIds.tv_announcement;
            AppCompatTextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncement == null) {
                break missingId;
            }

            id = ResourceIds.tv_announcement_dismiss;
            AppCompatTextView tvAnnouncementDismiss = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnouncementDismiss == null) {
                break missingId;
            }

            id = ResourceIds.tv_badge;
            AppCompatTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvBadge == null) {
                break missingId;
            }

            id = ResourceIds.tv_empty;
            AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = ResourceIds.tv_online;
            AppCompatTextView tvOnline = ViewBindings.findChildViewById(rootView, id);
            if (tvOnline == null) {
                break missingId;
            }

            id = ResourceIds.tv_realtime_unread_badge;
            AppCompatTextView tvRealtimeUnreadBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvRealtimeUnreadBadge == null) {
                break missingId;
            }

            id = ResourceIds.tv_room_name;
            AppCompatTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            id = ResourceIds.tv_send;
            AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            // Last of the 46 lookups; when this one passes, every local is non-null and the
            // constructor call below is reached.
            id = ResourceIds.tv_unread_count;
            AppCompatTextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
            if (tvUnreadCount == null) {
                break missingId;
            }

            // The cast of rootView to ConstraintLayout happens only after every lookup succeeds,
            // so a root of the wrong type that is also missing children reports the missing id
            // rather than a ClassCastException.
            return new FragmentBaseChatBinding((ConstraintLayout) rootView, clAnnouncement, clBottom,
                    clBottomBar, clBottomBarRight, clBottomFunctionBar, clEmoji, clOnline, clTitle,
                    clTitleFunction, clTopBar, etMessage, fabScrollToBottom, fabUnread, glBottomBtn,
                    glTopBar, guidelineHorizontal, binding_includeAudioBar, binding_includeBanStatusBar,
                    binding_includeMultiSelectBar, ivAdd, ivAddGroup, ivAnnouncement, ivBack,
                    ivDeleteEmote, ivMicrophone, ivOnline, ivRoomImg, ivSticker, ivTagClose,
                    layoutBack, binding_layoutReply, progressBar, recyclerTag, recyclerViewMessages,
                    rvEmoteClasses, rvEmotes, rvFunctionButtons, tvAnnouncement, tvAnnouncementDismiss,
                    tvBadge, tvEmpty, tvOnline, tvRealtimeUnreadBadge, tvRoomName, tvSend,
                    tvUnreadCount);
        }
        // Reached only by a break. getResourceName turns the numeric id into its package:type/name
        // form for the message, and it throws Resources.NotFoundException if the id is not a known
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException carrying the resource name, so callers
        // that catch it still learn which required view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
