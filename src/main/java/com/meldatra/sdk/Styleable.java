/*
 * Pairs 14 integer arrays with int fields that give positions inside them. For a field such as
 * CommonEditText_max_length, the part before the first underscore names the array and the value is
 * an index into it. The arrays hold from one to 22 elements. Each array's index fields count from
 * 0 up to its length minus one, with no gaps or repeats. For example, CommonEditText_max_length is
 * 8, and CommonEditText[8] is 2130772930. Everything is static and mutable, so an array and its
 * index fields must be changed together.
 */
package com.meldatra.sdk;

/**
 * Abstract, so it cannot be constructed directly; every member is a static field reached through
 * the class name.
 */
public abstract class Styleable {
    /**
     * An index is only meaningful against its own array. CommonEditText_auto_show_clear and
     * CommonFunctionBar_arrow_icon are both 0, yet they select 2130772060 and 2130772039 from
     * different arrays.
     */
    public static int CommonEditText_auto_show_clear = 0;
    public static int CommonEditText_edit_background = 1;
    public static int CommonEditText_edit_enabled = 2;
    public static int CommonEditText_error_text = 3;
    public static int CommonEditText_hint_text = 4;
    public static int CommonEditText_hint_text_color = 5;
    public static int CommonEditText_input_content_type = 6;
    public static int CommonEditText_input_type = 7;
    public static int CommonEditText_max_length = 8;
    public static int CommonEditText_show_clear_button = 9;
    /**
     * At 11, this is the last valid index for the 12-element CommonEditText array. Any index at or
     * past an array's length throws ArrayIndexOutOfBoundsException when used.
     */
    public static int CommonEditText_text_color = 10;
    public static int CommonEditText_text_size = 11;
    /**
     * The count restarts at 0 for each new prefix; CommonFunctionBar's indices run to 21, matching
     * its 22 elements.
     */
    public static int CommonFunctionBar_arrow_icon = 0;
    public static int CommonFunctionBar_badge_text = 1;
    public static int CommonFunctionBar_copy_background = 2;
    public static int CommonFunctionBar_copy_text = 3;
    public static int CommonFunctionBar_copy_text_color = 4;
    public static int CommonFunctionBar_function_bar_background = 5;
    public static int CommonFunctionBar_function_left_icon = 6;
    public static int CommonFunctionBar_function_title = 7;
    public static int CommonFunctionBar_function_title_color = 8;
    public static int CommonFunctionBar_function_title_size = 9;
    public static int CommonFunctionBar_function_value = 10;
    public static int CommonFunctionBar_function_value_color = 11;
    public static int CommonFunctionBar_function_value_icon = 12;
    public static int CommonFunctionBar_function_value_size = 13;
    public static int CommonFunctionBar_show_arrow = 14;
    public static int CommonFunctionBar_show_badge = 15;
    public static int CommonFunctionBar_show_copy = 16;
    public static int CommonFunctionBar_show_left_icon = 17;
    public static int CommonFunctionBar_show_switch = 18;
    public static int CommonFunctionBar_show_value_icon = 19;
    public static int CommonFunctionBar_switch_checked = 20;
    public static int CommonFunctionBar_switch_text = 21;
    public static int CommonPrimaryButton_button_background = 0;
    public static int CommonPrimaryButton_button_enabled = 1;
    public static int CommonPrimaryButton_button_icon = 2;
    public static int CommonPrimaryButton_button_text = 3;
    public static int CommonPrimaryButton_show_icon = 4;
    /**
     * CommonTitleBar_title_text, further down this group, is 9, which selects CommonTitleBar[9] =
     * 2130773419.
     */
    public static int CommonTitleBar_back_icon = 0;
    public static int CommonTitleBar_right_icon = 1;
    public static int CommonTitleBar_right_icon_two = 2;
    public static int CommonTitleBar_right_text = 3;
    public static int CommonTitleBar_right_text_background = 4;
    public static int CommonTitleBar_right_text_color = 5;
    public static int CommonTitleBar_show_back_button = 6;
    public static int CommonTitleBar_show_divider = 7;
    public static int CommonTitleBar_title_bar_background = 8;
    public static int CommonTitleBar_title_text = 9;
    public static int CommonTitleBar_title_text_color = 10;
    public static int ContactItemView_ctiv_count = 0;
    public static int ContactItemView_ctiv_icon = 1;
    public static int ContactItemView_ctiv_iconBackground = 2;
    public static int ContactItemView_ctiv_text = 3;
    /**
     * CustomSwitchView_trackColorOn is 5, the last index of its six-element array. It selects
     * 2130773440, the largest element in any array here.
     */
    public static int CustomSwitchView_isChecked = 0;
    public static int CustomSwitchView_thumbColor = 1;
    public static int CustomSwitchView_thumbShadowColor = 2;
    public static int CustomSwitchView_thumbSize = 3;
    public static int CustomSwitchView_trackColorOff = 4;
    public static int CustomSwitchView_trackColorOn = 5;
    public static int FriendRowView_brv_count = 0;
    public static int FriendRowView_brv_icon = 1;
    public static int FriendRowView_brv_showArrow = 2;
    public static int FriendRowView_brv_text = 3;
    public static int GroupRowView_grv_icon = 0;
    public static int GroupRowView_grv_text = 1;
    public static int IconButtonView_buttonIcon = 0;
    public static int IconButtonView_buttonIconSize = 1;
    public static int IconButtonView_buttonText = 2;
    public static int IconButtonView_buttonTextColor = 3;
    public static int IconButtonView_buttonTextSize = 4;
    public static int IconTextView_icon = 0;
    public static int IconTextView_iconText = 1;
    public static int ImageTextView_imageSize = 0;
    public static int ImageTextView_imageSrc = 1;
    public static int ImageTextView_text = 2;
    public static int ImageTextView_textColor = 3;
    public static int ImageTextView_textSize = 4;
    public static int LoadingButtonView_backgroundDrawable = 0;
    public static int LoadingButtonView_displayText = 1;
    public static int LoadingButtonView_loadingButtonTextColor = 2;
    /**
     * PasswordInputView has one element, so its single index field is 0.
     */
    public static int PasswordInputView_hint = 0;
    /**
     * Even a one-element array is reached through an index field; album_android_maxLines is 0 and
     * points at album's only element.
     */
    public static int album_android_maxLines = 0;
    /**
     * Every array is in ascending order; for example, CommonEditText runs from 2130772060 up to
     * 2130773364. The index fields follow that order, so inserting or removing an identifier
     * shifts every later position, and the matching index fields must be renumbered with it. These
     * arrays are public, static and non-final, and Java arrays are mutable, so writing an element
     * or reassigning the field changes what every later reader gets.
     */
    public static int[] CommonEditText = {2130772060, 2130772458, 2130772459, 2130772488, 2130772629, 2130772630, 2130772680, 2130772681, 2130772930, 2130773169, 2130773363, 2130773364};
    /**
     * CommonFunctionBar_show_arrow is 14 and selects 2130773165 here, the first element above
     * 2130772601.
     */
    public static int[] CommonFunctionBar = {2130772039, 2130772092, 2130772362, 2130772363, 2130772364, 2130772593, 2130772594, 2130772595, 2130772596, 2130772597, 2130772598, 2130772599, 2130772600, 2130772601, 2130773165, 2130773167, 2130773170, 2130773174, 2130773180, 2130773182, 2130773263, 2130773264};
    public static int[] CommonPrimaryButton = {2130772169, 2130772170, 2130772171, 2130772172, 2130773173};
    public static int[] CommonTitleBar = {2130772062, 2130773095, 2130773096, 2130773097, 2130773098, 2130773099, 2130773166, 2130773171, 2130773418, 2130773419, 2130773420};
    /**
     * ContactItemView's four elements are consecutive integers, 2130772383 to 2130772386, and so
     * are FriendRowView's four, from 2130772138.
     */
    public static int[] ContactItemView = {2130772383, 2130772384, 2130772385, 2130772386};
    public static int[] CustomSwitchView = {2130772683, 2130773373, 2130773381, 2130773382, 2130773439, 2130773440};
    public static int[] FriendRowView = {2130772138, 2130772139, 2130772140, 2130772141};
    public static int[] GroupRowView = {2130772606, 2130772607};
    public static int[] IconButtonView = {2130772152, 2130772154, 2130772164, 2130772165, 2130772166};
    public static int[] IconTextView = {2130772649, 2130772655};
    public static int[] ImageTextView = {2130772667, 2130772669, 2130773299, 2130773343, 2130773361};
    public static int[] LoadingButtonView = {2130772065, 2130772422, 2130772836};
    public static int[] PasswordInputView = {2130772624};
    /**
     * This single element, 16843091, is far lower than every element of the other arrays, which
     * all lie between 2130772039 and 2130773440.
     */
    public static int[] album = {16843091};
}
