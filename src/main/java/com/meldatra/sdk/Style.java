/*
 * Binds 71 names to integer values as public static int fields, read as Style.name, with no other
 * behavior. The values grow in the order of the names compared character by character, where
 * uppercase letters sort before lowercase ones, so the ten capitalised names come first. Those ten
 * are spread from 2132082976 to 2132083479 in small clusters. The 61 lowercase names that follow
 * form one unbroken run from 2132083864 to 2132083924.
 */
package com.meldatra.sdk;

/**
 * Abstract, so it cannot be constructed directly; every field is static and non-final, so any code
 * can reassign one and all later reads see the new value.
 */
public abstract class Style {
    /**
     * BottomSheetDialog and BottomSheetDialogCircle are consecutive, 2132082976 and 2132082977;
     * the shorter name comes first because it is a prefix of the longer.
     */
    public static int BottomSheetDialog = 2132082976;
    public static int BottomSheetDialogCircle = 2132082977;
    /**
     * The capitalised values skip between clusters, from 2132082977 to 2132082981, then to
     * 2132083015, 2132083038, 2132083132 and 2132083478. So no value here can be worked out from a
     * field's position.
     */
    public static int CustomDialogBackgroundStyle = 2132082981;
    public static int CustomDialogStyle = 2132082982;
    public static int FullScreenDialog = 2132083015;
    public static int MyAlertDialogStyle = 2132083038;
    public static int TabTextAppearance = 2132083132;
    public static int TabTextStyle = 2132083133;
    public static int TopDialog = 2132083478;
    public static int Translucent_NoTitle = 2132083479;
    /**
     * accessNegativeBtnStyle opens the lowercase run at 2132083864, 385 above Translucent_NoTitle;
     * from here each field is exactly one above the one before it.
     */
    public static int accessNegativeBtnStyle = 2132083864;
    public static int accessPositiveBtnStyle = 2132083865;
    public static int bottomSheetStyle = 2132083866;
    public static int bottomSheetStyleWrapper = 2132083867;
    public static int bt_login = 2132083868;
    public static int bt_other_user_info = 2132083869;
    public static int bt_take_photo = 2132083870;
    public static int circle = 2132083871;
    public static int et_create_group_setting = 2132083872;
    public static int et_login_input = 2132083873;
    public static int iv_chat_bottom_type = 2132083874;
    public static int iv_feedback_choose_image = 2132083875;
    public static int iv_feedback_choose_image_cancel = 2132083876;
    public static int iv_feedback_item_top = 2132083877;
    public static int iv_group_user_more = 2132083878;
    public static int iv_item_emoji = 2132083879;
    public static int iv_item_emote = 2132083880;
    public static int iv_language_choose = 2132083881;
    public static int iv_language_line = 2132083882;
    public static int iv_message_line = 2132083883;
    public static int iv_my_item_arrow = 2132083884;
    public static int iv_news_top = 2132083885;
    public static int iv_news_top_search = 2132083886;
    public static int iv_personal_info_item_more = 2132083887;
    public static int iv_personal_info_line = 2132083888;
    public static int iv_upload_image = 2132083889;
    public static int iv_upload_image_cancel = 2132083890;
    public static int iv_voice_chat_bottom = 2132083891;
    /**
     * Names with the same prefix stay together, for example the eight ll_ fields from 2132083892
     * to 2132083899.
     */
    public static int ll_chat_bottom_type = 2132083892;
    public static int ll_feedback_item_top = 2132083893;
    public static int ll_group_info = 2132083894;
    public static int ll_item_emoji = 2132083895;
    public static int ll_news_top = 2132083896;
    public static int ll_news_top_search = 2132083897;
    public static int ll_personal_info_item_right = 2132083898;
    public static int ll_voice_chat_bottom = 2132083899;
    public static int rl_chat_bottom_type = 2132083900;
    public static int rl_chat_bottom_type_2 = 2132083901;
    public static int rl_feedback_choose_image = 2132083902;
    public static int rl_item_emoji = 2132083903;
    public static int rl_item_emote = 2132083904;
    public static int rl_language = 2132083905;
    public static int rl_news_top = 2132083906;
    public static int rl_news_top_search = 2132083907;
    public static int rl_personal_info_item = 2132083908;
    public static int rl_setting_item = 2132083909;
    public static int roundedCorner_left_right_16_dp = 2132083910;
    public static int testDialogTheme = 2132083911;
    public static int tv_chat_bottom_type = 2132083912;
    public static int tv_chat_long_press_item = 2132083913;
    public static int tv_create_group_setting = 2132083914;
    public static int tv_feedback_item_top = 2132083915;
    public static int tv_group_user = 2132083916;
    public static int tv_item_chat_history_bottom = 2132083917;
    public static int tv_item_chat_history_top = 2132083918;
    public static int tv_language = 2132083919;
    public static int tv_person_info_gender = 2132083920;
    public static int tv_personal_info_item_left = 2132083921;
    public static int tv_personal_info_item_right = 2132083922;
    public static int tv_spotter_reason = 2132083923;
    /**
     * tv_voice_chat_bottom holds the highest value, 2132083924, sixty steps after
     * accessNegativeBtnStyle.
     */
    public static int tv_voice_chat_bottom = 2132083924;
}
