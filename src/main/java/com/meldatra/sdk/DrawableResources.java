/*
 * Publishes a table of named int values as public static fields on an abstract class that has no
 * methods, so callers read each one directly as DrawableResources.name and never need an instance.
 * The fields are listed in the sort order of their names, and their values rise strictly from the
 * first field to the last, so no two names share a value. Nothing here computes, checks or changes
 * the numbers. Each field is a plain static initializer, set once when the class is first loaded
 * and read wherever it is referenced.
 */
package com.meldatra.sdk;

/**
 * Declaring the class abstract means new DrawableResources() does not compile. With only static
 * members there is no per-object state, so a subclass would gain nothing beyond another name for
 * the same fields.
 */
public abstract class DrawableResources {
    /**
     * These fields are static but not final, so they are not compile-time constants. The compiler
     * does not copy their values into callers; each read goes to this field at run time. They also
     * cannot be used as case labels in a switch, because those need constant expressions, so
     * callers must compare with if/else. Any assignment to a field would change what every later
     * reader sees. audio_play_wave holds the smallest value in the table, 2131230839.
     */
    public static int audio_play_wave = 2131230839;
    public static int bg_0a2fc0_corner_2 = 2131230842;
    /**
     * Where one name is a prefix of another, the shorter one sorts first. bg_0a2fc0_corner_2 gets
     * 2131230842, and bg_0a2fc0_corner_20 gets the next value, 2131230843.
     */
    public static int bg_0a2fc0_corner_20 = 2131230843;
    public static int bg_99000000_corner_4 = 2131230844;
    public static int bg_add_group = 2131230845;
    /**
     * Numbers inside names sort character by character, not by size. bg_base_corner_16
     * (2131230846) comes before bg_base_corner_4 (2131230847) because '1' sorts before '4'.
     * bg_base_corner_99 (2131230848) follows both.
     */
    public static int bg_base_corner_16 = 2131230846;
    public static int bg_base_corner_4 = 2131230847;
    public static int bg_base_corner_99 = 2131230848;
    public static int bg_blue_500_corner_4 = 2131230849;
    public static int bg_bottom_sheet = 2131230850;
    public static int bg_button_alert_corner_4 = 2131230851;
    public static int bg_button_caution_corner_4 = 2131230852;
    public static int bg_button_disable_corner_4 = 2131230853;
    public static int bg_button_hover_corner_4 = 2131230854;
    public static int bg_button_pressed_corner_4 = 2131230855;
    public static int bg_button_primary_corner_4 = 2131230856;
    public static int bg_chat_user_role_corner_2 = 2131230857;
    public static int bg_circle_b3bacb = 2131230858;
    public static int bg_circle_background_base = 2131230859;
    public static int bg_circle_green_500 = 2131230860;
    public static int bg_circle_red_500 = 2131230861;
    public static int bg_circle_text_brand = 2131230862;
    public static int bg_circle_white = 2131230863;
    public static int bg_copy_button = 2131230864;
    public static int bg_dialog = 2131230865;
    public static int bg_dialog_button = 2131230866;
    public static int bg_dialog_button_confirm = 2131230867;
    public static int bg_edittext = 2131230868;
    /**
     * The order compares letters at the first point where two names differ. bg_edittext
     * (2131230868) sits just before bg_et (2131230869) because 'd' sorts before 't'.
     */
    public static int bg_et = 2131230869;
    public static int bg_f3f4f7_corner_8 = 2131230870;
    public static int bg_ffffff_corner_20 = 2131230871;
    public static int bg_ffffff_corner_4 = 2131230872;
    public static int bg_ffffff_corner_4_stroke = 2131230873;
    public static int bg_ffffff_corner_4_stroke_surface_light = 2131230874;
    public static int bg_ffffff_corner_99_stroke_text_brand = 2131230875;
    public static int bg_ffffff_corner_99_stroke_text_secondary = 2131230876;
    public static int bg_floating_window = 2131230877;
    public static int bg_item_chat_my = 2131230878;
    public static int bg_item_chat_other = 2131230879;
    public static int bg_item_file_my = 2131230880;
    public static int bg_item_file_other = 2131230881;
    public static int bg_item_service_latency = 2131230882;
    public static int bg_login_button_primary_corner_4 = 2131230883;
    public static int bg_popup_camera_options = 2131230884;
    public static int bg_popup_rounded = 2131230885;
    public static int bg_popup_window = 2131230886;
    public static int bg_profile_add = 2131230887;
    public static int bg_radius_16 = 2131230888;
    public static int bg_radius_8_dark_gray = 2131230889;
    public static int bg_radius_8_gray = 2131230890;
    public static int bg_radius_8_style_color = 2131230891;
    public static int bg_radius_line_8 = 2131230892;
    public static int bg_radius_line_8_style_color = 2131230893;
    public static int bg_selection_circle = 2131230894;
    public static int bg_speaking = 2131230895;
    public static int bg_surface_light_corner_4 = 2131230896;
    public static int bg_switch_thumb = 2131230897;
    public static int bg_title_profile = 2131230898;
    public static int bg_user_info_rectangle = 2131230899;
    public static int blue_choose_picture = 2131230900;
    public static int bottom_nav_text_colors = 2131230901;
    public static int bt_color_style_apply = 2131230902;
    public static int bt_color_style_login = 2131230903;
    public static int bt_color_style_new = 2131230904;
    public static int bt_red_reject = 2131230905;
    public static int bt_transparent = 2131230906;
    public static int btn_alert_selector = 2131230907;
    /**
     * Values are not dense. btn_alert_selector is 2131230907, yet the next field,
     * btn_line_selector, is 2131230912, a step of 5. btn_primary_selector then jumps by 5 again to
     * 2131230918 for chat_choose_type. One field's value must never be derived from another's by
     * adding an offset or a position in the list; each has to be read by its own name.
     */
    public static int btn_line_selector = 2131230912;
    public static int btn_primary_selector = 2131230913;
    public static int chat_choose_type = 2131230918;
    public static int chat_input_white = 2131230919;
    public static int checkbox_checked = 2131230920;
    public static int checkbox_disable = 2131230921;
    public static int checkbox_unchecked = 2131230922;
    public static int color_style_apply = 2131230923;
    public static int color_style_apply_press = 2131230924;
    public static int color_style_chat = 2131230925;
    public static int color_style_login = 2131230926;
    public static int color_style_login_press = 2131230927;
    public static int color_style_new = 2131230928;
    public static int color_style_new_press = 2131230929;
    /**
     * The step from color_style_new_press (2131230929) to country_item_background (2131230949) is
     * 20, another gap that rules out counting fields to reach a value.
     */
    public static int country_item_background = 2131230949;
    public static int custom_checkbox_selector = 2131230950;
    public static int custom_progressbar = 2131230951;
    public static int double_arrow_up = 2131230957;
    /**
     * The e-numbered fields follow string order, not numeric order. e01 is 2131230958, then e010
     * through e019 take 2131230959 to 2131230968, and e02 only comes at 2131230969. e049 is
     * 2131231001, and e05 through e09 finish the run at 2131231006. Code that steps through these
     * by number must map each name to its own field rather than add a count to e01's value. For
     * example, e01 plus 1 gives e010, not e02.
     */
    public static int e01 = 2131230958;
    public static int e010 = 2131230959;
    public static int e011 = 2131230960;
    public static int e012 = 2131230961;
    public static int e013 = 2131230962;
    public static int e014 = 2131230963;
    public static int e015 = 2131230964;
    public static int e016 = 2131230965;
    public static int e017 = 2131230966;
    public static int e018 = 2131230967;
    public static int e019 = 2131230968;
    public static int e02 = 2131230969;
    public static int e020 = 2131230970;
    public static int e021 = 2131230971;
    public static int e022 = 2131230972;
    public static int e023 = 2131230973;
    public static int e024 = 2131230974;
    public static int e025 = 2131230975;
    public static int e026 = 2131230976;
    public static int e027 = 2131230977;
    public static int e028 = 2131230978;
    public static int e029 = 2131230979;
    public static int e03 = 2131230980;
    public static int e030 = 2131230981;
    public static int e031 = 2131230982;
    public static int e032 = 2131230983;
    public static int e033 = 2131230984;
    public static int e034 = 2131230985;
    public static int e035 = 2131230986;
    public static int e036 = 2131230987;
    public static int e037 = 2131230988;
    public static int e038 = 2131230989;
    public static int e039 = 2131230990;
    public static int e04 = 2131230991;
    public static int e040 = 2131230992;
    public static int e041 = 2131230993;
    public static int e042 = 2131230994;
    public static int e043 = 2131230995;
    public static int e044 = 2131230996;
    public static int e045 = 2131230997;
    public static int e046 = 2131230998;
    public static int e047 = 2131230999;
    public static int e048 = 2131231000;
    public static int e049 = 2131231001;
    public static int e05 = 2131231002;
    public static int e06 = 2131231003;
    public static int e07 = 2131231004;
    public static int e08 = 2131231005;
    public static int e09 = 2131231006;
    /**
     * Digits sort before lowercase letters. e8e8e8_5 (2131231007) therefore comes after e09, since
     * '8' follows '0'. It comes before edit_text_background_selector (2131231008), since '8'
     * precedes 'd'.
     */
    public static int e8e8e8_5 = 2131231007;
    public static int edit_text_background_selector = 2131231008;
    public static int edittext_border_default = 2131231009;
    public static int edittext_border_disabled = 2131231010;
    public static int edittext_border_error = 2131231011;
    public static int edittext_border_focused = 2131231012;
    /**
     * The widest step in this table falls here: edittext_border_focused is 2131231012 and
     * float_chat is 2131231092, a difference of 80.
     */
    public static int float_chat = 2131231092;
    public static int friend_online_oval = 2131231093;
    public static int grey_bottom_radius_14 = 2131231096;
    public static int grey_radius_14 = 2131231097;
    public static int grey_top_radius_14 = 2131231098;
    public static int h_address_list = 2131231099;
    public static int h_message = 2131231100;
    public static int h_my = 2131231101;
    public static int ic_accept = 2131231102;
    public static int ic_add = 2131231103;
    public static int ic_add_circle = 2131231104;
    public static int ic_add_dotted_frame = 2131231105;
    public static int ic_add_friend = 2131231106;
    public static int ic_add_friends = 2131231107;
    public static int ic_add_group = 2131231108;
    public static int ic_add_member = 2131231109;
    public static int ic_alert_red = 2131231110;
    public static int ic_announcement = 2131231111;
    public static int ic_arrow_down = 2131231113;
    public static int ic_arrow_left = 2131231114;
    public static int ic_arrow_left_black = 2131231115;
    public static int ic_arrow_left_white = 2131231116;
    public static int ic_arrow_right = 2131231117;
    public static int ic_arrow_right_black = 2131231118;
    public static int ic_arrow_up = 2131231119;
    public static int ic_arrow_up_type_2 = 2131231120;
    public static int ic_bell = 2131231121;
    public static int ic_black_message = 2131231122;
    public static int ic_blue_info = 2131231123;
    public static int ic_blue_message = 2131231124;
    public static int ic_bulk_category = 2131231125;
    public static int ic_call = 2131231126;
    /**
     * ic_call is 2131231126 but ic_call_bold is 2131231131. Even names that share a prefix can be
     * several values apart, so no field should be assumed to sit one above its neighbour.
     */
    public static int ic_call_bold = 2131231131;
    public static int ic_call_bold_green = 2131231132;
    public static int ic_call_bold_off = 2131231133;
    public static int ic_call_linear = 2131231136;
    public static int ic_camera = 2131231137;
    public static int ic_card = 2131231138;
    public static int ic_chat_star = 2131231139;
    public static int ic_check = 2131231140;
    public static int ic_check_green = 2131231141;
    public static int ic_check_white = 2131231142;
    public static int ic_close = 2131231145;
    public static int ic_close_circle = 2131231146;
    public static int ic_copy = 2131231151;
    public static int ic_create_group = 2131231152;
    public static int ic_decline = 2131231153;
    public static int ic_delete_black = 2131231154;
    public static int ic_delete_gray = 2131231155;
    public static int ic_document = 2131231156;
    public static int ic_document_text = 2131231157;
    public static int ic_download = 2131231158;
    public static int ic_error_red = 2131231159;
    public static int ic_export_black = 2131231160;
    public static int ic_eye = 2131231161;
    public static int ic_eye_slash = 2131231162;
    public static int ic_favorite = 2131231163;
    public static int ic_file = 2131231164;
    public static int ic_file_black = 2131231165;
    public static int ic_gallery = 2131231166;
    public static int ic_gallery_2 = 2131231167;
    public static int ic_gallery_circle = 2131231168;
    public static int ic_grammerly = 2131231169;
    public static int ic_green_check_success = 2131231170;
    public static int ic_group = 2131231171;
    public static int ic_group_add = 2131231172;
    public static int ic_group_friend = 2131231173;
    public static int ic_group_share_friend = 2131231174;
    public static int ic_group_share_friend_white = 2131231175;
    /**
     * An underscore sorts before lowercase letters. ic_group_single (2131231176) precedes
     * ic_groups (2131231177) because '_' comes before 's' at the first differing character.
     */
    public static int ic_group_single = 2131231176;
    public static int ic_groups = 2131231177;
    public static int ic_hollow_shield_tick = 2131231178;
    /**
     * Each ic_home_ base name is followed directly by its _enable form, as with ic_home_address
     * 2131231179 and ic_home_address_enable 2131231180. Within these four pairs the two values
     * differ by exactly 1. That comes only from the sort order, not from any rule the code keeps,
     * so callers should still read both fields by name instead of adding 1.
     */
    public static int ic_home_address = 2131231179;
    public static int ic_home_address_enable = 2131231180;
    public static int ic_home_message = 2131231181;
    public static int ic_home_message_enable = 2131231182;
    public static int ic_home_my = 2131231183;
    public static int ic_home_my_enable = 2131231184;
    public static int ic_home_phone = 2131231185;
    public static int ic_home_phone_enable = 2131231186;
    public static int ic_keyboard = 2131231187;
    public static int ic_left_arrow = 2131231189;
    public static int ic_lock = 2131231190;
    public static int ic_logo = 2131231191;
    public static int ic_logout = 2131231192;
    public static int ic_menu_sort_arrow_down = 2131231196;
    public static int ic_message = 2131231197;
    public static int ic_message_read = 2131231198;
    public static int ic_mic_off = 2131231199;
    public static int ic_mic_on = 2131231200;
    public static int ic_mic_settings = 2131231201;
    public static int ic_mic_speaking = 2131231202;
    public static int ic_microphone = 2131231203;
    public static int ic_microphone_bold = 2131231204;
    public static int ic_more = 2131231205;
    public static int ic_more_h = 2131231206;
    public static int ic_my_fragment_qrcode = 2131231211;
    public static int ic_pause = 2131231212;
    public static int ic_pen = 2131231213;
    public static int ic_phone = 2131231214;
    public static int ic_photo = 2131231215;
    public static int ic_pin = 2131231216;
    public static int ic_pin_to_top = 2131231217;
    public static int ic_pip = 2131231218;
    public static int ic_play = 2131231219;
    public static int ic_play_black = 2131231220;
    public static int ic_polygon_1 = 2131231221;
    public static int ic_profile_2user = 2131231222;
    public static int ic_profile_add = 2131231223;
    public static int ic_profile_remove = 2131231224;
    public static int ic_qrcode = 2131231225;
    /**
     * ic_readed (2131231226) sorts ahead of ic_red_ellipse (2131231227) because "ic_rea" precedes
     * "ic_red". ic_red_xx (2131231229) in turn precedes ic_resend (2131231230) because 'd'
     * precedes 's'.
     */
    public static int ic_readed = 2131231226;
    public static int ic_red_ellipse = 2131231227;
    public static int ic_red_heart = 2131231228;
    public static int ic_red_xx = 2131231229;
    public static int ic_resend = 2131231230;
    public static int ic_resend_black = 2131231231;
    public static int ic_save_black = 2131231232;
    public static int ic_save_white = 2131231233;
    public static int ic_scan = 2131231234;
    public static int ic_send = 2131231236;
    public static int ic_send_black = 2131231237;
    public static int ic_send_white = 2131231238;
    public static int ic_setting_2 = 2131231239;
    public static int ic_share_externally = 2131231240;
    public static int ic_share_externally_white = 2131231241;
    public static int ic_shield_tick = 2131231242;
    public static int ic_slash = 2131231243;
    public static int ic_speaker_off = 2131231244;
    public static int ic_speaker_on = 2131231245;
    public static int ic_star = 2131231246;
    public static int ic_sticker = 2131231247;
    public static int ic_switch_blue = 2131231248;
    public static int ic_switch_gray = 2131231249;
    public static int ic_tag_all_circle = 2131231250;
    public static int ic_tag_bold = 2131231251;
    public static int ic_tags = 2131231252;
    public static int ic_trash = 2131231253;
    public static int ic_trash_black = 2131231254;
    public static int ic_trash_message_session = 2131231255;
    public static int ic_trash_white = 2131231256;
    public static int ic_unpin = 2131231257;
    public static int ic_unread = 2131231258;
    public static int ic_user_square = 2131231259;
    public static int ic_video = 2131231260;
    public static int ic_video_vertical = 2131231261;
    public static int ic_volume_high = 2131231262;
    public static int ic_volume_slash = 2131231263;
    public static int ic_volume_slash_fill = 2131231264;
    public static int ic_yellow_exclamation = 2131231265;
    public static int icon_download = 2131231266;
    public static int icon_share = 2131231267;
    public static int login_input = 2131231278;
    public static int message_notif = 2131231300;
    /**
     * online_oval (2131231352) is 52 above message_notif (2131231300). The field before that,
     * login_input, is 2131231278, another gap of 22. Position in the list and value can drift far
     * apart.
     */
    public static int online_oval = 2131231352;
    public static int page_indicator_focused = 2131231353;
    public static int page_indicator_unfocused = 2131231354;
    public static int pb_chat = 2131231355;
    public static int pb_chat_color_style = 2131231356;
    public static int pb_chat_color_style_big = 2131231357;
    public static int record_microphone_bj = 2131231358;
    public static int rectangle_blue_send = 2131231359;
    public static int rectangle_eeeef3 = 2131231360;
    public static int rectangle_id_card = 2131231361;
    public static int rectangle_red_unread_number = 2131231362;
    public static int rectangle_search = 2131231363;
    public static int rectangle_tran_tip = 2131231364;
    public static int rectangle_ver_code = 2131231365;
    public static int red = 2131231366;
    public static int red_chat = 2131231367;
    public static int red_reject = 2131231368;
    public static int red_reject_press = 2131231369;
    public static int round_finish = 2131231370;
    public static int round_loading = 2131231371;
    public static int search_ededed = 2131231372;
    public static int search_normal = 2131231373;
    public static int selector_button_primary = 2131231374;
    public static int send_speech_btn_normal_style = 2131231375;
    public static int send_speech_btn_pres_style = 2131231376;
    /**
     * shape_switch_thumb_white (2131231381) is 5 above send_speech_btn_pres_style (2131231376).
     * The step is not 1 even though the two fields are adjacent in the list.
     */
    public static int shape_switch_thumb_white = 2131231381;
    public static int spot_e7e7e7 = 2131231382;
    public static int spot_green = 2131231383;
    public static int spot_group = 2131231384;
    public static int spot_news_friend = 2131231385;
    public static int spot_red = 2131231386;
    public static int spot_tran_border_gray = 2131231387;
    public static int talk_item_my_blue = 2131231388;
    public static int talk_item_my_file = 2131231389;
    public static int talk_item_my_id_card = 2131231390;
    public static int talk_item_my_invite = 2131231391;
    public static int talk_item_my_yellow = 2131231392;
    public static int talk_item_other_file = 2131231393;
    public static int talk_item_other_id_card = 2131231394;
    public static int talk_item_other_invite = 2131231395;
    public static int talk_item_other_white = 2131231396;
    public static int talk_item_other_yellow = 2131231397;
    public static int talk_item_tran = 2131231398;
    public static int talk_long_press_back = 2131231399;
    public static int toast_background = 2131231401;
    public static int transpant_chat = 2131231404;
    /**
     * transpant_chat (2131231404) precedes transprant (2131231405) because, after the shared
     * "transp", 'a' sorts before 'r'.
     */
    public static int transprant = 2131231405;
    public static int vchat_toast_background = 2131231425;
    public static int white_3 = 2131231426;
    public static int white_5 = 2131231427;
    public static int white_input = 2131231428;
    /**
     * white_unread holds 2131231429, the largest value here because the table rises strictly from
     * top to bottom. It is still below Integer.MAX_VALUE (2147483647), so every value fits the
     * declared int type without overflow and stays positive.
     */
    public static int white_unread = 2131231429;
}
