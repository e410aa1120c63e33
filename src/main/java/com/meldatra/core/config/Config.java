/*
 * Holds the app's shared constants in one class: string keys and operation names that other code
 * passes around by value, and integer codes for roles, network results, genders, call states and
 * file types. It also holds non-final static fields for server addresses, endpoint lists and
 * related settings. No logic runs here. The final constants are fixed at compile time. The
 * non-final fields are process-wide state that starts empty or at a default and can be reassigned
 * at runtime, and every reader sees whatever was last written.
 */
package com.meldatra.core.config;

public class Config {
    /**
     * The final String and int constants are compile-time constants, so the compiler copies their
     * values into each class that uses them, and every user must be recompiled after a value
     * changes. Their exact text is what gets compared, so renaming a constant is harmless but
     * editing its value changes what is sent, stored or matched.
     */
    public static final String SP_USER_INFO = "SP_USER_INFO";
    public static final String VOICE_CHAT_IS_MINE = "VOICE_CHAT_IS_MINE";
    public static final String VOICE_CHAT_TOKEN = "VOICE_CHAT_TOKEN";
    public static final String VOICE_CHAT_CHANNEL_NAME = "VOICE_CHAT_CHANNEL_NAME";
    /**
     * The constant name is upper case but its text ends in lower-case is_chat, and an equals
     * comparison matches that text exactly, case included.
     */
    public static final String VOICE_CHAT_IS_CHAT = "VOICE_CHAT_is_chat";
    /**
     * Yes is 2 and no is 1, not 1 and 0, so a value of 0 matches neither code.
     */
    public static final int VOICE_CHAT_IS_CHAT_YES = 2;
    public static final int VOICE_CHAT_IS_CHAT_NO = 1;
    public static final String VOICE_CHAT_IS_CHAT_SECOND = "VOICE_CHAT_is_chat_SECOND";
    public static final String FREEZE_TIP = "freezeTip";
    public static final String FREEZE_TIP_STR = "freezeTipStr";
    public static final String NOTIFY_FILE_ENDPOINT_DOMAIN_CHANGE = "NotifyFileEndPointDomainChange";
    public static final String SENTRY_TRACES_SAMPLE_RATE = "TracesSampleRate";
    public static final String SENTRY_PROFILES_SAMPLE_RATE = "ProfilesSampleRate";
    public static final String UPLOAD_HEAD_IMG = "UploadHeadImg";
    /**
     * Has the same text, UploadFile, as the UploadFile constant below, so the two compare equal
     * wherever either is used.
     */
    public static final String UPLOAD_FILE = "UploadFile";
    public static final String CALL_NICKNAME = "callNickName";
    public static final String CALL_HEAD_IMAGE = "callHeadImage";
    public static final String CALL_CHANNEL_NAME = "callChannelName";
    public static final String CALL_TOKEN = "callToken";
    public static final String CALL_USERID = "callUserID";
    /**
     * Ordered by value the answer states are: not answered 0, answered 1, refused 2. That differs
     * from the order they are declared in.
     */
    public static final int VOICE_CHAT_STATE_ANSWER = 1;
    public static final int VOICE_CHAT_STATE_ANSWER_NO = 0;
    public static final int VOICE_CHAT_STATE_ANSWER_REFUSE = 2;
    public static final String VOICE_CHAT_TYPE = "voiceChatType";
    /**
     * Call types run from 1 to 3 with no zero code, so an int left at its default of 0 is none of
     * them.
     */
    public static final int VOICE_CHAT_TYPE_CANCEL = 1;
    public static final int VOICE_CHAT_TYPE_ANSWER = 2;
    public static final int VOICE_CHAT_TYPE_TALK = 3;
    /**
     * Unlike the bare operation names below, this value is a relative path with a version segment,
     * and it is the only constant here that contains slashes.
     */
    public static final String TUS_UPLOAD = "v1/api/UploadFile";
    public static final String UploadFile = "UploadFile";
    /**
     * These four keys use their own styles: one is all upper case, and the other three are lower
     * case with hyphens, unlike the other keys here.
     */
    public static final String SENTRY_TASK_UPLOAD = "UPLOAD";
    public static final String SENTRY_KEY_FILE_TYPE = "file-type";
    public static final String SENTRY_KEY_FILE_SIZE = "file-size";
    public static final String SENTRY_KEY_FILE_NAME = "file-name";
    public static final String FILE_URL = "fileUrl";
    public static final String FILE_NAME = "fileName";
    public static final String FILE_LENGTH = "fileLength";
    public static final String SCAN_CODE_TYPE = "scanCodeType";
    /**
     * Scan types are 1 for user, 2 for group and 3 for main, again with no zero value.
     */
    public static final int SCAN_CODE_TYPE_USER = 1;
    public static final int SCAN_CODE_TYPE_GROUP = 2;
    public static final int SCAN_CODE_TYPE_MAIN = 3;
    public static final String ADD_FRIEND_SOURCE = "addFriendSource";
    public static final String OLD_VOICE_CHAT_TAG = "old_voice_chat_tag";
    public static final String CHAT_IMAGE_JUMP = "chatImageJump";
    /**
     * The call-signalling strings from here to the leave_call entry are lower case with
     * underscores, while the operation names after them use PascalCase. Any equals comparison
     * against them is case-sensitive.
     */
    public static final String REFUSE_CALL_ON_OTHER_DEVICE = "refuse_call_on_other_device";
    public static final String ACCEPT_CALL_ON_OTHER_DEVICE = "accept_call_on_other_device";
    public static final String VOICE_CHAT_CREATE_CALL = "create_call";
    public static final String VOICE_CHAT_ACCEPT_CALL = "accept_call";
    public static final String VOICE_CHAT_REFUSE_CALL = "refuse_call";
    public static final String VOICE_CHAT_CANCEL_CALL = "cancel_call";
    public static final String VOICE_CHAT_JOIN_CALL = "join_call";
    public static final String VOICE_CHAT_BUSY_CALL = "busy_call";
    public static final String VOICE_CHAT_TIMEOUT_CALL = "timeout_call";
    public static final String VOICE_CHAT_END_CALL = "end_call";
    public static final String VOICE_CHAT_LEAVE_CALL = "leave_call";
    /**
     * From here on the values are operation names in PascalCase, mostly the constant name written
     * without underscores. Several entries below break that pattern, so search by value when
     * tracing a request.
     */
    public static final String QUIT_GROUP = "QuitGroup";
    public static final String KICK_OUT_GROUP = "KickOutGroup";
    public static final String TRANS_GROUP = "TransGroup";
    public static final String ADD_STICKER = "AddSticker";
    public static final String DELETE_STICKER = "DeleteSticker";
    public static final String DELETE_CHAT = "DeleteChat";
    public static final String DELETE_GROUP = "DeleteGroup";
    public static final String READ_ALL_CHAT = "ReadAllChat";
    public static final String GET_ALL_FRIENDS = "GetAllFriends";
    public static final String GET_GROUP_INFO_BY_QR_CODE = "GetGroupInfoByQRCode";
    public static final String JOIN_GROUP = "JoinGroup";
    public static final String FORGOT_PASSWORD = "ForgotPassword";
    public static final String AUDIO_CALL_CMD = "AudioCallCmd";
    public static final String GET_AUDIO_CALL_TOKEN = "GetAudioCallToken";
    public static final String GET_USER_STICKERS = "GetUserStickers";
    public static final String ForwardMessages = "ForwardMessages";
    public static final String CHANGE_GROUP_USER_ROLE = "ChangeGroupUserRole";
    public static final String UPDATE_SESSION_TOP = "UpdateSessionTop";
    public static final String UPDATE_SESSION_DO_NOT_DISTURB = "UpdateSessionDoNotDisturb";
    public static final String GET_NOTIFICATION_SETTINGS = "GetNotificationSettings";
    public static final String UPDATE_NOTIFICATION_SETTINGS = "UpdateNotificationSettings";
    public static final String GET_SESSION_INFO = "GetSessionInfo";
    public static final String DELETE_TAGS = "DeleteTags";
    public static final String UPDATE_TAG = "UpdateTag";
    /**
     * The value is GetTagsWithLimit, not GetTags, so the text differs from what the constant name
     * suggests.
     */
    public static final String GET_TAGS = "GetTagsWithLimit";
    public static final String ADD_COLLECT = "AddCollect";
    public static final String DELETE_COLLECT = "DeleteCollect";
    public static final String GET_COLLECTS = "GetCollects";
    public static final String ADD_REPORT = "AddReport";
    public static final String GET_USER_REASON_LIST = "GetUserReasonList";
    public static final String GET_GROUP_REASON_LIST = "GetGroupReasonList";
    public static final String GET_USER_INFO = "GetUserInfo";
    public static final String UPDATE_NICK_NAME = "UpdateNickName";
    public static final String UPDATE_USER_SIGN = "UpdateUserSign";
    public static final String UPDATE_USER_PHONE = "UpdateUserPhone";
    public static final String UPDATE_USER_BASE_INFO = "UpdateUserBaseInfo";
    public static final String UPDATE_HEAD_IMAGE = "UpdateHeadImage";
    public static final String UPDATE_PASSWORD = "UpdatePassword";
    public static final String GET_CHAT_SEARCH_RESULT = "GetChatSearchResult";
    /**
     * CHAT_SESSION shares its prefix with the four session operations after it but is a separate
     * value. Those four differ only in verb and suffix, so picking the wrong one still compiles.
     */
    public static final String CHAT_SESSION = "ChatSession";
    public static final String CREATE_CHAT_SESSION = "CreateChatSession";
    public static final String UPDATE_CHAT_SESSION = "UpdateChatSession";
    public static final String GET_CHAT_SESSION = "GetChatSession";
    public static final String GET_ALL_CHAT_SESSION = "GetAllChatSession";
    public static final String GET_CHAT_SESSION_BY_ID = "GetChatSessionByID";
    public static final String PHONE_REGISTER = "PhoneRegister";
    public static final String PHONE_LOGIN = "PhoneLogin";
    public static final String LOGIN = "Login";
    public static final String AGREE_QR_CODE_LOGIN = "AgreeQRCodeLogin";
    public static final String APPLY_FRIEND = "ApplyFriend";
    public static final String SEARCH_USER = "SearchUser";
    public static final String IS_SET_PASSWORD = "IsSetPassWord";
    public static final String SEARCH_USER_BY_PHONE_AND_ID = "SearchUserByPhoneAndID";
    public static final String GET_BLACK_LIST = "GetBlackList";
    public static final String GET_FRIEND_USER_INFO = "GetFriendUserInfo";
    public static final String GET_FRIEND_INFO = "GetFriendInfo";
    public static final String ADD_BLACK_LIST = "AddBlackList";
    public static final String DELETE_BLACK_LIST = "DeleteBlackList";
    public static final String GET_FRIEND_APPLICATIONS = "GetFriendApplications";
    public static final String GET_HISTORY_APPLICATIONS = "GetHistoryApplications";
    public static final String GET_FRIENDS = "GetFriends";
    public static final String ACCEPT_FRIEND_APPLY = "AcceptFriendApply";
    public static final String REJECT_FRIEND_APPLY = "RejectFriendApply";
    public static final String DELETE_FRIEND = "DeleteFriend";
    public static final String REMARK_FRIEND = "RemarkFriend";
    /**
     * These keys are camelCase, unlike the PascalCase operation names above. GROUP_INFO and
     * GROUP_INFO_TIMESTAMP differ only by suffix.
     */
    public static final String CREATE_GROUP_JUMP = "createGroupJump";
    public static final String GROUP_INFO = "groupInfo";
    public static final String GROUP_INFO_TIMESTAMP = "groupInfoTimeStamp";
    public static final String GROUP_NAME = "groupName";
    public static final String GROUP_TYPE = "groupType";
    public static final String IS_LOGIN = "isLogin";
    /**
     * Unlike most entries around it this field is non-final, so it can be reassigned at runtime
     * and every reader then sees the new folder name.
     */
    public static String APP_FOLDER_NAME = "VChat";
    public static final String VERSION_NOT_TIP_DATE = "versionNotTipDate";
    public static final String SP_NotificationSettings = "SP_NotificationSettings";
    public static final String GROUP_ID = "groupID";
    public static final String GROUP_STATUS = "groupStatus";
    public static final String GROUP_IMAGE = "groupImage";
    public static final String MY_GROUP_ROLE = "myGroupRole";
    public static final String OTHER_GROUP_ROLE = "otherGroupRole";
    public static final String OTHER_USER_ID = "otherUserID";
    public static final String OTHER_USER_NAME = "otherUserName";
    public static final String CARD_USER_ID = "cardUserID";
    public static final String ID = "id";
    public static final String TOKEN = "token";
    public static final String NICKNAME = "nickName";
    public static final String HEAD_IMAGE = "headImage";
    public static final String V_CHAT_ID = "VChatID";
    public static final String V_CHAT_USER_ID = "VChatUserID";
    public static final String COUNTRY = "Country";
    public static final String PROVINCE = "Province";
    public static final String CITY = "City";
    public static final String CHAT_SESSION_ID = "chatSessionID";
    public static final String SEARCH_CHAT_ID = "searchChatID";
    public static final String LANGUAGE = "language";
    public static final String LANGUAGE_COUNTRY = "language_country";
    public static final String LANGUAGE_LANGUAGE = "language_language";
    /**
     * Message type tags are short lower-case words, but the two group entries below are PascalCase
     * and the all-ban notice further down is lower case with no separators, so match each exactly.
     */
    public static final String TYPE_TXT = "txt";
    public static final String TYPE_EMO = "emo";
    public static final String TYPE_PIC = "pic";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_NOTICE = "notice";
    public static final String TYPE_INVITE = "invite";
    public static final String TYPE_FILE = "file";
    public static final String TYPE_CARD = "card";
    public static final String TYPE_CALL = "call";
    public static final String TYPE_GROUP_JOIN = "GroupJoin";
    public static final String TYPE_GROUP_LEAVE = "GroupLeave";
    public static final String IS_VIDEO_ALREADY_SEND = "isVideoAlreadySend";
    public static final String IS_XUNCHA = "isXunCha";
    /**
     * These setting keys use their constant name as their value, so name and text match one to
     * one.
     */
    public static final String SETTING_SEND_MESSAGE_BY_ENTER = "SETTING_SEND_MESSAGE_BY_ENTER";
    public static final String SETTING_MESSAGE_DO_NOT_DISTURB = "SETTING_MESSAGE_DO_NOT_DISTURB";
    public static final String SETTING_NOTIFICATION_CANCEL = "SETTING_NOTIFICATION_CANCEL";
    public static final String SEARCH_NAME = "SEARCH_NAME";
    public static final String CANCEL_ACCOUNT = "CancelAccount";
    /**
     * These four hold only key names, never an address, and are separate from the non-final URL
     * fields at the end of the class.
     */
    public static final String SERVER_URL_STRING = "SERVER_URL_STRING";
    public static final String UPLOAD_URL_STRING = "UPLOAD_URL_STRING";
    public static final String FILE_URL_STRING = "FILE_URL_STRING";
    public static final String WEB_SOCKET_URL_STRING = "WEB_SOCKET_URL_STRING";
    public static final String SP_FILE_LIMITS = "SP_FILE_LIMITS";
    public static final String SP_ENABLE_INTERNAL_USER_CONTROL = "SP_ENABLE_INTERNAL_USER_CONTROL";
    public static final String SP_CHUNK_SIZE = "SP_CHUNK_SIZE";
    public static final String UPDATE_DEVICE_TOKEN = "UpdateDeviceToken";
    public static final String GET_DEVICE_TOKEN = "GetDeviceToken";
    public static final String WEB_VIEW_TYPE = "webViewType";
    public static final String GET_VERIFIED_FRIEND_SETTING = "GetVerifiedFriendSetting";
    public static final String UPDATE_VERIFIED_FRIEND_SETTING = "UpdateVerifiedFriendSetting";
    public static final String CHECK_PHONE_CODE = "CheckPhoneCode";
    public static final String CHECK_PASSWORD = "CheckPassword";
    /**
     * Non-final and initially an empty string, so it can be overwritten at runtime, and all
     * readers share the one value.
     */
    public static String FILE_URL_CACHE = "";
    public static final String APPLY_FRIEND_BY_QRCODE = "ApplyFriendQRCode";
    public static final String APPLY_FRIEND_BY_REGISTER_CODE = "ApplyFriendByRegisterCode";
    public static final String SEARCH_GROUP = "SearchGroup";
    public static final String GET_GROUP_INFO_BY_GROUP_ID = "GetGroupInfoByGroupID";
    public static final String APPLY_JOIN_GROUP = "ApplyJoinGroup";
    public static final String GET_GROUP_JOIN_APPLICATIONS = "GetGroupJoinApplications";
    public static final String PROCESS_GROUP_JOIN_APPLICATION = "ProcessGroupJoinApplication";
    public static final String GET_COUNTRY_LIST = "GetCountryList";
    public static final String GET_PROVINCE_LIST = "GetProvinceList";
    public static final String GET_CITY_LIST = "GetCityList";
    /**
     * The value does not follow the constant name, so searching for the name's words will not find
     * it.
     */
    public static final String GET_PHONE_CODE = "GETVABCP";
    public static final String REGISTER = "Register";
    public static final String UPDATE_GROUP_ALL_BAN = "UpdateGroupAllBan";
    /**
     * GET_GROUP_CHAT and GET_CHAT below both add a Data suffix in their values.
     */
    public static final String GET_GROUP_CHAT = "GetGroupChatData";
    public static final String SEND_GROUP_CHAT = "SendGroupChat";
    public static final String TYPE_NOTICE_ALL_BAN = "noticeallban";
    public static final String UPDATE_GROUP_INFO = "UpdateGroupInfo";
    public static final String CREATE_GROUP = "CreateGroup";
    public static final String GROUP_USER_SET_NAME = "GroupUserSetName";
    public static final String GROUP_USER_HEAD_IMAGE = "GroupUserHeadImage";
    public static final String GROUP_USER_GENDER = "GroupUserGender";
    public static final String GROUP_USER_ADDRESS = "GroupUserAddress";
    public static final String GROUP_USER_SIGN = "GroupUserSign";
    public static final String GET_OTHER_USER_INFO = "GetOtherUserInfo";
    public static final String GET_USER_INFO_BY_QRCODE = "GetUserInfoByQRCode";
    /**
     * These two values begin with a lower-case letter, as do GET_EMOTE and GET_EMOTE_CLASS, unlike
     * most operation names. A case-sensitive match needs that exact spelling.
     */
    public static final String GET_GROUP_QR_CODE = "getGroupQRCode";
    public static final String GET_USER_QR_CODE = "getUserQRCode";
    public static final String CHECK_GROUP_MANUAL_VERIFIED = "CheckGroupManualVerified";
    public static final String ADD_FRIEND_TO_TAG = "AddFriendToTag";
    /**
     * The value orders its words as GetMyGroupAllUsers, not in the order of the constant name.
     */
    public static final String GET_MY_ALL_GROUP_USERS = "GetMyGroupAllUsers";
    public static final String GET_TAG_MEMBERS = "GetTagMembers";
    public static final String REMOVE_FRIEND_FROM_TAG = "RemoveFriendFromTag";
    public static final String CREATE_TAG = "CreateTag";
    public static final String REMOVE_TAG_MEMBER = "RemoveTagMember";
    public static final String SEARCH_MY_GROUP_ALL_USERS = "SearchMyGroupAllUsers";
    public static final String GET_SYSTEM_SETTING = "GetSystemSetting";
    public static final String GET_REGISTER_CODE_DATA = "GetRegisterCodeData";
    public static final String GET_CHAT = "GetChatData";
    public static final String READ_CHAT = "ReadChat";
    public static final String SEND_CHAT = "SendChat";
    public static final String GET_EMOTE = "getEmote";
    public static final String GET_EMOTE_CLASS = "getEmoteClass";
    public static final String GET_UPLOAD_SERVER_URL = "GetUploadServerUrl";
    public static final String GET_VERSION = "GetVersion";
    public static final String GET_DELETE_CHAT = "GetDeleteChat";
    public static final String GET_DELETE_GROUP_CHAT = "GetDeleteGroupChat";
    public static final String READ_ALL_GROUP_CHAT = "ReadAllGroupChat";
    public static final String UPDATE_GROUP = "UpdateGroup";
    public static final String BAN_GROUP_USER = "BanGroupUser";
    public static final String GET_MY_GROUP = "GetMyGroup";
    /**
     * Group roles are not contiguous: member is 0, admin 9, owner 10, then 11, so values 1 through
     * 8 belong to no role here. Any range test must use these exact numbers. For example, role >=
     * 9 is true for ROLE_ADMIN, ROLE_OWNER and ROLE_BO but false for ROLE_MEMBER.
     */
    public static final int ROLE_MEMBER = 0;
    public static final int ROLE_ADMIN = 9;
    public static final int ROLE_OWNER = 10;
    public static final int ROLE_BO = 11;
    /**
     * Result codes are sparse: 0 success, 1 failure, 2 token failure, 20 no data, 99 rate limit. A
     * code outside these five, such as 3, matches none of them.
     */
    public static final int NET_SUCCESS = 0;
    public static final int NET_FAILED = 1;
    public static final int NET_TOKEN_FAILED = 2;
    public static final int NET_RATE_LIMIT = 99;
    public static final int NET_NO_DATA = 20;
    /**
     * Gender uses 0 for female, so an int field never assigned, which Java sets to 0, reads as
     * GENDER_FEMALE rather than as no value.
     */
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_SECRET = 2;
    /**
     * The endpoint arrays start with zero length and are non-final, so they can be replaced at
     * runtime. Reading index 0 before a non-empty array is assigned throws
     * ArrayIndexOutOfBoundsException. WS_ENDPOINTS and WEBSOCKET_ENDPOINTS are separate arrays, so
     * filling one leaves the other empty.
     */
    public static String[] API_ENDPOINTS = new String[0];
    public static String[] UPLOAD_ENDPOINTS = new String[0];
    public static String[] FILE_ENDPOINTS = new String[0];
    public static String[] WS_ENDPOINTS = new String[0];
    public static String[] WEBSOCKET_ENDPOINTS = new String[0];
    /**
     * SERVER_URL, UPLOAD_URL, PIC_ROOT and WEB_SOCKET_URL start as empty strings and are
     * non-final, so readers get whatever value was last assigned.
     */
    public static String SERVER_URL = "";
    /**
     * Despite its name this is a single String, not a list, and it starts empty.
     */
    public static String GET_SERVER_URL_LIST = "";
    public static String UPLOAD_URL = "";
    /**
     * The lower-case name utf-8 still resolves, because Java charset lookups ignore case.
     */
    public static final String CHARSET = "utf-8";
    public static String PIC_ROOT = "";
    public static final String VIDEO_ROOT = "video_root";
    public static String WEB_SOCKET_URL = "";
    /**
     * Non-final, so the 20 can be changed at runtime, and no unit is stated here.
     * WEBSOCKET_CONNECT_TIMEOUT below is a separate final value of 0 and is not tied to this one.
     */
    public static int CONNECT_TIMEOUT = 20;
    public static final int WEBSOCKET_CONNECT_TIMEOUT = 0;
    public static final int VIDEO_MAX_TIME = 101;
    /**
     * Independent of the generated BuildConfig.DEBUG. Both start false, but this one is non-final
     * and can be set at runtime, while BuildConfig.DEBUG is fixed at build time.
     */
    public static boolean DEBUG = false;
    public static final int FILE_TYPE_FOLDER = 1;
    public static final int FILE_TYPE_OTHER = 2;
    /**
     * The dynamic URL fields start empty, and DYNAMIC_URL_SOURCE_BACKUP has zero length. All five
     * are non-final and can be reassigned at runtime, and every reader shares the same static
     * values.
     */
    public static String DYNAMIC_URL_SOURCE = "";
    public static String[] DYNAMIC_URL_SOURCE_BACKUP = new String[0];
    public static String DYNAMIC_URL_ACCESS_TOKEN = "";
    public static String DYNAMIC_URL_IV = "";
    public static String DYNAMIC_URL_KEY = "";
}
