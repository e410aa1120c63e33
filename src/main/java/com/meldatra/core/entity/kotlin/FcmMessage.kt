/*
 * Models the push payloads the app handles as a closed set of five kinds: one-to-one chat, friend
 * request, one-to-one call, group chat and group call. Gson fills each data class from JSON using
 * the exact key in its SerializedName annotation. Each class writes its fields to a Parcel in
 * declaration order, and its CREATOR reads them back in that same order, so writeToParcel and
 * createFromParcel must always change together. Because the base class is sealed, a when over
 * FcmMessage can cover all five kinds without an else branch.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

sealed class FcmMessage : Parcelable {
    data class ChatMessage(
        @SerializedName("chatSessionId") val chatSessionId: Long,
        @SerializedName("messageId") val messageId: Long
    ) : FcmMessage() {
        /**
         * Zero because no subclass writes file descriptors into the parcel.
         */
        override fun describeContents(): Int = 0
        
        /**
         * A Parcel stores values by position, not by name, so swapping these two writes would
         * silently swap the two ids on the reading side.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(chatSessionId)
            dest.writeLong(messageId)
        }
        
        /**
         * Naming the companion object CREATOR makes Kotlin emit a static CREATOR field, which
         * Android's Parcel looks up by reflection to rebuild the class.
         */
        companion object CREATOR : Parcelable.Creator<ChatMessage> {
            override fun createFromParcel(parcel: Parcel): ChatMessage =
                ChatMessage(parcel.readLong(), parcel.readLong())
            override fun newArray(size: Int) = arrayOfNulls<ChatMessage>(size)
        }
    }
    
    data class FriendRequestMessage(
        @SerializedName("applicationId") val applicationId: Long
    ) : FcmMessage() {
        override fun describeContents(): Int = 0
        
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The single id is the whole payload, and createFromParcel reads exactly one long
            // back.
            dest.writeLong(applicationId)
        }
        
        companion object CREATOR : Parcelable.Creator<FriendRequestMessage> {
            override fun createFromParcel(parcel: Parcel): FriendRequestMessage =
                FriendRequestMessage(parcel.readLong())
            override fun newArray(size: Int) = arrayOfNulls<FriendRequestMessage>(size)
        }
    }
    
    /**
     * Gson matches keys case-sensitively, so the capitalised NickName and HeadImage keys must
     * appear in the JSON exactly so or those fields stay unset.
     */
    data class CallMessage(
        @SerializedName("callerId") val callerId: Long,
        @SerializedName("chatSessionId") val chatSessionId: Long,
        @SerializedName("channelName") val channelName: String,
        @SerializedName("agoraToken") val agoraToken: String,
        @SerializedName("NickName") val nickName: String,
        @SerializedName("HeadImage") val headImage: String,
        @SerializedName("expireTime") val expireTime: Long
    ) : FcmMessage() {
        override fun describeContents(): Int = 0
        
        /**
         * Slot order is long, long, four strings, long, and createFromParcel must read that same
         * sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(callerId)
            dest.writeLong(chatSessionId)
            dest.writeString(channelName)
            dest.writeString(agoraToken)
            dest.writeString(nickName)
            dest.writeString(headImage)
            dest.writeLong(expireTime)
        }
        
        companion object CREATOR : Parcelable.Creator<CallMessage> {
            /**
             * Each readString()!! throws NullPointerException if a null was written, which can
             * happen when Gson, bypassing Kotlin null checks, left a String property null because
             * its key was absent.
             */
            override fun createFromParcel(parcel: Parcel): CallMessage =
                CallMessage(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong()
                )
            override fun newArray(size: Int) = arrayOfNulls<CallMessage>(size)
        }
    }
    
    data class GroupChatMessage(
        @SerializedName("groupId") val groupId: Long,
        @SerializedName("messageId") val messageId: Long
    ) : FcmMessage() {
        override fun describeContents(): Int = 0
        
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Group id goes first, then message id, matching the reading order in createFromParcel
            // below.
            dest.writeLong(groupId)
            dest.writeLong(messageId)
        }
        
        companion object CREATOR : Parcelable.Creator<GroupChatMessage> {
            override fun createFromParcel(parcel: Parcel): GroupChatMessage =
                GroupChatMessage(parcel.readLong(), parcel.readLong())
            override fun newArray(size: Int) = arrayOfNulls<GroupChatMessage>(size)
        }
    }
    
    /**
     * The token key here is agora_Token, while CallMessage reads agoraToken.
     */
    data class GroupCallMessage(
        @SerializedName("callerId") val callerId: Long,
        @SerializedName("groupId") val groupId: Long,
        @SerializedName("channelName") val channelName: String,
        @SerializedName("agora_Token") val agoraToken: String,
        @SerializedName("groupName") val groupName: String,
        @SerializedName("groupImage") val groupImage: String,
        @SerializedName("expireTime") val expireTime: Long
    ) : FcmMessage() {
        override fun describeContents(): Int = 0
        
        /**
         * Same slot layout as CallMessage, with groupId, groupName and groupImage in the places of
         * chatSessionId, nickName and headImage.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(callerId)
            dest.writeLong(groupId)
            dest.writeString(channelName)
            dest.writeString(agoraToken)
            dest.writeString(groupName)
            dest.writeString(groupImage)
            dest.writeLong(expireTime)
        }
        
        companion object CREATOR : Parcelable.Creator<GroupCallMessage> {
            /**
             * Reads positionally in the order writeToParcel wrote, and a null in any of the four
             * string slots throws here.
             */
            override fun createFromParcel(parcel: Parcel): GroupCallMessage =
                GroupCallMessage(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong()
                )
            override fun newArray(size: Int) = arrayOfNulls<GroupCallMessage>(size)
        }
    }
}
