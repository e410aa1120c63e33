/*
 * Holds a flat table of named integer identifiers as public static int fields on one abstract
 * class, with no methods and no logic of its own. A caller gets a value only by reading a field by
 * name, such as ResourceIds.tv_title; the class never looks values up, checks them or maps them
 * back to names. The fields are listed in code-point order of their names, and their values rise
 * strictly in that same order, so no two fields share a value. No field is final, so the values
 * are assigned when the class is initialized and are read at run time rather than copied into
 * callers at compile time.
 */
package com.meldatra.sdk;

/**
 * Being abstract, the class cannot be created with new, and since every member is static there is
 * nothing to create it for. No constructor is declared, so the language supplies a public one,
 * which means a subclass could still be declared; reading a field through such a subclass reaches
 * the same single static slot, not a copy.
 */
public abstract class ResourceIds {
  /**
   * Sorts first because code-point order puts upper-case U (85) before every lower-case letter. It
   * also holds the smallest value in the table, 2131361812, and the next field jumps to
   * 2131361848, a gap of 36. Values are therefore not contiguous, and one identifier cannot be
   * derived by adding an offset to another.
   */
  public static int URLBottomSheetFragment = 2131361812;

  /**
   * The actionX names come before the action_x names because upper-case letters (65 to 90) sort
   * below the underscore (95). The values follow the same order: this field is 2131361848, while
   * action_ScanQRCodeFragment_to_BaseChatFragment, listed later, is 2131361870.
   */
  public static int actionAddGroupAdminFragmentToEditMemberRoleBottomSheet = 2131361848;

  public static int actionCollectDetailFragmentToUnifiedShareFragment = 2131361849;

  /**
   * Two values are skipped after this one: 2131361850 is followed by 2131361853. A loop that steps
   * by one from the first action field would reach numbers that no field here holds, so iteration
   * has to go by field, not by value.
   */
  public static int actionCountrySelectorDialog = 2131361850;

  public static int actionEditGroupMemberFragmentToAddFriendResultFragment = 2131361853;

  public static int actionEditGroupMemberFragmentToBaseOtherUserInfoFragment = 2131361854;

  public static int actionEditGroupMemberFragmentToEditMemberRoleBottomSheet = 2131361855;

  public static int actionGroupAdminManagementFragmentToAddFriendResultFragment = 2131361856;

  public static int actionGroupAdminManagementFragmentToAddGroupAdminFragment = 2131361857;

  public static int actionGroupAdminManagementFragmentToBaseOtherUserInfoFragment = 2131361858;

  public static int actionGroupAdminManagementFragmentToEditMemberRoleBottomSheet = 2131361859;

  public static int actionGroupApplicationListFragmentToAddFriendResultFragment = 2131361860;

  public static int actionGroupApplicationListFragmentToBaseOtherUserInfoFragment = 2131361861;

  public static int actionGroupManagementFragmentToGroupAdminManagementFragment = 2131361862;

  public static int actionMyCollectFragmentToCollectDetailFragment = 2131361863;

  public static int actionMyQRCodeBottomSheetFragment = 2131361864;

  public static int actionRegisterCodeFragmentToNewsFragment = 2131361865;

  public static int actionScanResultFragment = 2131361866;

  public static int actionScanResultFragmentToBaseChatFragment = 2131361867;

  /**
   * This field, 2131361868, and action_unifiedShareFragment_to_broadcastMessageFragment,
   * 2131361996, are different names with different values. Passing one where the other is expected
   * refers to a different identifier, even though both names mention the same fragment.
   */
  public static int actionUnifiedShareFragment = 2131361868;

  /**
   * The action_ScanQRCodeFragment_to_ fields come before action_addFriendFragment_to_ because
   * capital S (83) sorts before lower-case a (97). A new field placed out of that order would
   * break the rule that values rise with name order.
   */
  public static int action_ScanQRCodeFragment_to_BaseChatFragment = 2131361870;

  public static int action_ScanQRCodeFragment_to_RegisterCodeFragment = 2131361871;

  public static int action_ScanQRCodeFragment_to_ScanResultFragment = 2131361872;

  public static int action_ScanQRCodeFragment_to_personalInfoFragment = 2131361873;

  public static int action_addFriendFragment_to_addFriendResultFragment = 2131361874;

  public static int action_addFriendFragment_to_baseOtherUserInfoFragment = 2131361875;

  public static int action_addFriendFragment_to_personalInfoFragment = 2131361876;

  public static int action_addFriendFragment_to_scanQRCodeFragment = 2131361877;

  /**
   * The value jumps from 2131361877 to 2131361885 here, a gap of eight, between the
   * addFriendFragment group and the baseChatFragment group. The gap carries no meaning that code
   * can rely on.
   */
  public static int action_baseChatFragment_to_URLBottomSheetFragment = 2131361885;

  /**
   * This is one of fifteen action_baseChatFragment_to_ fields, running from 2131361885 to
   * 2131361899 with no gaps. They are still separate fields, so code that handles all of them has
   * to name each one rather than test a numeric range.
   */
  public static int action_baseChatFragment_to_addFriendResultFragment = 2131361886;

  public static int action_baseChatFragment_to_baseOtherUserInfoFragment = 2131361887;

  public static int action_baseChatFragment_to_callMemberSelectionFragment = 2131361888;

  public static int action_baseChatFragment_to_createIDCardFragment = 2131361889;

  public static int action_baseChatFragment_to_emoDetailFragment = 2131361890;

  public static int action_baseChatFragment_to_friendDetailFragment = 2131361891;

  public static int action_baseChatFragment_to_groupDetailFragment = 2131361892;

  public static int action_baseChatFragment_to_memberSelectionFragment = 2131361893;

  public static int action_baseChatFragment_to_messageDetailFragment = 2131361894;

  public static int action_baseChatFragment_to_multimediaFileDetailFragment = 2131361895;

  public static int action_baseChatFragment_to_myCollectFragment = 2131361896;

  public static int action_baseChatFragment_to_personalInfoFragment = 2131361897;

  public static int action_baseChatFragment_to_stickerFragment = 2131361898;

  public static int action_baseChatFragment_to_updateGroupSignFragment = 2131361899;

  public static int action_baseOtherUserInfoFragment_to_addFriendResultFragment = 2131361900;

  public static int action_baseOtherUserInfoFragment_to_baseChatFragment = 2131361901;

  public static int action_baseOtherUserInfoFragment_to_friendCommonGroupListFragment = 2131361902;

  public static int action_baseOtherUserInfoFragment_to_friendRemarkFragment = 2131361903;

  public static int action_baseOtherUserInfoFragment_to_tagFragment = 2131361904;

  /**
   * Both this field and action_unifiedShareFragment_to_broadcastMessageFragment end in
   * broadcastMessageFragment, but their values, 2131361905 and 2131361996, differ. Each name
   * stands only for itself, so the shared suffix does not make them interchangeable.
   */
  public static int action_broadcastAssistantFragment_to_broadcastMessageFragment = 2131361905;

  public static int action_broadcastAssistantFragment_to_messageDetailFragment = 2131361906;

  public static int action_broadcastAssistantFragment_to_unifiedShareFragment = 2131361907;

  public static int action_choose_camera_photos_bottom_sheet = 2131361908;

  public static int action_contactTagsFragment_to_contactTagsDetailFragment = 2131361909;

  public static int action_contactsFragment_to_addFriendFragment = 2131361910;

  public static int action_contactsFragment_to_baseChatFragment = 2131361911;

  public static int action_contactsFragment_to_baseOtherUserInfoFragment = 2131361912;

  public static int action_contactsFragment_to_contactTagsFragment = 2131361913;

  public static int action_contactsFragment_to_groupsFragment = 2131361914;

  public static int action_contactsFragment_to_memberSelectionFragment = 2131361915;

  public static int action_contactsFragment_to_scanQRCodeFragment = 2131361916;

  public static int action_contactsFragment_to_searchAllFragment = 2131361917;

  public static int action_contactsFragment_to_userApplicationListFragment = 2131361918;

  /**
   * This field, 2131361922, and action_login_to_forgot_password, 2131361948, name the two
   * directions between the same pair of words and hold different values. The same holds for
   * action_register_to_login at 2131361977 and action_login_to_register at 2131361949.
   */
  public static int action_forgot_password_to_login = 2131361922;

  public static int action_friendCommonGroupListFragment_to_baseChatFragment = 2131361923;

  public static int action_friendDetailFragment_to_baseOtherUserInfoFragment = 2131361924;

  public static int action_friendDetailFragment_to_groupSpotterFragment = 2131361925;

  public static int action_friendDetailFragment_to_multimediaFileFragment = 2131361926;

  public static int action_friendDetailFragment_to_searchChatHistoryFragment = 2131361927;

  /**
   * Unlike its neighbours, this name has no _to_ part, yet it still sits in plain code-point order
   * between action_friendDetailFragment_ and action_groupCall_to_memberList. Its value,
   * 2131361928, is exactly one more than the field before it.
   */
  public static int action_global_memberSelectionFragment = 2131361928;

  public static int action_groupCall_to_memberList = 2131361929;

  public static int action_groupDetailFragment_to_addFriendResultFragment = 2131361930;

  public static int action_groupDetailFragment_to_baseOtherUserInfoFragment = 2131361931;

  public static int action_groupDetailFragment_to_editGroupMemberFragment = 2131361932;

  public static int action_groupDetailFragment_to_groupApplicationListFragment = 2131361933;

  public static int action_groupDetailFragment_to_groupCodeFragment = 2131361934;

  public static int action_groupDetailFragment_to_groupManagementFragment = 2131361935;

  public static int action_groupDetailFragment_to_groupRemarkUserNameFragment = 2131361936;

  public static int action_groupDetailFragment_to_groupSpotterFragment = 2131361937;

  public static int action_groupDetailFragment_to_modifyNameFragment = 2131361938;

  public static int action_groupDetailFragment_to_multimediaFileFragment = 2131361939;

  public static int action_groupDetailFragment_to_searchChatHistoryFragment = 2131361940;

  public static int action_groupDetailFragment_to_updateGroupSignFragment = 2131361941;

  public static int action_groupSpotterFragment_to_groupSpotterDetailFragment = 2131361942;

  public static int action_groupsFragment_to_baseChatFragment = 2131361943;

  public static int action_groupsFragment_to_memberSelectionFragment = 2131361944;

  /**
   * Value 2131361945 is skipped between action_groupsFragment_to_memberSelectionFragment,
   * 2131361944, and this field, 2131361946. action_groupsFragment sorts after action_groupSpotter
   * because lower-case s (115) comes after capital S (83).
   */
  public static int action_incoming_to_group = 2131361946;

  public static int action_incoming_to_outgoing = 2131361947;

  public static int action_login_to_forgot_password = 2131361948;

  public static int action_login_to_register = 2131361949;

  /**
   * The next field, action_multimediaFileDetailFragment_to_multimediaFileFragment, is 2131361956,
   * six above this one at 2131361950. The numbers 2131361951 through 2131361955 belong to no field
   * here.
   */
  public static int action_memberSelectionFragment_to_createGroupFragment = 2131361950;

  public static int action_multimediaFileDetailFragment_to_multimediaFileFragment = 2131361956;

  public static int action_multimedia_to_detail = 2131361957;

  public static int action_myFragment_to_myCollectFragment = 2131361958;

  public static int action_myFragment_to_myQRCodeFragment = 2131361959;

  public static int action_myFragment_to_personalInfoFragment = 2131361960;

  public static int action_myFragment_to_settingChatFragment = 2131361961;

  public static int action_myFragment_to_settingCommonFragment = 2131361962;

  public static int action_myFragment_to_settingMyPrivacyFragment = 2131361963;

  public static int action_myFragment_to_settingNotificationFragment = 2131361964;

  public static int action_myFragment_to_settingSafeFragment = 2131361965;

  public static int action_myQRCodeFragment_to_scanQRCodeFragment = 2131361966;

  public static int action_newsFragment_to_addFriendFragment = 2131361967;

  public static int action_newsFragment_to_baseChatFragment = 2131361968;

  public static int action_newsFragment_to_memberSelectionFragment = 2131361969;

  public static int action_newsFragment_to_scanQRCodeFragment = 2131361970;

  public static int action_newsFragment_to_searchAllFragment = 2131361971;

  /**
   * action_news_to_chat (2131361972) sorts after every action_newsFragment_ field because F (70)
   * sorts before the underscore (95) at the character where they first differ. It is a separate
   * value, not an alias of action_newsFragment_to_baseChatFragment (2131361968).
   */
  public static int action_news_to_chat = 2131361972;

  public static int action_news_to_search = 2131361973;

  public static int action_personalInfoFragment_to_myQRCodeFragment = 2131361974;

  public static int action_personalInfoFragment_to_nickNameFragment = 2131361975;

  public static int action_personalInfoFragment_to_signatureFragment = 2131361976;

  public static int action_register_to_login = 2131361977;

  public static int action_register_to_privacy = 2131361978;

  public static int action_register_to_upload_avatar = 2131361979;

  public static int action_register_to_user_agreement = 2131361980;

  /**
   * The lower-case scan prefix puts this field at 2131361981, far from the capitalised
   * action_ScanQRCodeFragment_to_ fields at 2131361870 to 2131361873. Java names are
   * case-sensitive, so a difference in one letter's case names a different field with a different
   * value.
   */
  public static int action_scan_result_fragment_to_news_Fragment = 2131361981;

  public static int action_searchAllFragment_to_baseChatFragment = 2131361982;

  public static int action_searchAllFragment_to_searchChatMessagesResultFragment = 2131361983;

  public static int action_searchChatHistoryFragment_to_baseChatFragment = 2131361984;

  public static int action_searchChatMessagesResultFragment_to_baseChatFragment = 2131361985;

  public static int action_settingChatFragment_to_broadcastAssistantFragment = 2131361986;

  public static int action_settingChatFragment_to_stickerFragment = 2131361987;

  public static int action_settingCommonFragment_to_debugInfoFragment = 2131361988;

  public static int action_settingCommonFragment_to_settingFeedbackFragment = 2131361989;

  public static int action_settingCommonFragment_to_settingVersionFragment = 2131361990;

  public static int action_settingMyPrivacyFragment_to_myBlackListFragment = 2131361991;

  public static int action_settingSafeFragment_to_resetPasswordFragment = 2131361992;

  public static int action_tagFragment_to_contactTagsFragment = 2131361993;

  public static int action_tagNameBottomSheet = 2131361994;

  public static int action_unifiedShareFragment_to_broadcastMessageFragment = 2131361996;

  /**
   * This is the first field outside the action_ names, at 2131362001, five above the last action
   * field. Its partner action_addFriendFragment_to_addFriendResultFragment (2131361874) and
   * addFriendResultFragment (2131362002) are three separate values.
   */
  public static int addFriendFragment = 2131362001;

  public static int addFriendResultFragment = 2131362002;

  public static int addGroupAdminFragment = 2131362003;

  /**
   * Between addGroupAdminFragment (2131362003) and this field (2131362027) there is a gap of 24.
   * The four barrier_ fields then run without gaps to 2131362030.
   */
  public static int barrier_buttons = 2131362027;

  public static int barrier_content = 2131362028;

  public static int barrier_content_end = 2131362029;

  public static int barrier_content_start = 2131362030;

  /**
   * Like every field here, this one is not final, so it is not a compile-time constant. It cannot
   * appear as a case label in a switch, and an assignment to it anywhere changes what every later
   * reader of ResourceIds.baseChatFragment sees.
   */
  public static int baseChatFragment = 2131362031;

  public static int baseLayout = 2131362032;

  public static int baseOtherUserInfoFragment = 2131362033;

  public static int bottom_navigation = 2131362043;

  public static int broadcastAssistantFragment = 2131362048;

  public static int broadcastMessageFragment = 2131362049;

  /**
   * The bt_ and btn_ prefixes form two separate groups: bt_send is 2131362056 and btn_send is
   * 2131362086, 30 apart. The same split applies to bt_reject (2131362055) and btn_reject
   * (2131362081), so the exact spelling decides which value is read.
   */
  public static int bt_agree = 2131362050;

  public static int bt_check = 2131362051;

  public static int bt_confirm = 2131362052;

  public static int bt_jump = 2131362053;

  public static int bt_next = 2131362054;

  public static int bt_reject = 2131362055;

  public static int bt_send = 2131362056;

  public static int bt_show_remark = 2131362057;

  public static int bt_submit = 2131362058;

  public static int bt_version_update_late = 2131362059;

  public static int bt_version_update_now = 2131362060;

  /**
   * btnCancel (2131362061) sorts before btn_cancel (2131362066) because C (67) comes before the
   * underscore. tvCancel, tv_cancel, cl_cancel, cv_cancel and iv_cancel are five more distinct
   * values with nearly the same name.
   */
  public static int btnCancel = 2131362061;

  public static int btn_action = 2131362062;

  public static int btn_add = 2131362063;

  public static int btn_answer = 2131362064;

  public static int btn_blacklist = 2131362065;

  public static int btn_cancel = 2131362066;

  public static int btn_choose_item_one = 2131362067;

  public static int btn_choose_item_two = 2131362068;

  /**
   * Value 2131362069 is skipped between btn_choose_item_two (2131362068) and this field. Further
   * on, 2131362074 and 2131362075 are skipped between btn_mute and btn_pin.
   */
  public static int btn_create = 2131362070;

  public static int btn_delete = 2131362071;

  public static int btn_forward = 2131362072;

  public static int btn_mute = 2131362073;

  public static int btn_pin = 2131362076;

  public static int btn_private = 2131362077;

  public static int btn_public = 2131362078;

  public static int btn_radio = 2131362079;

  public static int btn_read = 2131362080;

  public static int btn_reject = 2131362081;

  public static int btn_remove = 2131362082;

  public static int btn_retry = 2131362083;

  public static int btn_save = 2131362084;

  public static int btn_search = 2131362085;

  public static int btn_send = 2131362086;

  public static int btn_submit = 2131362087;

  public static int btn_tag_name = 2131362088;

  /**
   * button (2131362090) sorts after all the bt_ and btn_ names because u (117) comes after t (116)
   * at the second character. Value 2131362089 goes unused between it and btn_tag_name.
   */
  public static int button = 2131362090;

  public static int callMemberSelectionFragment = 2131362094;

  public static int call_navigation = 2131362095;

  public static int card_tag = 2131362098;

  public static int cb_not_today = 2131362100;

  public static int cb_select = 2131362101;

  /**
   * The 32 cfb_ fields run without gaps from 2131362107 to 2131362138. Because no other field
   * falls in that span, a check of cfb_broadcast_assistant <= v && v <= cfb_tags matches exactly
   * these 32 values as they now stand; adding or reassigning a field can change that.
   */
  public static int cfb_broadcast_assistant = 2131362107;

  public static int cfb_burn_after_reading = 2131362108;

  /**
   * This field and cfb_burn_after_reading differ only by the _setting suffix and hold the
   * neighbouring values 2131362109 and 2131362108. A shorter name that is a prefix of a longer one
   * always sorts first.
   */
  public static int cfb_burn_after_reading_setting = 2131362109;

  public static int cfb_forbid_add_friend = 2131362110;

  public static int cfb_friend_disturb = 2131362111;

  public static int cfb_friend_top = 2131362112;

  public static int cfb_group_admin = 2131362113;

  public static int cfb_group_announce = 2131362114;

  public static int cfb_group_avatar = 2131362115;

  public static int cfb_group_clear = 2131362116;

  public static int cfb_group_close = 2131362117;

  public static int cfb_group_disturb = 2131362118;

  public static int cfb_group_id = 2131362119;

  public static int cfb_group_join = 2131362120;

  public static int cfb_group_leave = 2131362121;

  public static int cfb_group_manage = 2131362122;

  public static int cfb_group_member = 2131362123;

  public static int cfb_group_name = 2131362124;

  public static int cfb_group_nickname = 2131362125;

  public static int cfb_group_qrcode = 2131362126;

  public static int cfb_group_search = 2131362127;

  public static int cfb_group_spotter = 2131362128;

  public static int cfb_group_top = 2131362129;

  public static int cfb_group_type = 2131362130;

  public static int cfb_groups = 2131362131;

  public static int cfb_media = 2131362132;

  public static int cfb_media_file = 2131362133;

  public static int cfb_mute_all = 2131362134;

  public static int cfb_my_sticker = 2131362135;

  public static int cfb_new_friends = 2131362136;

  public static int cfb_setting_send_message_by_enter = 2131362137;

  public static int cfb_tags = 2131362138;

  /**
   * checkbox (2131362142), cb_select (2131362101) and rb_select (2131362875) are unrelated values.
   * Nothing in the table groups them beyond where their names fall in sort order.
   */
  public static int checkbox = 2131362142;

  /**
   * This field, 2131362144, and chooseCameraPhotosBottomSheets, 2131362145, differ only by a
   * trailing s. action_choose_camera_photos_bottom_sheet, 2131361908, is a third value, so
   * swapping any of the three names selects a different identifier.
   */
  public static int chooseCameraPhotosBottomSheet = 2131362144;

  public static int chooseCameraPhotosBottomSheets = 2131362145;

  /**
   * The 76 cl_ fields run without gaps from this value, 2131362148, to cl_top_bar at 2131362223.
   * As with the cfb_ group, that contiguity comes only from which names exist, not from any rule
   * the class enforces.
   */
  public static int cl_add = 2131362148;

  public static int cl_add_friend = 2131362149;

  public static int cl_add_group = 2131362150;

  public static int cl_album = 2131362151;

  public static int cl_all = 2131362152;

  public static int cl_all_read = 2131362153;

  public static int cl_all_select = 2131362154;

  public static int cl_announcement = 2131362155;

  public static int cl_audio_content = 2131362156;

  public static int cl_audio_view = 2131362157;

  public static int cl_avatar = 2131362158;

  public static int cl_back = 2131362159;

  public static int cl_bottom = 2131362160;

  public static int cl_bottom_bar = 2131362161;

  public static int cl_bottom_bar_audio = 2131362162;

  public static int cl_bottom_bar_right = 2131362163;

  public static int cl_bottom_function_bar = 2131362164;

  public static int cl_cancel = 2131362165;

  public static int cl_chat_content = 2131362166;

  public static int cl_contact = 2131362167;

  public static int cl_contact_title = 2131362168;

  public static int cl_content = 2131362169;

  public static int cl_create_group = 2131362170;

  public static int cl_delete = 2131362171;

  public static int cl_edit = 2131362172;

  public static int cl_emoji = 2131362173;

  public static int cl_filter = 2131362174;

  public static int cl_friend_info = 2131362175;

  public static int cl_group = 2131362176;

  public static int cl_group_content = 2131362177;

  public static int cl_group_info = 2131362178;

  public static int cl_group_members_header = 2131362179;

  public static int cl_header = 2131362180;

  public static int cl_hint = 2131362181;

  public static int cl_history_header = 2131362182;

  public static int cl_load_fail = 2131362183;

  public static int cl_member_control = 2131362184;

  public static int cl_mic = 2131362185;

  public static int cl_my = 2131362186;

  public static int cl_my_card_content = 2131362187;

  public static int cl_my_content = 2131362188;

  /**
   * The suffix my_content_with_quote appears under three prefixes: cl_ at 2131362189, cv_ at
   * 2131362269 and iv_ at 2131362590. Each is its own value, so code that reads one cannot reach
   * the others by name matching.
   */
  public static int cl_my_content_with_quote = 2131362189;

  public static int cl_my_file_content = 2131362190;

  public static int cl_my_qr_code = 2131362191;

  public static int cl_online = 2131362192;

  public static int cl_other = 2131362193;

  public static int cl_other_card_content = 2131362194;

  public static int cl_other_content = 2131362195;

  public static int cl_other_content_with_quote = 2131362196;

  public static int cl_other_file_content = 2131362197;

  public static int cl_overlay = 2131362198;

  public static int cl_page_root = 2131362199;

  public static int cl_pwd = 2131362200;

  public static int cl_qr_code = 2131362201;

  public static int cl_qr_code_info = 2131362202;

  public static int cl_received_message = 2131362203;

  public static int cl_recent = 2131362204;

  public static int cl_recent_content = 2131362205;

  public static int cl_recipients = 2131362206;

  public static int cl_right = 2131362207;

  public static int cl_search = 2131362208;

  public static int cl_search_container = 2131362209;

  public static int cl_search_history = 2131362210;

  public static int cl_see_more = 2131362211;

  public static int cl_select = 2131362212;

  public static int cl_selected_members = 2131362213;

  public static int cl_sent_message = 2131362214;

  public static int cl_show_more_recent = 2131362215;

  public static int cl_speaker = 2131362216;

  public static int cl_tag = 2131362217;

  public static int cl_tag_content = 2131362218;

  public static int cl_time = 2131362219;

  public static int cl_title = 2131362220;

  public static int cl_title_bar = 2131362221;

  public static int cl_title_function = 2131362222;

  public static int cl_top_bar = 2131362223;

  public static int collectDetailFragment = 2131362231;

  public static int contactTagsDetailFragment = 2131362237;

  public static int contactTagsFragment = 2131362238;

  public static int contactsFragment = 2131362239;

  /**
   * Value 2131362240 is skipped after contactsFragment (2131362239). The participant names
   * elsewhere, iv_participant_avatar (2131362604) and tv_participant_name (2131363285), lie far
   * apart because order follows the first differing character, not any shared word.
   */
  public static int container_participant = 2131362241;

  public static int content_layout = 2131362244;

  public static int copy_divider = 2131362251;

  public static int countrySelectorDialog = 2131362255;

  /**
   * cr_my_content (2131362256) and cl_my_content (2131362188) differ by one letter of the prefix
   * and are 68 apart. cr_other_content follows at 2131362257, just as cl_other_content sits at
   * 2131362195.
   */
  public static int cr_my_content = 2131362256;

  public static int cr_other_content = 2131362257;

  public static int createGroupFragment = 2131362259;

  public static int createIDCardFragment = 2131362260;

  public static int csv_status = 2131362261;

  public static int cv_cancel = 2131362266;

  public static int cv_content = 2131362267;

  public static int cv_hint = 2131362268;

  public static int cv_my_content_with_quote = 2131362269;

  public static int cv_options = 2131362270;

  public static int cv_other_content_with_quote = 2131362271;

  public static int cv_recent_group = 2131362272;

  public static int cv_result = 2131362273;

  public static int cv_search = 2131362274;

  public static int debugInfoFragment = 2131362278;

  public static int deeplink_chat = 2131362282;

  public static int delete_divider = 2131362284;

  /**
   * Five names end in divider: copy_divider (2131362251), delete_divider (2131362284), this one
   * (2131362301), forward_divider (2131362422) and save_divider (2131362938). They are scattered
   * by their first letters and share nothing numerically.
   */
  public static int divider = 2131362301;

  public static int editGroupMemberFragment = 2131362316;

  public static int editMemberRoleBottomSheet = 2131362317;

  public static int edit_text = 2131362319;

  public static int emoDetailFragment = 2131362324;

  /**
   * The 14 et_ fields run without gaps from 2131362332 to 2131362345. The next field,
   * fabScrollToBottom, jumps to 2131362398, a gap of 53.
   */
  public static int et_contact_type = 2131362332;

  public static int et_container = 2131362333;

  public static int et_feedback = 2131362334;

  public static int et_group_name = 2131362335;

  public static int et_group_sign = 2131362336;

  public static int et_message = 2131362337;

  public static int et_nick_name = 2131362338;

  public static int et_phone = 2131362339;

  public static int et_pwd = 2131362340;

  public static int et_remark_name = 2131362341;

  public static int et_search = 2131362342;

  public static int et_search_keyword = 2131362343;

  public static int et_signature = 2131362344;

  public static int et_verify = 2131362345;

  public static int fabScrollToBottom = 2131362398;

  public static int fabUnread = 2131362399;

  /**
   * The two container names differ only by _two and hold 2131362414 and 2131362415.
   * iv_title_right_icon and iv_title_right_two_icon repeat the same pattern at 2131362637 and
   * 2131362638.
   */
  public static int fl_title_right_container = 2131362414;

  public static int fl_title_right_two_container = 2131362415;

  public static int forgotPasswordFragment = 2131362421;

  public static int forward_divider = 2131362422;

  public static int friendCommonGroupListFragment = 2131362426;

  public static int friendDetailFragment = 2131362427;

  public static int friendRemarkFragment = 2131362428;

  /**
   * The 12 gl_ fields span 2131362433 to 2131362444. gl_end (2131362438) comes right before
   * gl_end_44 (2131362439) because a name sorts ahead of any longer name it is a prefix of, and
   * gl_start and gl_start_44 follow the same way.
   */
  public static int gl_bottom_audio = 2131362433;

  public static int gl_bottom_bar = 2131362434;

  public static int gl_bottom_btn = 2131362435;

  public static int gl_bottom_proportion = 2131362436;

  public static int gl_center_proportion = 2131362437;

  public static int gl_end = 2131362438;

  public static int gl_end_44 = 2131362439;

  public static int gl_start = 2131362440;

  public static int gl_start_44 = 2131362441;

  public static int gl_title_bar = 2131362442;

  public static int gl_top_bar = 2131362443;

  public static int gl_top_proportion = 2131362444;

  /**
   * The groupX fragment names run from this field, 2131362449, to groupSpotterFragment at
   * 2131362458. group_member_view and group_ui come next, and groupsFragment (2131362464) comes
   * last because lower-case s (115) sorts after the underscore (95).
   */
  public static int groupAdminManagementFragment = 2131362449;

  public static int groupApplicationListFragment = 2131362450;

  public static int groupCallFragment = 2131362451;

  public static int groupCallMemberListFragment = 2131362452;

  public static int groupCodeFragment = 2131362453;

  public static int groupDetailFragment = 2131362454;

  public static int groupManagementFragment = 2131362455;

  public static int groupRemarkUserNameFragment = 2131362456;

  public static int groupSpotterDetailFragment = 2131362457;

  public static int groupSpotterFragment = 2131362458;

  public static int group_member_view = 2131362460;

  public static int group_ui = 2131362461;

  public static int groupsFragment = 2131362464;

  /**
   * The three grv_recent_group_ fields hold the consecutive values 2131362465, 2131362466 and
   * 2131362467. The trailing digit sorts as a character, so the order would change once a name
   * ends in 10, which sorts before 2.
   */
  public static int grv_recent_group_1 = 2131362465;

  public static int grv_recent_group_2 = 2131362466;

  public static int grv_recent_group_3 = 2131362467;

  public static int guideline = 2131362468;

  public static int guideline_horizontal = 2131362469;

  public static int headerLayout = 2131362471;

  /**
   * ic_pip (2131362480) and iv_pip (2131362606) differ in one letter of the prefix. The difference
   * moves them 126 values apart, since every iv_ name sorts after every ic_ name.
   */
  public static int ic_arrow_down = 2131362479;

  public static int ic_pip = 2131362480;

  public static int imageView = 2131362488;

  public static int include_audio_bar = 2131362502;

  public static int include_ban_status_bar = 2131362503;

  public static int include_disturb_the_message = 2131362504;

  public static int include_multi_select_bar = 2131362505;

  public static int include_new_message = 2131362506;

  public static int include_shock = 2131362507;

  public static int include_ver_friend = 2131362508;

  public static int include_ver_group = 2131362509;

  public static int include_voice = 2131362510;

  public static int include_voice_invitation = 2131362511;

  /**
   * incomingCallFragment (2131362513), outgoingCallFragment (2131362838) and
   * action_incoming_to_outgoing (2131361947) are three unrelated values. The shared words in the
   * names imply nothing about their numbers.
   */
  public static int incomingCallFragment = 2131362513;

  public static int isScreenshotGroup = 2131362518;

  public static int itv_function_button = 2131362522;

  /**
   * ivStatus (2131362523) sorts just before iv_add because S (83) comes before the underscore. The
   * 122 iv_ fields that follow run without gaps from 2131362524 to 2131362645.
   */
  public static int ivStatus = 2131362523;

  public static int iv_add = 2131362524;

  public static int iv_add_friend = 2131362525;

  public static int iv_add_group = 2131362526;

  public static int iv_album = 2131362527;

  public static int iv_announcement = 2131362528;

  public static int iv_app_icon = 2131362529;

  public static int iv_arrow = 2131362530;

  public static int iv_arrow_right = 2131362531;

  public static int iv_audio_status = 2131362532;

  public static int iv_avatar = 2131362533;

  public static int iv_avatar_and_photo_and_video = 2131362534;

  public static int iv_avatar_right = 2131362535;

  public static int iv_back = 2131362536;

  public static int iv_background = 2131362537;

  public static int iv_ban = 2131362538;

  public static int iv_bg = 2131362539;

  public static int iv_bg_avatar = 2131362540;

  public static int iv_bg_mask = 2131362541;

  public static int iv_bg_title_profile = 2131362542;

  public static int iv_btn_mute = 2131362543;

  public static int iv_btn_pin = 2131362544;

  public static int iv_btn_read = 2131362545;

  public static int iv_call_icon = 2131362546;

  public static int iv_caller_avatar = 2131362547;

  public static int iv_cancel = 2131362548;

  public static int iv_chat_type = 2131362549;

  public static int iv_check = 2131362550;

  public static int iv_choose_image = 2131362551;

  public static int iv_clear = 2131362552;

  public static int iv_close = 2131362553;

  public static int iv_close_circle = 2131362554;

  public static int iv_content = 2131362555;

  public static int iv_create_group = 2131362556;

  public static int iv_default_avatar = 2131362557;

  public static int iv_delete = 2131362558;

  public static int iv_delete_emote = 2131362559;

  public static int iv_do_not_disturb = 2131362560;

  public static int iv_download = 2131362561;

  public static int iv_edit = 2131362562;

  public static int iv_emo = 2131362563;

  public static int iv_emote = 2131362564;

  public static int iv_fake = 2131362565;

  public static int iv_file = 2131362566;

  public static int iv_file_type = 2131362567;

  public static int iv_friend = 2131362568;

  public static int iv_friend_avatar = 2131362569;

  public static int iv_gallery = 2131362570;

  public static int iv_group_avatar = 2131362571;

  public static int iv_head = 2131362572;

  public static int iv_head_image = 2131362573;

  public static int iv_hint = 2131362574;

  public static int iv_ic_setting = 2131362575;

  public static int iv_icon = 2131362576;

  public static int iv_image = 2131362577;

  public static int iv_img = 2131362578;

  public static int iv_logo = 2131362579;

  public static int iv_member = 2131362580;

  public static int iv_message_status = 2131362581;

  public static int iv_mic_status = 2131362582;

  public static int iv_microphone = 2131362583;

  public static int iv_more = 2131362584;

  public static int iv_multimedia = 2131362585;

  public static int iv_muted_count = 2131362586;

  public static int iv_my_call = 2131362587;

  public static int iv_my_content = 2131362588;

  public static int iv_my_content_head = 2131362589;

  public static int iv_my_content_with_quote = 2131362590;

  public static int iv_my_file = 2131362591;

  public static int iv_my_play = 2131362592;

  /**
   * iv_my_qr_code (2131362593), cl_my_qr_code (2131362191) and tv_my_qr_code (2131363265) share
   * the same suffix under three prefixes. That spreads them more than a thousand values apart.
   */
  public static int iv_my_qr_code = 2131362593;

  public static int iv_my_status = 2131362594;

  public static int iv_news_top_search = 2131362595;

  public static int iv_online = 2131362596;

  public static int iv_other_call = 2131362597;

  public static int iv_other_content = 2131362598;

  public static int iv_other_content_head = 2131362599;

  public static int iv_other_content_with_quote = 2131362600;

  public static int iv_other_file = 2131362601;

  public static int iv_other_img = 2131362602;

  public static int iv_other_status = 2131362603;

  public static int iv_participant_avatar = 2131362604;

  public static int iv_pin = 2131362605;

  public static int iv_pip = 2131362606;

  public static int iv_play = 2131362607;

  public static int iv_polygon = 2131362608;

  public static int iv_pwd_visible = 2131362609;

  public static int iv_qr_code = 2131362610;

  public static int iv_qr_code_arrow_right = 2131362611;

  public static int iv_quite_type = 2131362612;

  public static int iv_read_status = 2131362613;

  public static int iv_red_ellipse = 2131362614;

  public static int iv_remark = 2131362615;

  public static int iv_remove = 2131362616;

  public static int iv_right_arrow = 2131362617;

  public static int iv_right_placeholder = 2131362618;

  public static int iv_room_img = 2131362619;

  public static int iv_save = 2131362620;

  public static int iv_search = 2131362621;

  public static int iv_see_more = 2131362622;

  public static int iv_selected = 2131362623;

  public static int iv_selected_contacts_all = 2131362624;

  public static int iv_selected_groups_all = 2131362625;

  public static int iv_selected_recent_all = 2131362626;

  public static int iv_selected_tag_all = 2131362627;

  public static int iv_send_audio = 2131362628;

  public static int iv_setting = 2131362629;

  public static int iv_share_externally = 2131362630;

  public static int iv_share_to_friend = 2131362631;

  public static int iv_show_more = 2131362632;

  public static int iv_speaking = 2131362633;

  public static int iv_sticker = 2131362634;

  public static int iv_tag_close = 2131362635;

  public static int iv_title_back = 2131362636;

  public static int iv_title_right_icon = 2131362637;

  public static int iv_title_right_two_icon = 2131362638;

  public static int iv_trash = 2131362639;

  public static int iv_type_emo = 2131362640;

  public static int iv_type_pic = 2131362641;

  public static int iv_up_support = 2131362642;

  public static int iv_user_avatar = 2131362643;

  public static int iv_value = 2131362644;

  public static int iv_video = 2131362645;

  /**
   * Value 2131362651 is skipped between this field and layout_back. Further on, 2131362662 and
   * 2131362663 are skipped between layout_root and layout_select, so the layout_ group is not
   * contiguous.
   */
  public static int layout_add_image = 2131362650;

  public static int layout_back = 2131362652;

  public static int layout_contact_type = 2131362653;

  public static int layout_container = 2131362654;

  public static int layout_feedback = 2131362655;

  public static int layout_group_chats = 2131362656;

  public static int layout_language = 2131362657;

  public static int layout_notification_system_setting = 2131362658;

  public static int layout_phone = 2131362659;

  public static int layout_reply = 2131362660;

  public static int layout_root = 2131362661;

  public static int layout_select = 2131362664;

  public static int layout_system_setting = 2131362665;

  public static int lbv_complete = 2131362666;

  public static int lbv_login = 2131362667;

  public static int lbv_next = 2131362668;

  public static int left_menu = 2131362671;

  /**
   * llButtons (2131362679) sorts before ll_all_tags (2131362680) because B (66) comes before the
   * underscore. The 18 ll_ fields then run without gaps to ll_video_option at 2131362697.
   */
  public static int llButtons = 2131362679;

  public static int ll_all_tags = 2131362680;

  public static int ll_call_actions = 2131362681;

  public static int ll_call_controls = 2131362682;

  public static int ll_content_audio = 2131362683;

  public static int ll_content_emo = 2131362684;

  public static int ll_content_file = 2131362685;

  public static int ll_content_pic = 2131362686;

  public static int ll_content_video = 2131362687;

  public static int ll_empty_state = 2131362688;

  public static int ll_existing_tags = 2131362689;

  public static int ll_function_container = 2131362690;

  public static int ll_msg = 2131362691;

  public static int ll_nick_name = 2131362692;

  public static int ll_photo_option = 2131362693;

  public static int ll_tab = 2131362694;

  public static int ll_tag_content = 2131362695;

  public static int ll_user_info = 2131362696;

  public static int ll_video_option = 2131362697;

  public static int loginFragment = 2131362705;

  public static int lottieView = 2131362706;

  public static int material_switch = 2131362728;

  public static int memberSelectionFragment = 2131362739;

  public static int messageDetailFragment = 2131362743;

  /**
   * The five mic_ fields are consecutive, from 2131362744 to 2131362748. The matching speaker_
   * group at 2131363014 to 2131363017 has only four, with no counterpart to mic_container.
   */
  public static int mic_container = 2131362744;

  public static int mic_icon = 2131362745;

  public static int mic_icon_background = 2131362746;

  public static int mic_status_view = 2131362747;

  public static int mic_text = 2131362748;

  public static int modifyNameFragment = 2131362752;

  public static int multimediaFileDetailFragment = 2131362783;

  public static int multimediaFileFragment = 2131362784;

  public static int myBlackListFragment = 2131362786;

  public static int myCollectFragment = 2131362787;

  public static int myFragment = 2131362788;

  public static int myQRCodeBottomSheetFragment = 2131362789;

  public static int myQRCodeFragment = 2131362790;

  /**
   * nav_host_fragment (2131362792) and vchat_nav_host_fragment (2131363370) are distinct values.
   * Reading one where the other is meant yields a different number, not an error.
   */
  public static int nav_host_fragment = 2131362792;

  public static int nested_scroll_view = 2131362801;

  public static int newsFragment = 2131362805;

  public static int nickNameFragment = 2131362806;

  public static int not_app_line = 2131362812;

  public static int outgoingCallFragment = 2131362838;

  /**
   * pbLoading (2131362851) and pb_loading (2131362853) have pb_init (2131362852) sorted between
   * them. L (76) sorts before the underscore, and i comes before l.
   */
  public static int pbLoading = 2131362851;

  public static int pb_init = 2131362852;

  public static int pb_loading = 2131362853;

  public static int personalInfoFragment = 2131362856;

  public static int piv_pwd = 2131362859;

  public static int piv_pwd_again = 2131362860;

  public static int player_view = 2131362861;

  /**
   * progressBar (2131362867) and progress_bar (2131362869) have progressSaving between them. A
   * name's case and separators decide its place in the order, so similar names need not be
   * neighbours.
   */
  public static int progressBar = 2131362867;

  public static int progressSaving = 2131362868;

  public static int progress_bar = 2131362869;

  public static int rb_select = 2131362875;

  /**
   * recyclerView (2131362877) is followed by recyclerViewMessages (2131362878) because it is a
   * prefix of that name. recycler_tag and recycler_view (2131362880) come after, since the
   * underscore sorts above capital V.
   */
  public static int recyclerView = 2131362877;

  public static int recyclerViewMessages = 2131362878;

  public static int recycler_tag = 2131362879;

  public static int recycler_view = 2131362880;

  public static int recycler_view_message_preview = 2131362881;

  public static int recycler_view_options = 2131362882;

  public static int refresh_layout = 2131362883;

  public static int registerCodeFragment = 2131362884;

  public static int registerFragment = 2131362885;

  public static int registerUploadNicknameAndAvatarFragment = 2131362886;

  public static int resetPasswordFragment = 2131362889;

  public static int right_menu = 2131362896;

  public static int rl_emote = 2131362899;

  public static int rl_search = 2131362900;

  /**
   * The four rvX fields, from 2131362907 to 2131362910, sort before every rv_ field. The 27 rv_
   * fields then run without gaps from 2131362911 to 2131362937.
   */
  public static int rvExternalSiteLatency = 2131362907;

  public static int rvLatencyHistory = 2131362908;

  public static int rvMessages = 2131362909;

  public static int rvServiceLatency = 2131362910;

  public static int rv_admin_list = 2131362911;

  public static int rv_all_results = 2131362912;

  public static int rv_all_tags = 2131362913;

  public static int rv_applications = 2131362914;

  public static int rv_broadcast_list = 2131362915;

  public static int rv_chat_messages = 2131362916;

  public static int rv_collects = 2131362917;

  public static int rv_contacts = 2131362918;

  public static int rv_emote_classes = 2131362919;

  public static int rv_emotes = 2131362920;

  public static int rv_existing_tags = 2131362921;

  public static int rv_function_buttons = 2131362922;

  public static int rv_group_members = 2131362923;

  public static int rv_groups = 2131362924;

  /**
   * rv_member (2131362925) and rv_members (2131362926) differ only by a trailing s. rv_tag and
   * rv_tags (2131362935 and 2131362936) are a second such pair, so a dropped letter silently
   * selects the neighbouring value.
   */
  public static int rv_member = 2131362925;

  public static int rv_members = 2131362926;

  public static int rv_news_fragment_list = 2131362927;

  public static int rv_recent_chats = 2131362928;

  public static int rv_recipients = 2131362929;

  public static int rv_search_history = 2131362930;

  public static int rv_search_results = 2131362931;

  public static int rv_selected_members = 2131362932;

  public static int rv_selected_targets = 2131362933;

  public static int rv_stickers = 2131362934;

  public static int rv_tag = 2131362935;

  public static int rv_tags = 2131362936;

  public static int rv_targets = 2131362937;

  public static int save_divider = 2131362938;

  public static int scanQRCodeFragment = 2131362944;

  public static int scanResultFragment = 2131362945;

  public static int scanner = 2131362946;

  public static int scroll_view = 2131362952;

  public static int searchChatHistoryFragment = 2131362954;

  public static int searchChatMessagesResultFragment = 2131362955;

  public static int searchFragment = 2131362956;

  public static int search_bar = 2131362958;

  public static int settingChatFragment = 2131362982;

  public static int settingCommonFragment = 2131362983;

  public static int settingFeedbackFragment = 2131362984;

  public static int settingMyPrivacyFragment = 2131362985;

  public static int settingNotificationFragment = 2131362986;

  public static int settingSafeFragment = 2131362987;

  public static int settingVersionFragment = 2131362988;

  public static int signatureFragment = 2131362995;

  /**
   * sp_country (2131363008) sorts before space (2131363009) because the underscore (95) comes
   * before a (97) at the third character.
   */
  public static int sp_country = 2131363008;

  public static int space = 2131363009;

  public static int speaker_icon = 2131363014;

  public static int speaker_icon_background = 2131363015;

  public static int speaker_status_view = 2131363016;

  public static int speaker_text = 2131363017;

  public static int stickerFragment = 2131363040;

  public static int sv_text_content = 2131363047;

  public static int swipe_menu_layout = 2131363048;

  /**
   * tabLayout (2131363049) and tab_layout (2131363051) are two fields, with 2131363050 unused
   * between them. textView (2131363075) and text_view (2131363082) form another such pair.
   */
  public static int tabLayout = 2131363049;

  public static int tab_layout = 2131363051;

  public static int tagFragment = 2131363052;

  public static int tagNameBottomSheet = 2131363053;

  public static int textView = 2131363075;

  public static int text_view = 2131363082;

  public static int text_view_edit = 2131363084;

  /**
   * Four title-bar names hold four values: titleBar (2131363096), title_bar (2131363098),
   * viewTitleBar (2131363380) and view_title_bar (2131363407).
   */
  public static int titleBar = 2131363096;

  public static int title_bar = 2131363098;

  public static int tokenExpiredHintFragment = 2131363101;

  /**
   * The 18 tvX fields span 19 values, 2131363120 to 2131363138, because 2131363131 is skipped
   * between tvNetworkStatus and tvSearchInfo. They all sort before the tv_ fields because capital
   * letters come before the underscore.
   */
  public static int tvAverageLatency = 2131363120;

  public static int tvCancel = 2131363121;

  public static int tvConfirm = 2131363122;

  public static int tvConnectionSuccessRate = 2131363123;

  public static int tvContent = 2131363124;

  public static int tvDeleteLocal = 2131363125;

  public static int tvDeleteRemote = 2131363126;

  public static int tvDeviceInfo = 2131363127;

  public static int tvLatency = 2131363128;

  public static int tvMessage = 2131363129;

  public static int tvNetworkStatus = 2131363130;

  public static int tvSearchInfo = 2131363132;

  public static int tvServiceName = 2131363133;

  public static int tvServiceUrl = 2131363134;

  public static int tvTimestamp = 2131363135;

  public static int tvTitle = 2131363136;

  public static int tvUserId = 2131363137;

  public static int tvVersion = 2131363138;

  /**
   * tv_Title (2131363139) comes first among the tv_ fields because capital T sorts before every
   * lower-case letter. tvTitle (2131363136) and tv_title (2131363345) are two more values for
   * names that differ only in case or separator.
   */
  public static int tv_Title = 2131363139;

  /**
   * From tv_Title above to tv_video_seconds, the 218 tv_ fields run without gaps from 2131363139
   * to 2131363356. This is the largest unbroken run in the table.
   */
  public static int tv_about_us = 2131363140;

  public static int tv_add = 2131363141;

  public static int tv_add_friend = 2131363142;

  public static int tv_add_group = 2131363143;

  public static int tv_add_image = 2131363144;

  public static int tv_album = 2131363145;

  public static int tv_all = 2131363146;

  public static int tv_all_group_count = 2131363147;

  public static int tv_all_read = 2131363148;

  public static int tv_all_tags_title = 2131363149;

  public static int tv_already_banned = 2131363150;

  public static int tv_and = 2131363151;

  public static int tv_announce_title = 2131363152;

  public static int tv_announcement = 2131363153;

  public static int tv_announcement_dismiss = 2131363154;

  public static int tv_app_open_title = 2131363155;

  public static int tv_at = 2131363156;

  public static int tv_audio_seconds = 2131363157;

  public static int tv_audio_send = 2131363158;

  public static int tv_badge = 2131363159;

  public static int tv_black = 2131363160;

  public static int tv_bottom_sheets_title = 2131363161;

  public static int tv_button_text = 2131363162;

  public static int tv_call_status = 2131363163;

  public static int tv_caller_name = 2131363164;

  public static int tv_cancel = 2131363165;

  public static int tv_change_name = 2131363166;

  public static int tv_char = 2131363167;

  public static int tv_char_count = 2131363168;

  public static int tv_chat_name = 2131363169;

  public static int tv_chat_setting_tip = 2131363170;

  public static int tv_chat_settings = 2131363171;

  public static int tv_check_status = 2131363172;

  public static int tv_clear_all = 2131363173;

  public static int tv_clear_cache = 2131363174;

  public static int tv_confirm = 2131363175;

  public static int tv_contact = 2131363176;

  public static int tv_contact_person = 2131363177;

  public static int tv_contact_type = 2131363178;

  public static int tv_contacts_all = 2131363179;

  public static int tv_contacts_title = 2131363180;

  public static int tv_content = 2131363181;

  public static int tv_content_txt = 2131363182;

  public static int tv_copy = 2131363183;

  public static int tv_copy_id = 2131363184;

  public static int tv_count = 2131363185;

  public static int tv_counter = 2131363186;

  public static int tv_country_name = 2131363187;

  public static int tv_create_group = 2131363188;

  public static int tv_date = 2131363189;

  public static int tv_debug_info = 2131363190;

  public static int tv_delete = 2131363191;

  public static int tv_delete_account = 2131363192;

  public static int tv_delete_chat_history = 2131363193;

  public static int tv_delete_tag = 2131363194;

  /**
   * The tv_destroy_time_ suffixes sort as text, not as numbers. _120 is 2131363195, _1800 is
   * 2131363196 and _30 is 2131363197, and _3600_6 (2131363203) comes after _3600_24_7
   * (2131363202), so the digits in a name say nothing about its value.
   */
  public static int tv_destroy_time_120 = 2131363195;

  public static int tv_destroy_time_1800 = 2131363196;

  public static int tv_destroy_time_30 = 2131363197;

  public static int tv_destroy_time_3600 = 2131363198;

  public static int tv_destroy_time_3600_12 = 2131363199;

  public static int tv_destroy_time_3600_24 = 2131363200;

  public static int tv_destroy_time_3600_24_3 = 2131363201;

  public static int tv_destroy_time_3600_24_7 = 2131363202;

  public static int tv_destroy_time_3600_6 = 2131363203;

  public static int tv_destroy_time_60 = 2131363204;

  public static int tv_destroy_time_600 = 2131363205;

  public static int tv_destroy_time_90 = 2131363206;

  public static int tv_destroy_time_cancel = 2131363207;

  public static int tv_display_time = 2131363208;

  public static int tv_draft = 2131363209;

  public static int tv_duration = 2131363210;

  public static int tv_empty = 2131363211;

  public static int tv_empty_hint = 2131363212;

  public static int tv_empty_message = 2131363213;

  public static int tv_enter_profile_to_finish = 2131363214;

  public static int tv_error = 2131363215;

  public static int tv_existing_tags_title = 2131363216;

  public static int tv_feedback = 2131363217;

  public static int tv_feedback_count = 2131363218;

  public static int tv_feedback_title = 2131363219;

  public static int tv_file = 2131363220;

  public static int tv_file_name = 2131363221;

  public static int tv_filter = 2131363222;

  public static int tv_forget_pwd = 2131363223;

  public static int tv_forward = 2131363224;

  public static int tv_friend_name = 2131363225;

  public static int tv_general = 2131363226;

  public static int tv_get_ver_code = 2131363227;

  public static int tv_group = 2131363228;

  public static int tv_group_chats_together_title = 2131363229;

  public static int tv_group_count = 2131363230;

  public static int tv_group_members_title = 2131363231;

  public static int tv_group_name = 2131363232;

  public static int tv_group_sign_readonly = 2131363233;

  public static int tv_groups_all = 2131363234;

  public static int tv_header = 2131363235;

  public static int tv_header_title = 2131363236;

  /**
   * tv_hint (2131363237), tv_hint1 and tv_hint2 are consecutive because a bare name sorts ahead of
   * the same name with a digit appended.
   */
  public static int tv_hint = 2131363237;

  public static int tv_hint1 = 2131363238;

  public static int tv_hint2 = 2131363239;

  public static int tv_history_title = 2131363240;

  public static int tv_id = 2131363241;

  public static int tv_id_title = 2131363242;

  public static int tv_incoming_call_text = 2131363243;

  public static int tv_keyword = 2131363244;

  public static int tv_label = 2131363245;

  public static int tv_language = 2131363246;

  public static int tv_language_title = 2131363247;

  public static int tv_login = 2131363248;

  public static int tv_logout = 2131363249;

  public static int tv_members = 2131363250;

  public static int tv_message = 2131363251;

  public static int tv_message_content = 2131363252;

  public static int tv_message_time = 2131363253;

  public static int tv_modify_password_title = 2131363254;

  public static int tv_more = 2131363255;

  public static int tv_msg = 2131363256;

  public static int tv_msg_time = 2131363257;

  public static int tv_my_call = 2131363258;

  public static int tv_my_collect = 2131363259;

  public static int tv_my_content = 2131363260;

  public static int tv_my_content_name = 2131363261;

  public static int tv_my_file = 2131363262;

  public static int tv_my_hint = 2131363263;

  public static int tv_my_left_seconds = 2131363264;

  public static int tv_my_qr_code = 2131363265;

  public static int tv_name = 2131363266;

  public static int tv_new_friend = 2131363267;

  public static int tv_nick_name = 2131363268;

  public static int tv_nickname_title = 2131363269;

  public static int tv_not_app_title = 2131363270;

  public static int tv_notice = 2131363271;

  public static int tv_notification_settings = 2131363272;

  public static int tv_notification_system_setting_tip = 2131363273;

  public static int tv_one_more_step = 2131363274;

  public static int tv_online = 2131363275;

  public static int tv_open_scan_join_group = 2131363276;

  public static int tv_other_call = 2131363277;

  public static int tv_other_content = 2131363278;

  public static int tv_other_content_name = 2131363279;

  public static int tv_other_file = 2131363280;

  public static int tv_other_hint = 2131363281;

  public static int tv_other_left_seconds = 2131363282;

  public static int tv_other_name = 2131363283;

  public static int tv_other_user_role = 2131363284;

  public static int tv_participant_name = 2131363285;

  public static int tv_phone = 2131363286;

  public static int tv_phone_title = 2131363287;

  public static int tv_privacy = 2131363288;

  public static int tv_pwd_login = 2131363289;

  public static int tv_qr_code_title = 2131363290;

  public static int tv_quote_content = 2131363291;

  public static int tv_realtime_unread_badge = 2131363292;

  public static int tv_reason = 2131363293;

  public static int tv_reason_title = 2131363294;

  public static int tv_received_message = 2131363295;

  public static int tv_received_time = 2131363296;

  public static int tv_recent_all = 2131363297;

  public static int tv_recent_chat_title = 2131363298;

  public static int tv_recipients_content = 2131363299;

  public static int tv_recipients_info = 2131363300;

  public static int tv_register = 2131363301;

  public static int tv_register_code = 2131363302;

  public static int tv_register_name = 2131363303;

  public static int tv_remark = 2131363304;

  public static int tv_remark_name = 2131363305;

  public static int tv_remark_title = 2131363306;

  public static int tv_role = 2131363307;

  public static int tv_room_name = 2131363308;

  public static int tv_safe = 2131363309;

  public static int tv_save = 2131363310;

  public static int tv_search = 2131363311;

  public static int tv_seconds = 2131363312;

  public static int tv_see_all = 2131363313;

  public static int tv_see_more = 2131363314;

  public static int tv_select_count = 2131363315;

  public static int tv_selected_count = 2131363316;

  public static int tv_send = 2131363317;

  public static int tv_send_already = 2131363318;

  public static int tv_send_target = 2131363319;

  public static int tv_sender_name = 2131363320;

  public static int tv_sent_message = 2131363321;

  public static int tv_sent_time = 2131363322;

  public static int tv_seq_id = 2131363323;

  public static int tv_set_admin = 2131363324;

  public static int tv_set_avatar_later = 2131363325;

  public static int tv_set_later = 2131363326;

  public static int tv_set_member = 2131363327;

  public static int tv_set_owner = 2131363328;

  public static int tv_show_more_recent = 2131363329;

  public static int tv_sign = 2131363330;

  public static int tv_sign_name = 2131363331;

  public static int tv_sign_title = 2131363332;

  public static int tv_sort = 2131363333;

  public static int tv_sort_name = 2131363334;

  public static int tv_sort_recent_add = 2131363335;

  public static int tv_sort_recent_chat = 2131363336;

  public static int tv_status = 2131363337;

  public static int tv_subtitle = 2131363338;

  public static int tv_tag_all = 2131363339;

  public static int tv_tag_empty = 2131363340;

  public static int tv_tag_name = 2131363341;

  public static int tv_tag_title = 2131363342;

  public static int tv_text = 2131363343;

  public static int tv_time = 2131363344;

  public static int tv_title = 2131363345;

  public static int tv_title_right_text = 2131363346;

  public static int tv_title_text = 2131363347;

  /**
   * tv_unread (2131363348) and tv_unread_count (2131363349) are neighbours.
   * tv_realtime_unread_badge (2131363292) and tv_badge (2131363159) are placed by their first
   * differing letters, so related names can lie far apart.
   */
  public static int tv_unread = 2131363348;

  public static int tv_unread_count = 2131363349;

  public static int tv_user_agree = 2131363350;

  public static int tv_user_name = 2131363351;

  public static int tv_value = 2131363352;

  public static int tv_verify_login = 2131363353;

  public static int tv_version = 2131363354;

  public static int tv_version_name = 2131363355;

  public static int tv_video_seconds = 2131363356;

  /**
   * The value jumps from 2131363356 to 2131363361 here, a gap of five. actionUnifiedShareFragment,
   * at 2131361868, is a separate value despite the shared words.
   */
  public static int unifiedShareFragment = 2131363361;

  public static int updateGroupSignFragment = 2131363365;

  public static int userApplicationListFragment = 2131363367;

  /**
   * The four vchat_ fields hold the consecutive values 2131363368 to 2131363371, ending with
   * vchat_toast_message.
   */
  public static int vchat_auth_nav = 2131363368;

  public static int vchat_main_nav = 2131363369;

  public static int vchat_nav_host_fragment = 2131363370;

  public static int vchat_toast_message = 2131363371;

  public static int video_view = 2131363374;

  public static int video_view_quote = 2131363375;

  /**
   * viewGroupLine, viewGroupLine2 and viewGroupLine3 hold 2131363376 to 2131363378. viewPager
   * (2131363379), view_page (2131363399) and view_pager (2131363400) are three more values with
   * closely matching names.
   */
  public static int viewGroupLine = 2131363376;

  public static int viewGroupLine2 = 2131363377;

  public static int viewGroupLine3 = 2131363378;

  public static int viewPager = 2131363379;

  public static int viewTitleBar = 2131363380;

  /**
   * view_Mask (2131363381) and view_mask (2131363394) differ only in the case of one letter. Java
   * names are case-sensitive, so both exist side by side, and capital M puts this one 13 places
   * earlier.
   */
  public static int view_Mask = 2131363381;

  public static int view_audio_wave = 2131363382;

  public static int view_avatar_line = 2131363383;

  public static int view_base_line = 2131363384;

  public static int view_chat_status = 2131363385;

  public static int view_content_area = 2131363386;

  public static int view_hint_left = 2131363387;

  public static int view_hint_right = 2131363388;

  public static int view_indicator = 2131363389;

  public static int view_line = 2131363390;

  public static int view_line_1 = 2131363391;

  public static int view_line_2 = 2131363392;

  public static int view_login_bg = 2131363393;

  public static int view_mask = 2131363394;

  /**
   * Value 2131363396 is skipped between this field and view_other_wave (2131363397), and
   * 2131363398 is skipped before view_page.
   */
  public static int view_my_wave = 2131363395;

  public static int view_other_wave = 2131363397;

  public static int view_page = 2131363399;

  public static int view_pager = 2131363400;

  public static int view_pwd_bg = 2131363401;

  public static int view_qr_code_line = 2131363402;

  public static int view_quote = 2131363403;

  public static int view_setting_send_message_line = 2131363404;

  public static int view_square_helper = 2131363405;

  public static int view_thumb = 2131363406;

  public static int view_title_bar = 2131363407;

  public static int view_title_divider = 2131363408;

  public static int view_track = 2131363409;

  /**
   * The value jumps from view_track (2131363409) to 2131363415, a gap of six. viv_verify then
   * follows at 2131363418, two more values later.
   */
  public static int view_verify_bg = 2131363415;

  public static int viv_verify = 2131363418;

  /**
   * webViewFragment (2131363419) sorts before web_view because capital V comes before the
   * underscore.
   */
  public static int webViewFragment = 2131363419;

  /**
   * This is the largest value, 2131363420. The 952 fields span 1,609 possible values, and the
   * headroom to Integer.MAX_VALUE is 16,120,227, so adding 16,120,228 to this value overflows and
   * wraps to Integer.MIN_VALUE.
   */
  public static int web_view = 2131363420;
}
