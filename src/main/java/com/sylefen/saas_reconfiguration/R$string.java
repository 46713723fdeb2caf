package com.sylefen.saas_reconfiguration;

/**
 * Maps each string resource name to the int id that Resources.getString and similar calls take.
 * Every field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the number into each class that reads it. A class compiled against an older
 * value keeps that old number until it is rebuilt. The values must match the resource table
 * packaged with the app, so changing one by hand makes callers load a different string, or none.
 */
public final class R$string {

  /**
   * Each id has the form 0xPPTTEEEE. 0x7f is the package id the Android build gives the app's own
   * resources, and 0x0f is the type slot that holds strings here; every field in this class shares
   * those two bytes. The low 16 bits are the entry index, and this first field is index 0. The
   * indices rise by exactly one per field with no gaps, up to 0x0178 (376), so the table holds 377
   * strings. The 16-bit index caps this type at 65536 entries.
   */
  public static final int N_A = 0x7f0f0000; // @string/N_A
  /**
   * Entries are ordered by name in plain character-code order. That puts every name starting with
   * an upper-case letter (N_A, TrackType_*, VideoView_*) ahead of the lower-case ones, since 'Z'
   * (0x5A) is below 'a' (0x61). When ids are reassigned, a new name that sorts into the middle
   * moves every later index up by one. That is one more reason any class reading these constants
   * has to be rebuilt together with this file.
   */
  public static final int TrackType_audio = 0x7f0f0001; // @string/TrackType_audio
  public static final int TrackType_metadata = 0x7f0f0002; // @string/TrackType_metadata
  public static final int TrackType_subtitle = 0x7f0f0003; // @string/TrackType_subtitle
  public static final int TrackType_timedtext = 0x7f0f0004; // @string/TrackType_timedtext
  public static final int TrackType_unknown = 0x7f0f0005; // @string/TrackType_unknown
  public static final int TrackType_video = 0x7f0f0006; // @string/TrackType_video
  public static final int VideoView_ar_16_9_fit_parent = 0x7f0f0007; // @string/VideoView_ar_16_9_fit_parent
  public static final int VideoView_ar_4_3_fit_parent = 0x7f0f0008; // @string/VideoView_ar_4_3_fit_parent
  public static final int VideoView_ar_aspect_fill_parent = 0x7f0f0009; // @string/VideoView_ar_aspect_fill_parent
  public static final int VideoView_ar_aspect_fit_parent = 0x7f0f000a; // @string/VideoView_ar_aspect_fit_parent
  public static final int VideoView_ar_aspect_wrap_content = 0x7f0f000b; // @string/VideoView_ar_aspect_wrap_content
  public static final int VideoView_ar_match_parent = 0x7f0f000c; // @string/VideoView_ar_match_parent
  public static final int VideoView_error_button = 0x7f0f000d; // @string/VideoView_error_button
  public static final int VideoView_error_text_invalid_progressive_playback = 0x7f0f000e; // @string/VideoView_error_text_invalid_progressive_playback
  public static final int VideoView_error_text_unknown = 0x7f0f000f; // @string/VideoView_error_text_unknown
  public static final int VideoView_player_AndroidMediaPlayer = 0x7f0f0010; // @string/VideoView_player_AndroidMediaPlayer
  public static final int VideoView_player_IjkExoMediaPlayer = 0x7f0f0011; // @string/VideoView_player_IjkExoMediaPlayer
  public static final int VideoView_player_IjkMediaPlayer = 0x7f0f0012; // @string/VideoView_player_IjkMediaPlayer
  public static final int VideoView_player_none = 0x7f0f0013; // @string/VideoView_player_none
  public static final int VideoView_render_none = 0x7f0f0014; // @string/VideoView_render_none
  public static final int VideoView_render_surface_view = 0x7f0f0015; // @string/VideoView_render_surface_view
  public static final int VideoView_render_texture_view = 0x7f0f0016; // @string/VideoView_render_texture_view
  public static final int a_cache = 0x7f0f0017; // @string/a_cache
  /**
   * '_' (0x5F) sorts below 'b' (0x62), so a_cache and the a_login_activity_* names come before
   * abc_*. For example, a_login_activity_019 is 0x7f0f002a and abc_action_bar_home_description is
   * the next index, 0x7f0f002b.
   */
  public static final int a_login_activity_001 = 0x7f0f0018; // @string/a_login_activity_001
  public static final int a_login_activity_002 = 0x7f0f0019; // @string/a_login_activity_002
  public static final int a_login_activity_003 = 0x7f0f001a; // @string/a_login_activity_003
  public static final int a_login_activity_004 = 0x7f0f001b; // @string/a_login_activity_004
  public static final int a_login_activity_005 = 0x7f0f001c; // @string/a_login_activity_005
  public static final int a_login_activity_006 = 0x7f0f001d; // @string/a_login_activity_006
  public static final int a_login_activity_007 = 0x7f0f001e; // @string/a_login_activity_007
  public static final int a_login_activity_008 = 0x7f0f001f; // @string/a_login_activity_008
  public static final int a_login_activity_009 = 0x7f0f0020; // @string/a_login_activity_009
  public static final int a_login_activity_010 = 0x7f0f0021; // @string/a_login_activity_010
  public static final int a_login_activity_011 = 0x7f0f0022; // @string/a_login_activity_011
  public static final int a_login_activity_012 = 0x7f0f0023; // @string/a_login_activity_012
  public static final int a_login_activity_013 = 0x7f0f0024; // @string/a_login_activity_013
  public static final int a_login_activity_014 = 0x7f0f0025; // @string/a_login_activity_014
  public static final int a_login_activity_015 = 0x7f0f0026; // @string/a_login_activity_015
  public static final int a_login_activity_016 = 0x7f0f0027; // @string/a_login_activity_016
  public static final int a_login_activity_017 = 0x7f0f0028; // @string/a_login_activity_017
  public static final int a_login_activity_018 = 0x7f0f0029; // @string/a_login_activity_018
  public static final int a_login_activity_019 = 0x7f0f002a; // @string/a_login_activity_019
  /**
   * The abc_ names come from the AppCompat library. They are merged into the same table as the
   * app's own strings and get ids in the same 0x7f0f range in the same sorted order, so library
   * and app strings share one index sequence.
   */
  public static final int abc_action_bar_home_description = 0x7f0f002b; // @string/abc_action_bar_home_description
  public static final int abc_action_bar_up_description = 0x7f0f002c; // @string/abc_action_bar_up_description
  public static final int abc_action_menu_overflow_description = 0x7f0f002d; // @string/abc_action_menu_overflow_description
  public static final int abc_action_mode_done = 0x7f0f002e; // @string/abc_action_mode_done
  public static final int abc_activity_chooser_view_see_all = 0x7f0f002f; // @string/abc_activity_chooser_view_see_all
  public static final int abc_activitychooserview_choose_application = 0x7f0f0030; // @string/abc_activitychooserview_choose_application
  public static final int abc_capital_off = 0x7f0f0031; // @string/abc_capital_off
  public static final int abc_capital_on = 0x7f0f0032; // @string/abc_capital_on
  public static final int abc_font_family_body_1_material = 0x7f0f0033; // @string/abc_font_family_body_1_material
  public static final int abc_font_family_body_2_material = 0x7f0f0034; // @string/abc_font_family_body_2_material
  public static final int abc_font_family_button_material = 0x7f0f0035; // @string/abc_font_family_button_material
  public static final int abc_font_family_caption_material = 0x7f0f0036; // @string/abc_font_family_caption_material
  public static final int abc_font_family_display_1_material = 0x7f0f0037; // @string/abc_font_family_display_1_material
  public static final int abc_font_family_display_2_material = 0x7f0f0038; // @string/abc_font_family_display_2_material
  public static final int abc_font_family_display_3_material = 0x7f0f0039; // @string/abc_font_family_display_3_material
  public static final int abc_font_family_display_4_material = 0x7f0f003a; // @string/abc_font_family_display_4_material
  public static final int abc_font_family_headline_material = 0x7f0f003b; // @string/abc_font_family_headline_material
  public static final int abc_font_family_menu_material = 0x7f0f003c; // @string/abc_font_family_menu_material
  public static final int abc_font_family_subhead_material = 0x7f0f003d; // @string/abc_font_family_subhead_material
  public static final int abc_font_family_title_material = 0x7f0f003e; // @string/abc_font_family_title_material
  public static final int abc_menu_alt_shortcut_label = 0x7f0f003f; // @string/abc_menu_alt_shortcut_label
  public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0040; // @string/abc_menu_ctrl_shortcut_label
  public static final int abc_menu_delete_shortcut_label = 0x7f0f0041; // @string/abc_menu_delete_shortcut_label
  public static final int abc_menu_enter_shortcut_label = 0x7f0f0042; // @string/abc_menu_enter_shortcut_label
  public static final int abc_menu_function_shortcut_label = 0x7f0f0043; // @string/abc_menu_function_shortcut_label
  public static final int abc_menu_meta_shortcut_label = 0x7f0f0044; // @string/abc_menu_meta_shortcut_label
  public static final int abc_menu_shift_shortcut_label = 0x7f0f0045; // @string/abc_menu_shift_shortcut_label
  public static final int abc_menu_space_shortcut_label = 0x7f0f0046; // @string/abc_menu_space_shortcut_label
  public static final int abc_menu_sym_shortcut_label = 0x7f0f0047; // @string/abc_menu_sym_shortcut_label
  public static final int abc_prepend_shortcut_label = 0x7f0f0048; // @string/abc_prepend_shortcut_label
  public static final int abc_search_hint = 0x7f0f0049; // @string/abc_search_hint
  public static final int abc_searchview_description_clear = 0x7f0f004a; // @string/abc_searchview_description_clear
  public static final int abc_searchview_description_query = 0x7f0f004b; // @string/abc_searchview_description_query
  public static final int abc_searchview_description_search = 0x7f0f004c; // @string/abc_searchview_description_search
  public static final int abc_searchview_description_submit = 0x7f0f004d; // @string/abc_searchview_description_submit
  public static final int abc_searchview_description_voice = 0x7f0f004e; // @string/abc_searchview_description_voice
  public static final int abc_shareactionprovider_share_with = 0x7f0f004f; // @string/abc_shareactionprovider_share_with
  public static final int abc_shareactionprovider_share_with_application = 0x7f0f0050; // @string/abc_shareactionprovider_share_with_application
  public static final int abc_toolbar_collapse_description = 0x7f0f0051; // @string/abc_toolbar_collapse_description
  public static final int ability_course_activity_001 = 0x7f0f0052; // @string/ability_course_activity_001
  public static final int ability_course_activity_002 = 0x7f0f0053; // @string/ability_course_activity_002
  public static final int ability_course_activity_003 = 0x7f0f0054; // @string/ability_course_activity_003
  public static final int ability_course_activity_004 = 0x7f0f0055; // @string/ability_course_activity_004
  public static final int ability_course_activity_005 = 0x7f0f0056; // @string/ability_course_activity_005
  public static final int activities_activity_001 = 0x7f0f0057; // @string/activities_activity_001
  public static final int activities_activity_002 = 0x7f0f0058; // @string/activities_activity_002
  public static final int activities_fragment_001 = 0x7f0f0059; // @string/activities_fragment_001
  public static final int activities_fragment_002 = 0x7f0f005a; // @string/activities_fragment_002
  /**
   * The number at the end of a name is only part of the name and does not predict the id. Here the
   * suffixes run 002, 003, 005, 007, 008 ..., while the ids run 0x7f0f005b, 0x7f0f005c,
   * 0x7f0f005d, 0x7f0f005e with no gap. Code that builds an id from a suffix by arithmetic would
   * land on the wrong string.
   */
  public static final int activity_info_activity_002 = 0x7f0f005b; // @string/activity_info_activity_002
  public static final int activity_info_activity_003 = 0x7f0f005c; // @string/activity_info_activity_003
  public static final int activity_info_activity_005 = 0x7f0f005d; // @string/activity_info_activity_005
  public static final int activity_info_activity_007 = 0x7f0f005e; // @string/activity_info_activity_007
  public static final int activity_info_activity_008 = 0x7f0f005f; // @string/activity_info_activity_008
  public static final int activity_info_activity_009 = 0x7f0f0060; // @string/activity_info_activity_009
  public static final int activity_info_activity_010 = 0x7f0f0061; // @string/activity_info_activity_010
  public static final int activity_info_activity_011 = 0x7f0f0062; // @string/activity_info_activity_011
  public static final int activity_utils_001 = 0x7f0f0063; // @string/activity_utils_001
  public static final int activity_utils_002 = 0x7f0f0064; // @string/activity_utils_002
  public static final int activity_utils_003 = 0x7f0f0065; // @string/activity_utils_003
  public static final int activitys_adapter_001 = 0x7f0f0066; // @string/activitys_adapter_001
  public static final int activitys_adapter_002 = 0x7f0f0067; // @string/activitys_adapter_002
  public static final int activitys_adapter_003 = 0x7f0f0068; // @string/activitys_adapter_003
  public static final int activitys_adapter_004 = 0x7f0f0069; // @string/activitys_adapter_004
  public static final int activitys_adapter_005 = 0x7f0f006a; // @string/activitys_adapter_005
  public static final int activitys_adapter_006 = 0x7f0f006b; // @string/activitys_adapter_006
  public static final int advertising_activity_001 = 0x7f0f006c; // @string/advertising_activity_001
  public static final int advertising_activity_002 = 0x7f0f006d; // @string/advertising_activity_002
  public static final int all_course_activity_001 = 0x7f0f006e; // @string/all_course_activity_001
  public static final int all_course_activity_002 = 0x7f0f006f; // @string/all_course_activity_002
  public static final int all_data_fragment_001 = 0x7f0f0070; // @string/all_data_fragment_001
  public static final int all_data_fragment_002 = 0x7f0f0071; // @string/all_data_fragment_002
  public static final int all_data_fragment_003 = 0x7f0f0072; // @string/all_data_fragment_003
  public static final int all_data_fragment_004 = 0x7f0f0073; // @string/all_data_fragment_004
  public static final int all_data_fragment_005 = 0x7f0f0074; // @string/all_data_fragment_005
  public static final int all_data_fragment_006 = 0x7f0f0075; // @string/all_data_fragment_006
  public static final int all_data_fragment_007 = 0x7f0f0076; // @string/all_data_fragment_007
  public static final int all_data_fragment_008 = 0x7f0f0077; // @string/all_data_fragment_008
  public static final int all_data_fragment_009 = 0x7f0f0078; // @string/all_data_fragment_009
  public static final int all_data_fragment_010 = 0x7f0f0079; // @string/all_data_fragment_010
  public static final int all_data_fragment_011 = 0x7f0f007a; // @string/all_data_fragment_011
  public static final int all_data_fragment_012 = 0x7f0f007b; // @string/all_data_fragment_012
  public static final int all_data_fragment_013 = 0x7f0f007c; // @string/all_data_fragment_013
  public static final int all_data_fragment_014 = 0x7f0f007d; // @string/all_data_fragment_014
  public static final int all_data_fragment_015 = 0x7f0f007e; // @string/all_data_fragment_015
  public static final int all_data_fragment_016 = 0x7f0f007f; // @string/all_data_fragment_016
  public static final int all_data_fragment_017 = 0x7f0f0080; // @string/all_data_fragment_017
  public static final int all_data_fragment_018 = 0x7f0f0081; // @string/all_data_fragment_018
  public static final int all_task_activity_001 = 0x7f0f0082; // @string/all_task_activity_001
  public static final int ann_detail_activity_001 = 0x7f0f0083; // @string/ann_detail_activity_001
  public static final int ann_detail_activity_002 = 0x7f0f0084; // @string/ann_detail_activity_002
  public static final int anonymous_utils_001 = 0x7f0f0085; // @string/anonymous_utils_001
  public static final int anonymous_utils_002 = 0x7f0f0086; // @string/anonymous_utils_002
  public static final int anonymous_utils_003 = 0x7f0f0087; // @string/anonymous_utils_003
  public static final int anonymous_utils_004 = 0x7f0f0088; // @string/anonymous_utils_004
  public static final int anonymous_utils_005 = 0x7f0f0089; // @string/anonymous_utils_005
  public static final int anonymous_utils_006 = 0x7f0f008a; // @string/anonymous_utils_006
  public static final int anonymous_utils_007 = 0x7f0f008b; // @string/anonymous_utils_007
  public static final int anonymous_utils_008 = 0x7f0f008c; // @string/anonymous_utils_008
  public static final int anonymous_utils_009 = 0x7f0f008d; // @string/anonymous_utils_009
  /**
   * The three-digit zero padding keeps character order equal to numeric order. anonymous_utils_009
   * is 0x7f0f008d and anonymous_utils_010 is 0x7f0f008e. Without the padding, "10" would sort
   * before "9" and the ids would follow that order instead.
   */
  public static final int anonymous_utils_010 = 0x7f0f008e; // @string/anonymous_utils_010
  public static final int anonymous_utils_011 = 0x7f0f008f; // @string/anonymous_utils_011
  public static final int anonymous_utils_012 = 0x7f0f0090; // @string/anonymous_utils_012
  public static final int anonymous_utils_013 = 0x7f0f0091; // @string/anonymous_utils_013
  public static final int anonymous_utils_014 = 0x7f0f0092; // @string/anonymous_utils_014
  public static final int anonymous_utils_015 = 0x7f0f0093; // @string/anonymous_utils_015
  public static final int anonymous_utils_016 = 0x7f0f0094; // @string/anonymous_utils_016
  public static final int anonymous_utils_017 = 0x7f0f0095; // @string/anonymous_utils_017
  public static final int anonymous_utils_018 = 0x7f0f0096; // @string/anonymous_utils_018
  public static final int anonymous_utils_019 = 0x7f0f0097; // @string/anonymous_utils_019
  public static final int anonymous_utils_020 = 0x7f0f0098; // @string/anonymous_utils_020
  public static final int anonymous_utils_021 = 0x7f0f0099; // @string/anonymous_utils_021
  public static final int anonymous_utils_022 = 0x7f0f009a; // @string/anonymous_utils_022
  public static final int anonymous_utils_023 = 0x7f0f009b; // @string/anonymous_utils_023
  public static final int anonymous_utils_024 = 0x7f0f009c; // @string/anonymous_utils_024
  public static final int anonymous_utils_025 = 0x7f0f009d; // @string/anonymous_utils_025
  public static final int anonymous_utils_026 = 0x7f0f009e; // @string/anonymous_utils_026
  public static final int anonymous_utils_027 = 0x7f0f009f; // @string/anonymous_utils_027
  public static final int anonymous_utils_028 = 0x7f0f00a0; // @string/anonymous_utils_028
  public static final int anonymous_utils_029 = 0x7f0f00a1; // @string/anonymous_utils_029
  public static final int anonymous_utils_030 = 0x7f0f00a2; // @string/anonymous_utils_030
  public static final int anonymous_utils_031 = 0x7f0f00a3; // @string/anonymous_utils_031
  public static final int anonymous_utils_032 = 0x7f0f00a4; // @string/anonymous_utils_032
  public static final int anonymous_utils_033 = 0x7f0f00a5; // @string/anonymous_utils_033
  public static final int anonymous_utils_034 = 0x7f0f00a6; // @string/anonymous_utils_034
  public static final int anonymous_utils_035 = 0x7f0f00a7; // @string/anonymous_utils_035
  public static final int anonymous_utils_036 = 0x7f0f00a8; // @string/anonymous_utils_036
  public static final int anonymous_utils_037 = 0x7f0f00a9; // @string/anonymous_utils_037
  public static final int anonymous_utils_038 = 0x7f0f00aa; // @string/anonymous_utils_038
  public static final int anonymous_utils_039 = 0x7f0f00ab; // @string/anonymous_utils_039
  public static final int anonymous_utils_040 = 0x7f0f00ac; // @string/anonymous_utils_040
  public static final int anonymous_utils_041 = 0x7f0f00ad; // @string/anonymous_utils_041
  public static final int anonymous_utils_042 = 0x7f0f00ae; // @string/anonymous_utils_042
  public static final int anonymous_utils_043 = 0x7f0f00af; // @string/anonymous_utils_043
  public static final int anonymous_utils_044 = 0x7f0f00b0; // @string/anonymous_utils_044
  public static final int anonymous_utils_045 = 0x7f0f00b1; // @string/anonymous_utils_045
  public static final int anonymous_utils_046 = 0x7f0f00b2; // @string/anonymous_utils_046
  public static final int anonymous_utils_047 = 0x7f0f00b3; // @string/anonymous_utils_047
  public static final int anonymous_utils_048 = 0x7f0f00b4; // @string/anonymous_utils_048
  public static final int anonymous_utils_049 = 0x7f0f00b5; // @string/anonymous_utils_049
  public static final int anonymous_utils_050 = 0x7f0f00b6; // @string/anonymous_utils_050
  public static final int anonymous_utils_051 = 0x7f0f00b7; // @string/anonymous_utils_051
  public static final int anonymous_utils_052 = 0x7f0f00b8; // @string/anonymous_utils_052
  public static final int anonymous_utils_053 = 0x7f0f00b9; // @string/anonymous_utils_053
  public static final int anonymous_utils_054 = 0x7f0f00ba; // @string/anonymous_utils_054
  public static final int anonymous_utils_055 = 0x7f0f00bb; // @string/anonymous_utils_055
  public static final int anonymous_utils_056 = 0x7f0f00bc; // @string/anonymous_utils_056
  public static final int anonymous_utils_057 = 0x7f0f00bd; // @string/anonymous_utils_057
  public static final int anonymous_utils_058 = 0x7f0f00be; // @string/anonymous_utils_058
  public static final int anonymous_utils_059 = 0x7f0f00bf; // @string/anonymous_utils_059
  public static final int anonymous_utils_060 = 0x7f0f00c0; // @string/anonymous_utils_060
  public static final int answer_detail_activity_001 = 0x7f0f00c1; // @string/answer_detail_activity_001
  public static final int answer_detail_activity_002 = 0x7f0f00c2; // @string/answer_detail_activity_002
  public static final int answer_detail_activity_003 = 0x7f0f00c3; // @string/answer_detail_activity_003
  public static final int answer_detail_activity_004 = 0x7f0f00c4; // @string/answer_detail_activity_004
  public static final int answer_detail_activity_005 = 0x7f0f00c5; // @string/answer_detail_activity_005
  public static final int answer_detail_activity_006 = 0x7f0f00c6; // @string/answer_detail_activity_006
  public static final int answer_detail_activity_007 = 0x7f0f00c7; // @string/answer_detail_activity_007
  public static final int answer_detail_activity_008 = 0x7f0f00c8; // @string/answer_detail_activity_008
  public static final int answer_detail_activity_009 = 0x7f0f00c9; // @string/answer_detail_activity_009
  public static final int answer_detail_activity_010 = 0x7f0f00ca; // @string/answer_detail_activity_010
  public static final int answer_detail_activity_011 = 0x7f0f00cb; // @string/answer_detail_activity_011
  public static final int answer_detail_activity_012 = 0x7f0f00cc; // @string/answer_detail_activity_012
  public static final int answer_detail_activity_013 = 0x7f0f00cd; // @string/answer_detail_activity_013
  public static final int answer_detail_activity_014 = 0x7f0f00ce; // @string/answer_detail_activity_014
  public static final int answer_detail_activity_015 = 0x7f0f00cf; // @string/answer_detail_activity_015
  public static final int answer_detail_activity_016 = 0x7f0f00d0; // @string/answer_detail_activity_016
  public static final int answer_detail_activity_017 = 0x7f0f00d1; // @string/answer_detail_activity_017
  public static final int app_name = 0x7f0f00d2; // @string/app_name
  /**
   * This name and bottom_sheet_behavior belong to the design support library. Layout XML refers to
   * them as a layout_behavior value. Their ids are still just the next indices in name order, with
   * nothing reserved for them.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f0f00d3; // @string/appbar_scrolling_view_behavior
  public static final int appreciate_notice_fragment_001 = 0x7f0f00d4; // @string/appreciate_notice_fragment_001
  public static final int appreciate_notice_fragment_002 = 0x7f0f00d5; // @string/appreciate_notice_fragment_002
  public static final int appreciate_notice_fragment_003 = 0x7f0f00d6; // @string/appreciate_notice_fragment_003
  public static final int appreciate_notice_fragment_004 = 0x7f0f00d7; // @string/appreciate_notice_fragment_004
  public static final int atten_history_activity_001 = 0x7f0f00d8; // @string/atten_history_activity_001
  public static final int atten_history_activity_002 = 0x7f0f00d9; // @string/atten_history_activity_002
  public static final int atten_history_adapter_001 = 0x7f0f00da; // @string/atten_history_adapter_001
  public static final int atten_history_adapter_002 = 0x7f0f00db; // @string/atten_history_adapter_002
  public static final int atten_history_adapter_003 = 0x7f0f00dc; // @string/atten_history_adapter_003
  public static final int atten_history_adapter_004 = 0x7f0f00dd; // @string/atten_history_adapter_004
  public static final int auto_compute_element_view_holder_001 = 0x7f0f00de; // @string/auto_compute_element_view_holder_001
  public static final int auto_compute_element_view_holder_002 = 0x7f0f00df; // @string/auto_compute_element_view_holder_002
  public static final int auto_compute_element_view_holder_003 = 0x7f0f00e0; // @string/auto_compute_element_view_holder_003
  /**
   * The suffixes here start at 002, yet award_activity_002 takes the next free index, 0x7f0f00e1,
   * right after auto_compute_element_view_holder_003 at 0x7f0f00e0.
   */
  public static final int award_activity_002 = 0x7f0f00e1; // @string/award_activity_002
  public static final int award_activity_003 = 0x7f0f00e2; // @string/award_activity_003
  public static final int award_activity_004 = 0x7f0f00e3; // @string/award_activity_004
  public static final int award_activity_005 = 0x7f0f00e4; // @string/award_activity_005
  public static final int award_activity_006 = 0x7f0f00e5; // @string/award_activity_006
  public static final int award_activity_007 = 0x7f0f00e6; // @string/award_activity_007
  public static final int award_activity_008 = 0x7f0f00e7; // @string/award_activity_008
  public static final int award_activity_009 = 0x7f0f00e8; // @string/award_activity_009
  public static final int award_activity_010 = 0x7f0f00e9; // @string/award_activity_010
  public static final int banned_post_user_adapter_001 = 0x7f0f00ea; // @string/banned_post_user_adapter_001
  public static final int binging_phone_activity_001 = 0x7f0f00eb; // @string/binging_phone_activity_001
  public static final int binging_phone_activity_002 = 0x7f0f00ec; // @string/binging_phone_activity_002
  public static final int binging_phone_activity_003 = 0x7f0f00ed; // @string/binging_phone_activity_003
  public static final int binging_phone_activity_004 = 0x7f0f00ee; // @string/binging_phone_activity_004
  public static final int binging_phone_activity_005 = 0x7f0f00ef; // @string/binging_phone_activity_005
  public static final int binging_phone_activity_006 = 0x7f0f00f0; // @string/binging_phone_activity_006
  public static final int binging_phone_activity_007 = 0x7f0f00f1; // @string/binging_phone_activity_007
  public static final int binging_phone_activity_008 = 0x7f0f00f2; // @string/binging_phone_activity_008
  public static final int binging_phone_activity_009 = 0x7f0f00f3; // @string/binging_phone_activity_009
  public static final int bit_rate = 0x7f0f00f4; // @string/bit_rate
  public static final int bottom_sheet_behavior = 0x7f0f00f5; // @string/bottom_sheet_behavior
  public static final int calendar_view_001 = 0x7f0f00f6; // @string/calendar_view_001
  public static final int calendar_view_002 = 0x7f0f00f7; // @string/calendar_view_002
  public static final int calendar_view_003 = 0x7f0f00f8; // @string/calendar_view_003
  public static final int calendar_view_004 = 0x7f0f00f9; // @string/calendar_view_004
  public static final int calendar_view_005 = 0x7f0f00fa; // @string/calendar_view_005
  public static final int calendar_view_006 = 0x7f0f00fb; // @string/calendar_view_006
  public static final int calendar_view_007 = 0x7f0f00fc; // @string/calendar_view_007
  public static final int change_password_activity_001 = 0x7f0f00fd; // @string/change_password_activity_001
  public static final int change_password_activity_002 = 0x7f0f00fe; // @string/change_password_activity_002
  public static final int change_password_activity_003 = 0x7f0f00ff; // @string/change_password_activity_003
  public static final int change_password_activity_004 = 0x7f0f0100; // @string/change_password_activity_004
  public static final int change_password_activity_005 = 0x7f0f0101; // @string/change_password_activity_005
  public static final int change_password_activity_006 = 0x7f0f0102; // @string/change_password_activity_006
  public static final int change_password_activity_007 = 0x7f0f0103; // @string/change_password_activity_007
  public static final int change_password_activity_008 = 0x7f0f0104; // @string/change_password_activity_008
  public static final int character_counter_content_description = 0x7f0f0105; // @string/character_counter_content_description
  public static final int character_counter_pattern = 0x7f0f0106; // @string/character_counter_pattern
  public static final int check_and_enter_live_utils_001 = 0x7f0f0107; // @string/check_and_enter_live_utils_001
  public static final int check_and_enter_live_utils_002 = 0x7f0f0108; // @string/check_and_enter_live_utils_002
  public static final int check_company_activity_001 = 0x7f0f0109; // @string/check_company_activity_001
  public static final int check_company_activity_002 = 0x7f0f010a; // @string/check_company_activity_002
  public static final int check_company_activity_003 = 0x7f0f010b; // @string/check_company_activity_003
  public static final int check_company_activity_004 = 0x7f0f010c; // @string/check_company_activity_004
  public static final int check_company_activity_005 = 0x7f0f010d; // @string/check_company_activity_005
  public static final int check_company_activity_006 = 0x7f0f010e; // @string/check_company_activity_006
  public static final int check_confirm_dialog_004 = 0x7f0f010f; // @string/check_confirm_dialog_004
  public static final int check_update_utils_001 = 0x7f0f0110; // @string/check_update_utils_001
  public static final int check_update_utils_002 = 0x7f0f0111; // @string/check_update_utils_002
  public static final int check_update_utils_003 = 0x7f0f0112; // @string/check_update_utils_003
  public static final int check_update_utils_004 = 0x7f0f0113; // @string/check_update_utils_004
  public static final int choice_element_view_holder_001 = 0x7f0f0114; // @string/choice_element_view_holder_001
  public static final int choice_item_list_activity_001 = 0x7f0f0115; // @string/choice_item_list_activity_001
  public static final int choice_item_list_activity_002 = 0x7f0f0116; // @string/choice_item_list_activity_002
  public static final int choice_item_list_activity_003 = 0x7f0f0117; // @string/choice_item_list_activity_003
  public static final int circle_circle_info_activity_001 = 0x7f0f0118; // @string/circle_circle_info_activity_001
  public static final int circle_circle_info_activity_002 = 0x7f0f0119; // @string/circle_circle_info_activity_002
  public static final int circle_circle_info_activity_003 = 0x7f0f011a; // @string/circle_circle_info_activity_003
  public static final int circle_circle_info_activity_004 = 0x7f0f011b; // @string/circle_circle_info_activity_004
  public static final int circle_circle_info_activity_005 = 0x7f0f011c; // @string/circle_circle_info_activity_005
  public static final int circle_circle_info_activity_006 = 0x7f0f011d; // @string/circle_circle_info_activity_006
  public static final int circle_circle_info_activity_007 = 0x7f0f011e; // @string/circle_circle_info_activity_007
  public static final int circle_circle_info_activity_008 = 0x7f0f011f; // @string/circle_circle_info_activity_008
  public static final int circle_circle_info_activity_009 = 0x7f0f0120; // @string/circle_circle_info_activity_009
  public static final int circle_circle_info_activity_010 = 0x7f0f0121; // @string/circle_circle_info_activity_010
  public static final int circle_circle_info_activity_011 = 0x7f0f0122; // @string/circle_circle_info_activity_011
  public static final int circle_circle_info_activity_012 = 0x7f0f0123; // @string/circle_circle_info_activity_012
  public static final int circle_circle_info_activity_013 = 0x7f0f0124; // @string/circle_circle_info_activity_013
  public static final int circle_circle_info_activity_014 = 0x7f0f0125; // @string/circle_circle_info_activity_014
  public static final int circle_circle_info_detail_activity_001 = 0x7f0f0126; // @string/circle_circle_info_detail_activity_001
  public static final int circle_circle_info_detail_activity_002 = 0x7f0f0127; // @string/circle_circle_info_detail_activity_002
  public static final int circle_circle_info_detail_activity_003 = 0x7f0f0128; // @string/circle_circle_info_detail_activity_003
  public static final int circle_circle_info_detail_activity_004 = 0x7f0f0129; // @string/circle_circle_info_detail_activity_004
  public static final int circle_circle_info_detail_activity_005 = 0x7f0f012a; // @string/circle_circle_info_detail_activity_005
  public static final int circle_circle_info_detail_activity_006 = 0x7f0f012b; // @string/circle_circle_info_detail_activity_006
  public static final int circle_circle_info_detail_activity_007 = 0x7f0f012c; // @string/circle_circle_info_detail_activity_007
  public static final int circle_circle_info_detail_activity_008 = 0x7f0f012d; // @string/circle_circle_info_detail_activity_008
  public static final int circle_content_list_adapter_001 = 0x7f0f012e; // @string/circle_content_list_adapter_001
  public static final int circle_content_list_adapter_002 = 0x7f0f012f; // @string/circle_content_list_adapter_002
  public static final int circle_fragment_001 = 0x7f0f0130; // @string/circle_fragment_001
  public static final int circle_fragment_002 = 0x7f0f0131; // @string/circle_fragment_002
  public static final int circle_list_adapter_001 = 0x7f0f0132; // @string/circle_list_adapter_001
  public static final int circle_list_adapter_002 = 0x7f0f0133; // @string/circle_list_adapter_002
  public static final int circle_list_adapter_003 = 0x7f0f0134; // @string/circle_list_adapter_003
  public static final int circle_list_adapter_004 = 0x7f0f0135; // @string/circle_list_adapter_004
  public static final int circle_list_adapter_005 = 0x7f0f0136; // @string/circle_list_adapter_005
  public static final int circle_list_adapter_006 = 0x7f0f0137; // @string/circle_list_adapter_006
  public static final int circle_list_adapter_007 = 0x7f0f0138; // @string/circle_list_adapter_007
  public static final int circle_list_adapter_008 = 0x7f0f0139; // @string/circle_list_adapter_008
  public static final int circle_manager_activity_001 = 0x7f0f013a; // @string/circle_manager_activity_001
  public static final int circle_manager_activity_002 = 0x7f0f013b; // @string/circle_manager_activity_002
  public static final int circle_manager_activity_003 = 0x7f0f013c; // @string/circle_manager_activity_003
  public static final int circle_question_info_activity_001 = 0x7f0f013d; // @string/circle_question_info_activity_001
  public static final int circle_question_info_activity_002 = 0x7f0f013e; // @string/circle_question_info_activity_002
  public static final int circle_question_info_activity_003 = 0x7f0f013f; // @string/circle_question_info_activity_003
  public static final int circle_question_info_activity_004 = 0x7f0f0140; // @string/circle_question_info_activity_004
  public static final int circle_question_info_activity_005 = 0x7f0f0141; // @string/circle_question_info_activity_005
  public static final int circle_question_info_activity_006 = 0x7f0f0142; // @string/circle_question_info_activity_006
  public static final int circle_question_info_activity_007 = 0x7f0f0143; // @string/circle_question_info_activity_007
  public static final int circle_question_info_activity_008 = 0x7f0f0144; // @string/circle_question_info_activity_008
  public static final int circle_question_info_activity_009 = 0x7f0f0145; // @string/circle_question_info_activity_009
  public static final int circle_question_info_activity_010 = 0x7f0f0146; // @string/circle_question_info_activity_010
  public static final int circle_question_info_activity_011 = 0x7f0f0147; // @string/circle_question_info_activity_011
  public static final int circle_send_topic_service_001 = 0x7f0f0148; // @string/circle_send_topic_service_001
  public static final int circle_tab_fragment_001 = 0x7f0f0149; // @string/circle_tab_fragment_001
  public static final int circle_tab_fragment_002 = 0x7f0f014a; // @string/circle_tab_fragment_002
  public static final int circle_tab_fragment_003 = 0x7f0f014b; // @string/circle_tab_fragment_003
  public static final int circle_tab_fragment_004 = 0x7f0f014c; // @string/circle_tab_fragment_004
  public static final int circle_topic_info_activity_001 = 0x7f0f014d; // @string/circle_topic_info_activity_001
  public static final int circle_topic_info_activity_002 = 0x7f0f014e; // @string/circle_topic_info_activity_002
  public static final int circle_topic_info_activity_003 = 0x7f0f014f; // @string/circle_topic_info_activity_003
  public static final int circle_topic_info_activity_004 = 0x7f0f0150; // @string/circle_topic_info_activity_004
  public static final int circle_topic_info_activity_005 = 0x7f0f0151; // @string/circle_topic_info_activity_005
  public static final int circle_topic_info_activity_006 = 0x7f0f0152; // @string/circle_topic_info_activity_006
  public static final int circle_topic_info_activity_007 = 0x7f0f0153; // @string/circle_topic_info_activity_007
  /**
   * The suffix jumps from 007 to 009, but the ids do not. circle_topic_info_activity_007 is
   * 0x7f0f0153 and this one is 0x7f0f0154, so a name's position in this list, not its suffix,
   * fixes its id.
   */
  public static final int circle_topic_info_activity_009 = 0x7f0f0154; // @string/circle_topic_info_activity_009
  public static final int circle_topic_info_activity_010 = 0x7f0f0155; // @string/circle_topic_info_activity_010
  public static final int circle_topic_info_activity_011 = 0x7f0f0156; // @string/circle_topic_info_activity_011
  public static final int circle_topic_info_activity_012 = 0x7f0f0157; // @string/circle_topic_info_activity_012
  public static final int circle_topic_info_activity_013 = 0x7f0f0158; // @string/circle_topic_info_activity_013
  public static final int circle_topic_info_activity_014 = 0x7f0f0159; // @string/circle_topic_info_activity_014
  public static final int circle_topic_info_activity_015 = 0x7f0f015a; // @string/circle_topic_info_activity_015
  public static final int circle_topic_info_activity_016 = 0x7f0f015b; // @string/circle_topic_info_activity_016
  public static final int circle_topic_info_activity_017 = 0x7f0f015c; // @string/circle_topic_info_activity_017
  public static final int circle_topic_info_activity_018 = 0x7f0f015d; // @string/circle_topic_info_activity_018
  public static final int circle_topic_info_activity_019 = 0x7f0f015e; // @string/circle_topic_info_activity_019
  public static final int circle_topic_info_activity_020 = 0x7f0f015f; // @string/circle_topic_info_activity_020
  public static final int circle_topic_info_activity_021 = 0x7f0f0160; // @string/circle_topic_info_activity_021
  public static final int circle_topic_info_activity_022 = 0x7f0f0161; // @string/circle_topic_info_activity_022
  public static final int circle_topic_info_activity_023 = 0x7f0f0162; // @string/circle_topic_info_activity_023
  public static final int circle_topic_info_activity_024 = 0x7f0f0163; // @string/circle_topic_info_activity_024
  public static final int circle_topic_info_activity_025 = 0x7f0f0164; // @string/circle_topic_info_activity_025
  public static final int circle_topic_info_activity_026 = 0x7f0f0165; // @string/circle_topic_info_activity_026
  public static final int circle_topic_info_activity_027 = 0x7f0f0166; // @string/circle_topic_info_activity_027
  public static final int circle_topic_info_activity_028 = 0x7f0f0167; // @string/circle_topic_info_activity_028
  public static final int circle_topic_info_activity_029 = 0x7f0f0168; // @string/circle_topic_info_activity_029
  public static final int circle_topic_info_activity_030 = 0x7f0f0169; // @string/circle_topic_info_activity_030
  public static final int circle_topic_info_activity_031 = 0x7f0f016a; // @string/circle_topic_info_activity_031
  public static final int circle_topic_info_activity_032 = 0x7f0f016b; // @string/circle_topic_info_activity_032
  public static final int circle_topic_info_activity_033 = 0x7f0f016c; // @string/circle_topic_info_activity_033
  public static final int circle_topic_info_activity_034 = 0x7f0f016d; // @string/circle_topic_info_activity_034
  public static final int circle_vote_info_activity_001 = 0x7f0f016e; // @string/circle_vote_info_activity_001
  public static final int circle_vote_info_activity_002 = 0x7f0f016f; // @string/circle_vote_info_activity_002
  public static final int circle_vote_info_activity_003 = 0x7f0f0170; // @string/circle_vote_info_activity_003
  public static final int circle_vote_info_activity_004 = 0x7f0f0171; // @string/circle_vote_info_activity_004
  public static final int circle_vote_info_activity_005 = 0x7f0f0172; // @string/circle_vote_info_activity_005
  public static final int circle_vote_info_activity_006 = 0x7f0f0173; // @string/circle_vote_info_activity_006
  /**
   * Same pattern as above. circle_vote_info_activity_006 is 0x7f0f0173 and _008 directly follows
   * at 0x7f0f0174.
   */
  public static final int circle_vote_info_activity_008 = 0x7f0f0174; // @string/circle_vote_info_activity_008
  public static final int circle_vote_info_activity_009 = 0x7f0f0175; // @string/circle_vote_info_activity_009
  public static final int circle_vote_info_activity_010 = 0x7f0f0176; // @string/circle_vote_info_activity_010
  public static final int circle_vote_info_activity_011 = 0x7f0f0177; // @string/circle_vote_info_activity_011
  /**
   * This is the highest index, 0x0178. A new string whose name sorts after this one would take
   * 0x7f0f0179. One that sorts earlier would shift every id from its position to here up by one.
   */
  public static final int circle_vote_info_activity_012 = 0x7f0f0178; // @string/circle_vote_info_activity_012
}
