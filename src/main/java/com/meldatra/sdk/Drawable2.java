/*
 * Gives 112 names fixed integer values as public static int fields, read as Drawable2.name, and
 * computes nothing. Each read returns whatever the field holds at that moment. The values rise
 * from 2131755008 to 2131755120 in the same order as the field names sort as text. Each value is
 * one above the last, except that no field takes 2131755110.
 */
package com.meldatra.sdk;

/**
 * Abstract, so new Drawable2() does not compile; every member is static and needs no instance.
 */
public abstract class Drawable2 {
    /**
     * Not final, so this and every other field here is read at run time rather than inlined where
     * it is used. None can serve as a switch case label, and any code may assign a new value that
     * every later reader then sees.
     */
    public static int add_image_plus = 2131755008;
    public static int button_cancel = 2131755009;
    public static int cancel_choose_image = 2131755010;
    public static int cancel_d2 = 2131755011;
    public static int cancel_quote = 2131755012;
    public static int cancel_round = 2131755013;
    public static int chat_send_error = 2131755014;
    public static int chat_type_file = 2131755015;
    public static int chat_type_id = 2131755016;
    public static int chat_type_image = 2131755017;
    public static int chat_type_take_photo = 2131755018;
    public static int chat_type_take_video = 2131755019;
    public static int chat_voice_answer = 2131755020;
    public static int chat_voice_cancel = 2131755021;
    public static int chat_voice_gray = 2131755022;
    public static int chat_voice_hang_up = 2131755023;
    public static int client = 2131755024;
    public static int client_no = 2131755025;
    public static int def = 2131755026;
    public static int default_group_head = 2131755027;
    public static int do_not_disturb = 2131755028;
    public static int download_white = 2131755029;
    /**
     * The e-prefixed names sort as strings, not as numbers: e01 is followed by e010 through e019
     * and only then by e02. So e01 = 2131755030 and e010 = 2131755031 sit one apart.
     */
    public static int e01 = 2131755030;
    public static int e010 = 2131755031;
    public static int e011 = 2131755032;
    public static int e012 = 2131755033;
    public static int e013 = 2131755034;
    public static int e014 = 2131755035;
    public static int e015 = 2131755036;
    public static int e016 = 2131755037;
    public static int e017 = 2131755038;
    public static int e018 = 2131755039;
    public static int e019 = 2131755040;
    /**
     * e02 is 2131755041, eleven above e01, because the ten names e010 to e019 sort between them;
     * e03 and e04 repeat the same step of eleven.
     */
    public static int e02 = 2131755041;
    public static int e020 = 2131755042;
    public static int e021 = 2131755043;
    public static int e022 = 2131755044;
    public static int e023 = 2131755045;
    public static int e024 = 2131755046;
    public static int e025 = 2131755047;
    public static int e026 = 2131755048;
    public static int e027 = 2131755049;
    public static int e028 = 2131755050;
    public static int e029 = 2131755051;
    public static int e03 = 2131755052;
    public static int e030 = 2131755053;
    public static int e031 = 2131755054;
    public static int e032 = 2131755055;
    public static int e033 = 2131755056;
    public static int e034 = 2131755057;
    public static int e035 = 2131755058;
    public static int e036 = 2131755059;
    public static int e037 = 2131755060;
    public static int e038 = 2131755061;
    public static int e039 = 2131755062;
    public static int e04 = 2131755063;
    public static int e040 = 2131755064;
    public static int e041 = 2131755065;
    public static int e042 = 2131755066;
    public static int e043 = 2131755067;
    public static int e044 = 2131755068;
    public static int e045 = 2131755069;
    public static int e046 = 2131755070;
    public static int e047 = 2131755071;
    public static int e048 = 2131755072;
    public static int e049 = 2131755073;
    /**
     * After e049 the single-digit names e05 to e09 follow with no other name between them, taking
     * consecutive values 2131755074 to 2131755078.
     */
    public static int e05 = 2131755074;
    public static int e06 = 2131755075;
    public static int e07 = 2131755076;
    public static int e08 = 2131755077;
    public static int e09 = 2131755078;
    public static int error_tip = 2131755079;
    public static int file = 2131755080;
    public static int file_other = 2131755081;
    public static int friend = 2131755082;
    public static int gray_arrow = 2131755083;
    public static int group_addresslist = 2131755084;
    public static int group_all_ban = 2131755085;
    public static int hands_free = 2131755086;
    public static int hands_free_no = 2131755087;
    public static int headimg = 2131755088;
    public static int ic_launcher = 2131755089;
    public static int ic_launcher_round = 2131755090;
    public static int icon_maikefeng = 2131755091;
    public static int icon_rubbish = 2131755092;
    public static int icon_shengbo = 2131755093;
    public static int icon_shengbo1 = 2131755094;
    public static int icon_shengbo2 = 2131755095;
    public static int icon_tanhao = 2131755096;
    public static int icon_voice_1 = 2131755097;
    public static int icon_voice_2 = 2131755098;
    public static int icon_voice_3 = 2131755099;
    public static int icon_voice_4 = 2131755100;
    public static int icon_voice_5 = 2131755101;
    public static int icon_voice_6 = 2131755102;
    public static int iv_back_colorstyle = 2131755103;
    public static int iv_back_colorstyle_more = 2131755104;
    public static int iv_logoff = 2131755105;
    public static int more = 2131755106;
    public static int more_color_style = 2131755107;
    public static int read_delete = 2131755108;
    /**
     * search_bf ends at 2131755109 and the next field starts at 2131755111. So a value here cannot
     * be computed as the lowest value plus the field's position in this list.
     */
    public static int search_bf = 2131755109;
    public static int splash_back = 2131755111;
    public static int spot_choose = 2131755112;
    public static int spot_unchoose = 2131755113;
    public static int spotter_koala = 2131755114;
    public static int start_update = 2131755115;
    public static int video_cancel = 2131755116;
    public static int video_pause = 2131755117;
    public static int video_play = 2131755118;
    public static int video_play_big = 2131755119;
    /**
     * voice_change holds the highest value, 2131755120; the 112 fields span 113 consecutive
     * integers because of the single skipped value.
     */
    public static int voice_change = 2131755120;
}
