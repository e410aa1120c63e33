package com.meldatra.sdk;

/**
 * Each int[] lists the attribute identifiers for one view. The int fields with the same prefix are
 * positions in that array. For example, CommonEditText has 12 entries,
 * CommonEditText_auto_show_clear is 0, and CommonEditText_text_size is 11, the last index.
 */
public abstract class Styleable {
    /**
     * Index fields restart at 0 for each prefix, so one number means a different attribute in each
     * group. Index 0 is auto_show_clear in CommonEditText but arrow_icon in CommonFunctionBar.
     * Using an index with the wrong array reads another attribute. If the index is past the end,
     * it throws ArrayIndexOutOfBoundsException, for example index 11 into CommonPrimaryButton,
     * which has length 5.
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
    public static int CommonEditText_text_color = 10;
    public static int CommonEditText_text_size = 11;
    /**
     * CommonFunctionBar indices run 0 to 21, which matches the 22 entries of its array.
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
     * CommonTitleBar indices run 0 to 10, which matches the 11 entries of its array.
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
     * PasswordInputView has a single entry, so 0 is its only valid index.
     */
    public static int PasswordInputView_hint = 0;
    /**
     * album also has a single entry, so album_android_maxLines, at 0, is its only valid index.
     */
    public static int album_android_maxLines = 0;
    /**
     * Every array is in ascending order; for example, CommonEditText runs from 2130968668 up to
     * 2130969972. The index fields follow that order, so inserting or removing an identifier
     * shifts every later position, and the matching index fields must be renumbered with it. These
     * arrays are public, static and non-final, and Java arrays are mutable, so writing an element
     * or reassigning the field changes what every later reader gets.
     */
    public static int[] CommonEditText = {2130968668, 2130969066, 2130969067, 2130969096, 2130969237, 2130969238, 2130969288, 2130969289, 2130969538, 2130969777, 2130969971, 2130969972};
    public static int[] CommonFunctionBar = {2130968647, 2130968700, 2130968970, 2130968971, 2130968972, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969773, 2130969775, 2130969778, 2130969782, 2130969788, 2130969790, 2130969871, 2130969872};
    public static int[] CommonPrimaryButton = {2130968777, 2130968778, 2130968779, 2130968780, 2130969781};
    public static int[] CommonTitleBar = {2130968670, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969774, 2130969779, 2130970026, 2130970027, 2130970028};
    public static int[] ContactItemView = {2130968991, 2130968992, 2130968993, 2130968994};
    public static int[] CustomSwitchView = {2130969291, 2130969981, 2130969989, 2130969990, 2130970047, 2130970048};
    public static int[] FriendRowView = {2130968746, 2130968747, 2130968748, 2130968749};
    public static int[] GroupRowView = {2130969214, 2130969215};
    public static int[] IconButtonView = {2130968760, 2130968762, 2130968772, 2130968773, 2130968774};
    public static int[] IconTextView = {2130969257, 2130969263};
    public static int[] ImageTextView = {2130969275, 2130969277, 2130969907, 2130969951, 2130969969};
    public static int[] LoadingButtonView = {2130968673, 2130969030, 2130969444};
    public static int[] PasswordInputView = {2130969232};
    /**
     * album's single value, 16843091, lies outside the range of every other array here.
     */
    public static int[] album = {16843091};
}
