/*
 * Maps string resource names to the int IDs that the Android resource system uses to find
 * localized text. There is no logic here, only public static final int constants. Code passes one
 * of these fields to a platform call that takes a string resource ID, such as Context.getString or
 * TextView.setText(int), and the platform looks the ID up in the compiled resource table, so each
 * value must match an entry in that table. The values are written partly in hexadecimal and partly
 * in decimal, but both notations carry the same 0x7f0f prefix. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it. A changed value therefore
 * reaches those classes only after they are recompiled.
 */
package com.sylefen.saas_reconfiguration;

/**
 * Top-level final class whose name contains a dollar sign, which Java allows in identifiers, so
 * other code refers to it as R$string rather than R.string. It holds no instance state and
 * declares no constructor, so the implicit public constructor exists but gives nothing useful.
 * Every member is read statically, for example R$string.app_name. Because the fields are constant
 * variables, they are legal as switch case labels and as annotation arguments.
 */
public final class R$string {

  /**
   * IDs follow the aapt layout 0xPPTTEEEE: the package byte 0x7f, the type byte 0x0f shared by
   * every field in this class, and a 16-bit entry index. Here the entry index is 0x0000, the first
   * slot, and 0x7f0f0000 is 2131689472 in decimal. That decimal base is used below to check the
   * fields written in decimal.
   */
  public static final int N_A = 0x7f0f0000; // @string/N_A
  /**
   * The TrackType_ run takes entries 0x0001 to 0x0006, one per line in declaration order. Resource
   * names are sorted here, so "audio" precedes "metadata" and "video" comes last.
   */
  public static final int TrackType_audio = 0x7f0f0001; // @string/TrackType_audio
  public static final int TrackType_metadata = 0x7f0f0002; // @string/TrackType_metadata
  public static final int TrackType_subtitle = 0x7f0f0003; // @string/TrackType_subtitle
  public static final int TrackType_timedtext = 0x7f0f0004; // @string/TrackType_timedtext
  public static final int TrackType_unknown = 0x7f0f0005; // @string/TrackType_unknown
  public static final int TrackType_video = 0x7f0f0006; // @string/TrackType_video
  /**
   * The VideoView_ar_ entries run from 0x0007 to 0x000c, which is 7 to 12. Lookups depend only on
   * the int value, so a caller that stores one of these IDs, for example in a list of choices,
   * keeps working as long as the table and this constant agree.
   */
  public static final int VideoView_ar_16_9_fit_parent = 0x7f0f0007; // @string/VideoView_ar_16_9_fit_parent
  public static final int VideoView_ar_4_3_fit_parent = 0x7f0f0008; // @string/VideoView_ar_4_3_fit_parent
  public static final int VideoView_ar_aspect_fill_parent = 0x7f0f0009; // @string/VideoView_ar_aspect_fill_parent
  public static final int VideoView_ar_aspect_fit_parent = 0x7f0f000a; // @string/VideoView_ar_aspect_fit_parent
  public static final int VideoView_ar_aspect_wrap_content = 0x7f0f000b; // @string/VideoView_ar_aspect_wrap_content
  public static final int VideoView_ar_match_parent = 0x7f0f000c; // @string/VideoView_ar_match_parent
  /**
   * The three VideoView_error_ entries take 0x000d, 0x000e and 0x000f. The next run then continues
   * at 0x0010, with the index carrying into the second hex digit, and no entry is skipped.
   */
  public static final int VideoView_error_button = 0x7f0f000d; // @string/VideoView_error_button
  public static final int VideoView_error_text_invalid_progressive_playback = 0x7f0f000e; // @string/VideoView_error_text_invalid_progressive_playback
  public static final int VideoView_error_text_unknown = 0x7f0f000f; // @string/VideoView_error_text_unknown
  /**
   * The VideoView_player_ entries take 0x0010 to 0x0013, which is 16 to 19. These are only
   * resource IDs for display text, and nothing in this class ties them to any player choice logic.
   */
  public static final int VideoView_player_AndroidMediaPlayer = 0x7f0f0010; // @string/VideoView_player_AndroidMediaPlayer
  public static final int VideoView_player_IjkExoMediaPlayer = 0x7f0f0011; // @string/VideoView_player_IjkExoMediaPlayer
  public static final int VideoView_player_IjkMediaPlayer = 0x7f0f0012; // @string/VideoView_player_IjkMediaPlayer
  public static final int VideoView_player_none = 0x7f0f0013; // @string/VideoView_player_none
  /**
   * The VideoView_render_ entries take 0x0014 to 0x0016. The ordering comes from the sorted names,
   * so "none" sorts before "surface_view", which sorts before "texture_view".
   */
  public static final int VideoView_render_none = 0x7f0f0014; // @string/VideoView_render_none
  public static final int VideoView_render_surface_view = 0x7f0f0015; // @string/VideoView_render_surface_view
  public static final int VideoView_render_texture_view = 0x7f0f0016; // @string/VideoView_render_texture_view
  /**
   * a_cache takes entry 0x0017, which is 23. Underscored lowercase names such as this are the
   * exact identifiers that resource XML uses, so renaming the field without renaming the resource
   * breaks compilation of callers.
   */
  public static final int a_cache = 0x7f0f0017; // @string/a_cache
  /**
   * a_login_activity_001 to _019 take 0x0018 to 0x002a, which is 24 to 42. That makes 19
   * consecutive entries for 19 names, so 0x002a - 0x0018 + 1 = 19.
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
   * The abc_ run starts at 0x002b (43) and ends at 0x0051 (81) for
   * abc_toolbar_collapse_description. Within it, names are sorted by character code, so
   * "abc_action_" comes before "abc_activity" and "abc_capital_off" before "abc_capital_on".
   */
  public static final int abc_action_bar_home_description = 0x7f0f002b; // @string/abc_action_bar_home_description
  public static final int abc_action_bar_up_description = 0x7f0f002c; // @string/abc_action_bar_up_description
  public static final int abc_action_menu_overflow_description = 0x7f0f002d; // @string/abc_action_menu_overflow_description
  public static final int abc_action_mode_done = 0x7f0f002e; // @string/abc_action_mode_done
  public static final int abc_activity_chooser_view_see_all = 0x7f0f002f; // @string/abc_activity_chooser_view_see_all
  public static final int abc_activitychooserview_choose_application = 0x7f0f0030; // @string/abc_activitychooserview_choose_application
  public static final int abc_capital_off = 0x7f0f0031; // @string/abc_capital_off
  public static final int abc_capital_on = 0x7f0f0032; // @string/abc_capital_on
  /**
   * The font-family names take 0x0033 to 0x003e. Their numeric parts, such as body_1 or display_4,
   * belong to the names only and have no link to the entry index.
   */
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
  /**
   * The menu shortcut label entries take 0x003f to 0x0047. Alphabetical order places "alt" before
   * "ctrl" and "sym" last, regardless of any keyboard ordering.
   */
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
  /**
   * The search-related entries take 0x0049 to 0x004e. Two different constants never share an index
   * in a consecutive run like this one, so each name resolves to its own text.
   */
  public static final int abc_search_hint = 0x7f0f0049; // @string/abc_search_hint
  public static final int abc_searchview_description_clear = 0x7f0f004a; // @string/abc_searchview_description_clear
  public static final int abc_searchview_description_query = 0x7f0f004b; // @string/abc_searchview_description_query
  public static final int abc_searchview_description_search = 0x7f0f004c; // @string/abc_searchview_description_search
  public static final int abc_searchview_description_submit = 0x7f0f004d; // @string/abc_searchview_description_submit
  public static final int abc_searchview_description_voice = 0x7f0f004e; // @string/abc_searchview_description_voice
  public static final int abc_shareactionprovider_share_with = 0x7f0f004f; // @string/abc_shareactionprovider_share_with
  public static final int abc_shareactionprovider_share_with_application = 0x7f0f0050; // @string/abc_shareactionprovider_share_with_application
  public static final int abc_toolbar_collapse_description = 0x7f0f0051; // @string/abc_toolbar_collapse_description
  /**
   * ability_course_activity_001 to _005 take 0x0052 to 0x0056, which is 82 to 86.
   */
  public static final int ability_course_activity_001 = 0x7f0f0052; // @string/ability_course_activity_001
  public static final int ability_course_activity_002 = 0x7f0f0053; // @string/ability_course_activity_002
  public static final int ability_course_activity_003 = 0x7f0f0054; // @string/ability_course_activity_003
  public static final int ability_course_activity_004 = 0x7f0f0055; // @string/ability_course_activity_004
  public static final int ability_course_activity_005 = 0x7f0f0056; // @string/ability_course_activity_005
  /**
   * activities_activity_ sorts before activities_fragment_ because 'a' < 'f' at the first
   * differing character. That is why the activity pair takes 0x0057 to 0x0058 and the fragment
   * pair takes 0x0059 to 0x005a.
   */
  public static final int activities_activity_001 = 0x7f0f0057; // @string/activities_activity_001
  public static final int activities_activity_002 = 0x7f0f0058; // @string/activities_activity_002
  public static final int activities_fragment_001 = 0x7f0f0059; // @string/activities_fragment_001
  public static final int activities_fragment_002 = 0x7f0f005a; // @string/activities_fragment_002
  /**
   * activity_info_activity_002 sits at 0x005b, directly after activities_fragment_002 at 0x005a.
   * The name suffixes 002, 003, 005, 007 and so on sit on adjacent IDs, so a suffix is a label and
   * not an offset that can be computed from the ID.
   */
  public static final int activity_info_activity_002 = 0x7f0f005b; // @string/activity_info_activity_002
  public static final int activity_info_activity_003 = 0x7f0f005c; // @string/activity_info_activity_003
  public static final int activity_info_activity_005 = 0x7f0f005d; // @string/activity_info_activity_005
  public static final int activity_info_activity_007 = 0x7f0f005e; // @string/activity_info_activity_007
  public static final int activity_info_activity_008 = 0x7f0f005f; // @string/activity_info_activity_008
  public static final int activity_info_activity_009 = 0x7f0f0060; // @string/activity_info_activity_009
  public static final int activity_info_activity_010 = 0x7f0f0061; // @string/activity_info_activity_010
  public static final int activity_info_activity_011 = 0x7f0f0062; // @string/activity_info_activity_011
  /**
   * activity_utils_ takes 0x0063 to 0x0065, then activitys_adapter_ continues at 0x0066.
   * "activity_" sorts before "activitys" because '_' (0x5f) is below 's' (0x73) in character
   * order.
   */
  public static final int activity_utils_001 = 0x7f0f0063; // @string/activity_utils_001
  public static final int activity_utils_002 = 0x7f0f0064; // @string/activity_utils_002
  public static final int activity_utils_003 = 0x7f0f0065; // @string/activity_utils_003
  /**
   * activitys_adapter_001 to _006 take 0x0066 to 0x006b, which is 102 to 107.
   */
  public static final int activitys_adapter_001 = 0x7f0f0066; // @string/activitys_adapter_001
  public static final int activitys_adapter_002 = 0x7f0f0067; // @string/activitys_adapter_002
  public static final int activitys_adapter_003 = 0x7f0f0068; // @string/activitys_adapter_003
  public static final int activitys_adapter_004 = 0x7f0f0069; // @string/activitys_adapter_004
  public static final int activitys_adapter_005 = 0x7f0f006a; // @string/activitys_adapter_005
  public static final int activitys_adapter_006 = 0x7f0f006b; // @string/activitys_adapter_006
  /**
   * The advertising_activity_ pair takes 0x006c to 0x006d, and the all_course_activity_ pair that
   * follows takes 0x006e to 0x006f.
   */
  public static final int advertising_activity_001 = 0x7f0f006c; // @string/advertising_activity_001
  public static final int advertising_activity_002 = 0x7f0f006d; // @string/advertising_activity_002
  public static final int all_course_activity_001 = 0x7f0f006e; // @string/all_course_activity_001
  public static final int all_course_activity_002 = 0x7f0f006f; // @string/all_course_activity_002
  /**
   * all_data_fragment_001 to _018 take 0x0070 to 0x0081, which is 112 to 129. That makes 18
   * entries, so 0x81 - 0x70 + 1 = 18.
   */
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
  /**
   * all_task_activity_001 takes 0x0082. The two ann_detail_activity_ entries follow at 0x0083 and
   * 0x0084.
   */
  public static final int all_task_activity_001 = 0x7f0f0082; // @string/all_task_activity_001
  public static final int ann_detail_activity_001 = 0x7f0f0083; // @string/ann_detail_activity_001
  public static final int ann_detail_activity_002 = 0x7f0f0084; // @string/ann_detail_activity_002
  /**
   * anonymous_utils_001 to _060 take 0x0085 to 0x00c0, which is 133 to 192. That makes 60 entries,
   * since 0xc0 - 0x85 = 59 and adding one gives 60.
   */
  public static final int anonymous_utils_001 = 0x7f0f0085; // @string/anonymous_utils_001
  public static final int anonymous_utils_002 = 0x7f0f0086; // @string/anonymous_utils_002
  public static final int anonymous_utils_003 = 0x7f0f0087; // @string/anonymous_utils_003
  public static final int anonymous_utils_004 = 0x7f0f0088; // @string/anonymous_utils_004
  public static final int anonymous_utils_005 = 0x7f0f0089; // @string/anonymous_utils_005
  public static final int anonymous_utils_006 = 0x7f0f008a; // @string/anonymous_utils_006
  public static final int anonymous_utils_007 = 0x7f0f008b; // @string/anonymous_utils_007
  public static final int anonymous_utils_008 = 0x7f0f008c; // @string/anonymous_utils_008
  public static final int anonymous_utils_009 = 0x7f0f008d; // @string/anonymous_utils_009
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
  /**
   * anonymous_utils_020 is 0x0098, which is 152. Taking 133 for _001 and adding 19 gives 152, so
   * within this run the suffix minus one equals the offset from the run start.
   */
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
  /**
   * answer_detail_activity_001 to _017 take 0x00c1 to 0x00d1, which is 193 to 209.
   */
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
  /**
   * app_name is entry 0x00d2, which is 210, so its full ID in decimal is 2131689472 + 210 =
   * 2131689682. Code that looks up the app's display name passes this constant, and the lookup
   * never uses the field name.
   */
  public static final int app_name = 0x7f0f00d2; // @string/app_name
  /**
   * appbar_scrolling_view_behavior takes 0x00d3. As with every field here, the int only addresses
   * text stored in the resource table, and the text itself is not in this class.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f0f00d3; // @string/appbar_scrolling_view_behavior
  /**
   * appreciate_notice_fragment_001 to _004 take 0x00d4 to 0x00d7.
   */
  public static final int appreciate_notice_fragment_001 = 0x7f0f00d4; // @string/appreciate_notice_fragment_001
  public static final int appreciate_notice_fragment_002 = 0x7f0f00d5; // @string/appreciate_notice_fragment_002
  public static final int appreciate_notice_fragment_003 = 0x7f0f00d6; // @string/appreciate_notice_fragment_003
  public static final int appreciate_notice_fragment_004 = 0x7f0f00d7; // @string/appreciate_notice_fragment_004
  /**
   * The atten_history_activity_ pair takes 0x00d8 to 0x00d9, and atten_history_adapter_001 to _004
   * follow at 0x00da to 0x00dd, because "activity" sorts before "adapter".
   */
  public static final int atten_history_activity_001 = 0x7f0f00d8; // @string/atten_history_activity_001
  public static final int atten_history_activity_002 = 0x7f0f00d9; // @string/atten_history_activity_002
  public static final int atten_history_adapter_001 = 0x7f0f00da; // @string/atten_history_adapter_001
  public static final int atten_history_adapter_002 = 0x7f0f00db; // @string/atten_history_adapter_002
  public static final int atten_history_adapter_003 = 0x7f0f00dc; // @string/atten_history_adapter_003
  public static final int atten_history_adapter_004 = 0x7f0f00dd; // @string/atten_history_adapter_004
  /**
   * auto_compute_element_view_holder_001 to _003 take 0x00de to 0x00e0.
   */
  public static final int auto_compute_element_view_holder_001 = 0x7f0f00de; // @string/auto_compute_element_view_holder_001
  public static final int auto_compute_element_view_holder_002 = 0x7f0f00df; // @string/auto_compute_element_view_holder_002
  public static final int auto_compute_element_view_holder_003 = 0x7f0f00e0; // @string/auto_compute_element_view_holder_003
  /**
   * award_activity_002 is the first award_activity_ name declared, at 0x00e1, and _010 ends the
   * run at 0x00e9. That makes nine entries for suffixes 002 to 010.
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
  /**
   * banned_post_user_adapter_001 takes 0x00ea. binging_phone_activity_001 to _009 follow at 0x00eb
   * to 0x00f3.
   */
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
  /**
   * bit_rate takes 0x00f4 and bottom_sheet_behavior takes 0x00f5. Both are plain names without a
   * numeric suffix, placed by alphabetical sort among the suffixed groups.
   */
  public static final int bit_rate = 0x7f0f00f4; // @string/bit_rate
  public static final int bottom_sheet_behavior = 0x7f0f00f5; // @string/bottom_sheet_behavior
  /**
   * calendar_view_001 to _007 take 0x00f6 to 0x00fc, which is 246 to 252.
   */
  public static final int calendar_view_001 = 0x7f0f00f6; // @string/calendar_view_001
  public static final int calendar_view_002 = 0x7f0f00f7; // @string/calendar_view_002
  public static final int calendar_view_003 = 0x7f0f00f8; // @string/calendar_view_003
  public static final int calendar_view_004 = 0x7f0f00f9; // @string/calendar_view_004
  public static final int calendar_view_005 = 0x7f0f00fa; // @string/calendar_view_005
  public static final int calendar_view_006 = 0x7f0f00fb; // @string/calendar_view_006
  public static final int calendar_view_007 = 0x7f0f00fc; // @string/calendar_view_007
  /**
   * change_password_activity_001 to _008 run from 0x00fd to 0x0104 and cross from 0x00ff (255) to
   * 0x0100 (256). The entry index is 16 bits wide, so passing 255 needs no change to the package
   * or type bytes. 0x7f0f0100 is 2131689728.
   */
  public static final int change_password_activity_001 = 0x7f0f00fd; // @string/change_password_activity_001
  public static final int change_password_activity_002 = 0x7f0f00fe; // @string/change_password_activity_002
  public static final int change_password_activity_003 = 0x7f0f00ff; // @string/change_password_activity_003
  public static final int change_password_activity_004 = 0x7f0f0100; // @string/change_password_activity_004
  public static final int change_password_activity_005 = 0x7f0f0101; // @string/change_password_activity_005
  public static final int change_password_activity_006 = 0x7f0f0102; // @string/change_password_activity_006
  public static final int change_password_activity_007 = 0x7f0f0103; // @string/change_password_activity_007
  public static final int change_password_activity_008 = 0x7f0f0104; // @string/change_password_activity_008
  /**
   * The character_counter_ pair takes 0x0105 and 0x0106. The check_and_enter_live_utils_ pair
   * follows at 0x0107 to 0x0108.
   */
  public static final int character_counter_content_description = 0x7f0f0105; // @string/character_counter_content_description
  public static final int character_counter_pattern = 0x7f0f0106; // @string/character_counter_pattern
  public static final int check_and_enter_live_utils_001 = 0x7f0f0107; // @string/check_and_enter_live_utils_001
  public static final int check_and_enter_live_utils_002 = 0x7f0f0108; // @string/check_and_enter_live_utils_002
  /**
   * check_company_activity_001 to _006 take 0x0109 to 0x010e. check_confirm_dialog_004 follows
   * alone at 0x010f.
   */
  public static final int check_company_activity_001 = 0x7f0f0109; // @string/check_company_activity_001
  public static final int check_company_activity_002 = 0x7f0f010a; // @string/check_company_activity_002
  public static final int check_company_activity_003 = 0x7f0f010b; // @string/check_company_activity_003
  public static final int check_company_activity_004 = 0x7f0f010c; // @string/check_company_activity_004
  public static final int check_company_activity_005 = 0x7f0f010d; // @string/check_company_activity_005
  public static final int check_company_activity_006 = 0x7f0f010e; // @string/check_company_activity_006
  public static final int check_confirm_dialog_004 = 0x7f0f010f; // @string/check_confirm_dialog_004
  /**
   * check_update_utils_001 to _004 take 0x0110 to 0x0113, which is 272 to 275.
   */
  public static final int check_update_utils_001 = 0x7f0f0110; // @string/check_update_utils_001
  public static final int check_update_utils_002 = 0x7f0f0111; // @string/check_update_utils_002
  public static final int check_update_utils_003 = 0x7f0f0112; // @string/check_update_utils_003
  public static final int check_update_utils_004 = 0x7f0f0113; // @string/check_update_utils_004
  /**
   * choice_element_view_holder_001 takes 0x0114, then choice_item_list_activity_001 to _003 take
   * 0x0115 to 0x0117.
   */
  public static final int choice_element_view_holder_001 = 0x7f0f0114; // @string/choice_element_view_holder_001
  public static final int choice_item_list_activity_001 = 0x7f0f0115; // @string/choice_item_list_activity_001
  public static final int choice_item_list_activity_002 = 0x7f0f0116; // @string/choice_item_list_activity_002
  public static final int choice_item_list_activity_003 = 0x7f0f0117; // @string/choice_item_list_activity_003
  /**
   * circle_circle_info_activity_001 to _014 take 0x0118 to 0x0125, which is 280 to 293.
   * circle_circle_info_detail_activity_ continues at 0x0126 because the shorter name sorts first.
   */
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
  /**
   * circle_circle_info_detail_activity_001 to _008 take 0x0126 to 0x012d.
   */
  public static final int circle_circle_info_detail_activity_001 = 0x7f0f0126; // @string/circle_circle_info_detail_activity_001
  public static final int circle_circle_info_detail_activity_002 = 0x7f0f0127; // @string/circle_circle_info_detail_activity_002
  public static final int circle_circle_info_detail_activity_003 = 0x7f0f0128; // @string/circle_circle_info_detail_activity_003
  public static final int circle_circle_info_detail_activity_004 = 0x7f0f0129; // @string/circle_circle_info_detail_activity_004
  public static final int circle_circle_info_detail_activity_005 = 0x7f0f012a; // @string/circle_circle_info_detail_activity_005
  public static final int circle_circle_info_detail_activity_006 = 0x7f0f012b; // @string/circle_circle_info_detail_activity_006
  public static final int circle_circle_info_detail_activity_007 = 0x7f0f012c; // @string/circle_circle_info_detail_activity_007
  public static final int circle_circle_info_detail_activity_008 = 0x7f0f012d; // @string/circle_circle_info_detail_activity_008
  /**
   * The circle_content_list_adapter_ pair takes 0x012e to 0x012f, and the circle_fragment_ pair
   * takes 0x0130 to 0x0131.
   */
  public static final int circle_content_list_adapter_001 = 0x7f0f012e; // @string/circle_content_list_adapter_001
  public static final int circle_content_list_adapter_002 = 0x7f0f012f; // @string/circle_content_list_adapter_002
  public static final int circle_fragment_001 = 0x7f0f0130; // @string/circle_fragment_001
  public static final int circle_fragment_002 = 0x7f0f0131; // @string/circle_fragment_002
  /**
   * circle_list_adapter_001 to _008 take 0x0132 to 0x0139. circle_manager_activity_001 to _003
   * follow at 0x013a to 0x013c.
   */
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
  /**
   * circle_question_info_activity_001 to _011 take 0x013d to 0x0147, which is 317 to 327.
   */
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
  /**
   * circle_send_topic_service_001 takes 0x0148. circle_tab_fragment_001 to _004 follow at 0x0149
   * to 0x014c.
   */
  public static final int circle_send_topic_service_001 = 0x7f0f0148; // @string/circle_send_topic_service_001
  public static final int circle_tab_fragment_001 = 0x7f0f0149; // @string/circle_tab_fragment_001
  public static final int circle_tab_fragment_002 = 0x7f0f014a; // @string/circle_tab_fragment_002
  public static final int circle_tab_fragment_003 = 0x7f0f014b; // @string/circle_tab_fragment_003
  public static final int circle_tab_fragment_004 = 0x7f0f014c; // @string/circle_tab_fragment_004
  /**
   * circle_topic_info_activity_ starts at 0x014d. Its names run 001 to 007 on 0x014d to 0x0153,
   * then 009 sits on 0x0154, so the ID goes up by one even where the suffix goes up by two.
   */
  public static final int circle_topic_info_activity_001 = 0x7f0f014d; // @string/circle_topic_info_activity_001
  public static final int circle_topic_info_activity_002 = 0x7f0f014e; // @string/circle_topic_info_activity_002
  public static final int circle_topic_info_activity_003 = 0x7f0f014f; // @string/circle_topic_info_activity_003
  public static final int circle_topic_info_activity_004 = 0x7f0f0150; // @string/circle_topic_info_activity_004
  public static final int circle_topic_info_activity_005 = 0x7f0f0151; // @string/circle_topic_info_activity_005
  public static final int circle_topic_info_activity_006 = 0x7f0f0152; // @string/circle_topic_info_activity_006
  public static final int circle_topic_info_activity_007 = 0x7f0f0153; // @string/circle_topic_info_activity_007
  /**
   * circle_topic_info_activity_009 is 0x0154, one past _007 at 0x0153. From here to _034 at
   * 0x016d, the suffix is five more than the low byte's offset from 0x014f.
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
  /**
   * circle_vote_info_activity_001 to _006 take 0x016e to 0x0173. _008 follows directly at 0x0174,
   * and the run ends with _012 at 0x0178, which is 376.
   */
  public static final int circle_vote_info_activity_001 = 0x7f0f016e; // @string/circle_vote_info_activity_001
  public static final int circle_vote_info_activity_002 = 0x7f0f016f; // @string/circle_vote_info_activity_002
  public static final int circle_vote_info_activity_003 = 0x7f0f0170; // @string/circle_vote_info_activity_003
  public static final int circle_vote_info_activity_004 = 0x7f0f0171; // @string/circle_vote_info_activity_004
  public static final int circle_vote_info_activity_005 = 0x7f0f0172; // @string/circle_vote_info_activity_005
  public static final int circle_vote_info_activity_006 = 0x7f0f0173; // @string/circle_vote_info_activity_006
  /**
   * circle_vote_info_activity_008 is 0x0174. The ID follows from its place in sorted order, not
   * from the digits in its name.
   */
  public static final int circle_vote_info_activity_008 = 0x7f0f0174; // @string/circle_vote_info_activity_008
  public static final int circle_vote_info_activity_009 = 0x7f0f0175; // @string/circle_vote_info_activity_009
  public static final int circle_vote_info_activity_010 = 0x7f0f0176; // @string/circle_vote_info_activity_010
  public static final int circle_vote_info_activity_011 = 0x7f0f0177; // @string/circle_vote_info_activity_011
  public static final int circle_vote_info_activity_012 = 0x7f0f0178; // @string/circle_vote_info_activity_012


	/**
	 * Fields from here on are written in decimal, but they share the same prefix. 2131691770 -
	 * 2131689472 = 2298 = 0x8fa, so scho_data_error is 0x7f0f08fa. Decimal and hexadecimal
	 * literals of the same int type compile to identical constants.
	 */
	public static final int scho_data_error = 2131691770;
	public static final int scho_js_bridge_001 = 2131691771;
	public static final int scho_loading = 2131691772;
	public static final int scho_network_error = 2131691773;
	/**
	 * scho_notify is 2131691774, which is 0x7f0f08fe. It is one of the scho_ entries numbered
	 * upward by one from scho_data_error in declaration order here.
	 */
	public static final int scho_notify = 2131691774;
	public static final int scho_null_data = 2131691775;
	/**
	 * scho_permission_001 to _009 are 2131691776 to 2131691784, which is 0x7f0f0900 to 0x7f0f0908.
	 * The run crosses from 0x08ff (scho_null_data) to 0x0900 with no change to the type byte.
	 */
	public static final int scho_permission_001 = 2131691776;
	public static final int scho_permission_002 = 2131691777;
	public static final int scho_permission_003 = 2131691778;
	public static final int scho_permission_004 = 2131691779;
	public static final int scho_permission_005 = 2131691780;
	public static final int scho_permission_006 = 2131691781;
	public static final int scho_permission_007 = 2131691782;
	public static final int scho_permission_008 = 2131691783;
	public static final int scho_permission_009 = 2131691784;
	/**
	 * scho_reply is 2131691785 (0x909). scho_search_all, scho_search_count and
	 * scho_search_input_hint follow at 0x90a to 0x90c, and scho_study_icon ends at 2131691789,
	 * which is 0x90d.
	 */
	public static final int scho_reply = 2131691785;
	public static final int scho_search_all = 2131691786;
	public static final int scho_search_count = 2131691787;
	public static final int scho_search_input_hint = 2131691788;
	public static final int scho_study_icon = 2131691789;
	/**
	 * scho_comment_input_hint is 2131691769, one below scho_data_error at 2131691770, even though
	 * it is declared after scho_study_icon. Declaration order in this class has no effect on
	 * values, so by value this field sits between scho_callback_001 and scho_data_error.
	 */
	public static final int scho_comment_input_hint = 2131691769;
	/**
	 * picture_viewer_activity_003 is 2131691393. Subtracting 2131689472 gives 1921, which is
	 * 0x781, so its full ID is 0x7f0f0781. Entries up to 0x780 belong to names sorted before it
	 * and are not declared in this class.
	 */
	public static final int picture_viewer_activity_003 = 2131691393;
	public static final int picture_viewer_activity_004 = 2131691394;
	/**
	 * pk_award_dialog_001 is 2131691395 (0x783). pk_home_activity_ begins at 2131691396, which is
	 * 0x784.
	 */
	public static final int pk_award_dialog_001 = 2131691395;
	/**
	 * pk_home_activity_001 to _025 run from 2131691396 to 2131691420 with no jumps. Each line adds
	 * one, so _010 is 2131691405.
	 */
	public static final int pk_home_activity_001 = 2131691396;
	public static final int pk_home_activity_002 = 2131691397;
	public static final int pk_home_activity_003 = 2131691398;
	public static final int pk_home_activity_004 = 2131691399;
	public static final int pk_home_activity_005 = 2131691400;
	public static final int pk_home_activity_006 = 2131691401;
	public static final int pk_home_activity_007 = 2131691402;
	public static final int pk_home_activity_008 = 2131691403;
	public static final int pk_home_activity_009 = 2131691404;
	public static final int pk_home_activity_010 = 2131691405;
	public static final int pk_home_activity_011 = 2131691406;
	public static final int pk_home_activity_012 = 2131691407;
	public static final int pk_home_activity_013 = 2131691408;
	public static final int pk_home_activity_014 = 2131691409;
	public static final int pk_home_activity_015 = 2131691410;
	public static final int pk_home_activity_016 = 2131691411;
	public static final int pk_home_activity_017 = 2131691412;
	public static final int pk_home_activity_018 = 2131691413;
	public static final int pk_home_activity_019 = 2131691414;
	public static final int pk_home_activity_020 = 2131691415;
	public static final int pk_home_activity_021 = 2131691416;
	public static final int pk_home_activity_022 = 2131691417;
	public static final int pk_home_activity_023 = 2131691418;
	public static final int pk_home_activity_024 = 2131691419;
	public static final int pk_home_activity_025 = 2131691420;
	/**
	 * pk_home_activity_028 is 2131691421, one after _025 at 2131691420. The suffix jumps by three
	 * while the ID moves by one, so a name's number cannot be used to compute its ID.
	 */
	public static final int pk_home_activity_028 = 2131691421;
	public static final int pk_home_activity_029 = 2131691422;
	public static final int pk_home_activity_030 = 2131691423;
	public static final int pk_home_activity_031 = 2131691424;
	public static final int pk_home_activity_032 = 2131691425;
	public static final int pk_home_activity_033 = 2131691426;
	public static final int pk_home_activity_034 = 2131691427;
	public static final int pk_home_activity_035 = 2131691428;
	public static final int pk_home_activity_036 = 2131691429;
	public static final int pk_home_activity_037 = 2131691430;
	public static final int pk_home_activity_038 = 2131691431;
	public static final int pk_home_activity_039 = 2131691432;
	public static final int pk_home_activity_040 = 2131691433;
	public static final int pk_home_activity_041 = 2131691434;
	public static final int pk_home_activity_042 = 2131691435;
	public static final int pk_home_activity_043 = 2131691436;
	/**
	 * pk_home_activity_044 is 2131691437. Counting back from _028 at 2131691421 gives 16 steps for
	 * suffixes 028 to 044, so in this stretch the ID and the suffix move together.
	 */
	public static final int pk_home_activity_044 = 2131691437;
	public static final int pk_home_activity_045 = 2131691438;
	public static final int pk_home_activity_046 = 2131691439;
	public static final int pk_home_activity_047 = 2131691440;
	public static final int pk_home_activity_048 = 2131691441;
	public static final int pk_home_activity_049 = 2131691442;
	public static final int pk_home_activity_050 = 2131691443;
	public static final int pk_home_activity_051 = 2131691444;
	public static final int pk_home_activity_052 = 2131691445;
	public static final int pk_home_activity_053 = 2131691446;
	public static final int pk_home_activity_054 = 2131691447;
	public static final int pk_home_activity_055 = 2131691448;
	public static final int pk_home_activity_056 = 2131691449;
	/**
	 * pk_home_activity_057 is 2131691450. pk_rank_activity_001 follows at 2131691451, because
	 * "home" sorts before "rank".
	 */
	public static final int pk_home_activity_057 = 2131691450;
	/**
	 * pk_rank_activity_001 to _004 are 2131691451 to 2131691454. pk_review_activity_001 to _010
	 * follow at 2131691455 to 2131691464.
	 */
	public static final int pk_rank_activity_001 = 2131691451;
	public static final int pk_rank_activity_002 = 2131691452;
	public static final int pk_rank_activity_003 = 2131691453;
	public static final int pk_rank_activity_004 = 2131691454;
	public static final int pk_review_activity_001 = 2131691455;
	public static final int pk_review_activity_002 = 2131691456;
	public static final int pk_review_activity_003 = 2131691457;
	public static final int pk_review_activity_004 = 2131691458;
	public static final int pk_review_activity_005 = 2131691459;
	public static final int pk_review_activity_006 = 2131691460;
	public static final int pk_review_activity_007 = 2131691461;
	public static final int pk_review_activity_008 = 2131691462;
	public static final int pk_review_activity_009 = 2131691463;
	public static final int pk_review_activity_010 = 2131691464;
	/**
	 * pk_user_info_activity_001 to _006 are 2131691465 to 2131691470, then _008 at 2131691471 and
	 * _009 at 2131691472.
	 */
	public static final int pk_user_info_activity_001 = 2131691465;
	public static final int pk_user_info_activity_002 = 2131691466;
	public static final int pk_user_info_activity_003 = 2131691467;
	public static final int pk_user_info_activity_004 = 2131691468;
	public static final int pk_user_info_activity_005 = 2131691469;
	public static final int pk_user_info_activity_006 = 2131691470;
	/**
	 * pk_user_info_activity_008 takes the value right after _006, which is 2131691471. Callers
	 * that read this constant by name are unaffected by the suffix numbering.
	 */
	public static final int pk_user_info_activity_008 = 2131691471;
	public static final int pk_user_info_activity_009 = 2131691472;
	/**
	 * post_answer_activity_001 to _009 are 2131691473 to 2131691481, which is 0x7d1 to 0x7d9 after
	 * subtracting 2131689472.
	 */
	public static final int post_answer_activity_001 = 2131691473;
	public static final int post_answer_activity_002 = 2131691474;
	public static final int post_answer_activity_003 = 2131691475;
	public static final int post_answer_activity_004 = 2131691476;
	public static final int post_answer_activity_005 = 2131691477;
	public static final int post_answer_activity_006 = 2131691478;
	public static final int post_answer_activity_007 = 2131691479;
	public static final int post_answer_activity_008 = 2131691480;
	public static final int post_answer_activity_009 = 2131691481;
	/**
	 * The post_data_dialog_ pair is 2131691482 to 2131691483. post_dialog_001 to _003 follow at
	 * 2131691484 to 2131691486, because "post_data" sorts before "post_dialog".
	 */
	public static final int post_data_dialog_001 = 2131691482;
	public static final int post_data_dialog_002 = 2131691483;
	public static final int post_dialog_001 = 2131691484;
	public static final int post_dialog_002 = 2131691485;
	public static final int post_dialog_003 = 2131691486;
	/**
	 * post_question_activity_001 to _008 are 2131691487 to 2131691494. post_question_dialog_ and
	 * post_question_reward_dialog_ follow in that sorted order.
	 */
	public static final int post_question_activity_001 = 2131691487;
	public static final int post_question_activity_002 = 2131691488;
	public static final int post_question_activity_003 = 2131691489;
	public static final int post_question_activity_004 = 2131691490;
	public static final int post_question_activity_005 = 2131691491;
	public static final int post_question_activity_006 = 2131691492;
	public static final int post_question_activity_007 = 2131691493;
	public static final int post_question_activity_008 = 2131691494;
	public static final int post_question_dialog_001 = 2131691495;
	public static final int post_question_dialog_002 = 2131691496;
	/**
	 * post_question_reward_dialog_001 to _005 are 2131691497 to 2131691501.
	 */
	public static final int post_question_reward_dialog_001 = 2131691497;
	public static final int post_question_reward_dialog_002 = 2131691498;
	public static final int post_question_reward_dialog_003 = 2131691499;
	public static final int post_question_reward_dialog_004 = 2131691500;
	public static final int post_question_reward_dialog_005 = 2131691501;
	/**
	 * post_topic_activity_001 is 2131691502. 2131691502 - 2131689472 = 2030 = 0x7ee, so the full
	 * ID is 0x7f0f07ee. The numbering runs one per line through _014 at 2131691515.
	 */
	public static final int post_topic_activity_001 = 2131691502;
	public static final int post_topic_activity_002 = 2131691503;
	public static final int post_topic_activity_003 = 2131691504;
	public static final int post_topic_activity_004 = 2131691505;
	public static final int post_topic_activity_005 = 2131691506;
	public static final int post_topic_activity_006 = 2131691507;
	public static final int post_topic_activity_007 = 2131691508;
	public static final int post_topic_activity_008 = 2131691509;
	public static final int post_topic_activity_009 = 2131691510;
	public static final int post_topic_activity_010 = 2131691511;
	public static final int post_topic_activity_011 = 2131691512;
	public static final int post_topic_activity_012 = 2131691513;
	public static final int post_topic_activity_013 = 2131691514;
	public static final int post_topic_activity_014 = 2131691515;
	/**
	 * post_topic_activity_017 is 2131691516, directly after _014. From here to _024 at 2131691523
	 * the IDs stay consecutive.
	 */
	public static final int post_topic_activity_017 = 2131691516;
	public static final int post_topic_activity_018 = 2131691517;
	public static final int post_topic_activity_019 = 2131691518;
	public static final int post_topic_activity_020 = 2131691519;
	public static final int post_topic_activity_021 = 2131691520;
	public static final int post_topic_activity_022 = 2131691521;
	public static final int post_topic_activity_023 = 2131691522;
	public static final int post_topic_activity_024 = 2131691523;
	/**
	 * post_vote_activity_001 to _004 are 2131691524 to 2131691527. _007 follows at 2131691528, and
	 * _012 ends the first stretch at 2131691533.
	 */
	public static final int post_vote_activity_001 = 2131691524;
	public static final int post_vote_activity_002 = 2131691525;
	public static final int post_vote_activity_003 = 2131691526;
	public static final int post_vote_activity_004 = 2131691527;
	public static final int post_vote_activity_007 = 2131691528;
	public static final int post_vote_activity_008 = 2131691529;
	public static final int post_vote_activity_009 = 2131691530;
	public static final int post_vote_activity_010 = 2131691531;
	public static final int post_vote_activity_011 = 2131691532;
	public static final int post_vote_activity_012 = 2131691533;
	/**
	 * post_vote_activity_020 is 2131691534, next after _012. The run ends at _029, which is
	 * 2131691543.
	 */
	public static final int post_vote_activity_020 = 2131691534;
	public static final int post_vote_activity_021 = 2131691535;
	public static final int post_vote_activity_022 = 2131691536;
	public static final int post_vote_activity_023 = 2131691537;
	public static final int post_vote_activity_024 = 2131691538;
	public static final int post_vote_activity_025 = 2131691539;
	public static final int post_vote_activity_026 = 2131691540;
	public static final int post_vote_activity_027 = 2131691541;
	public static final int post_vote_activity_028 = 2131691542;
	public static final int post_vote_activity_029 = 2131691543;
	/**
	 * post_vote_choose_type_activity_001 to _004 are 2131691544 to 2131691547. They follow
	 * post_vote_activity_ because "activity" sorts before "choose".
	 */
	public static final int post_vote_choose_type_activity_001 = 2131691544;
	public static final int post_vote_choose_type_activity_002 = 2131691545;
	public static final int post_vote_choose_type_activity_003 = 2131691546;
	public static final int post_vote_choose_type_activity_004 = 2131691547;
	/**
	 * project_class_activity_001 to _009 are 2131691548 to 2131691556, which is 0x81c to 0x824
	 * after subtracting the base.
	 */
	public static final int project_class_activity_001 = 2131691548;
	public static final int project_class_activity_002 = 2131691549;
	public static final int project_class_activity_003 = 2131691550;
	public static final int project_class_activity_004 = 2131691551;
	public static final int project_class_activity_005 = 2131691552;
	public static final int project_class_activity_006 = 2131691553;
	public static final int project_class_activity_007 = 2131691554;
	public static final int project_class_activity_008 = 2131691555;
	public static final int project_class_activity_009 = 2131691556;
	/**
	 * project_class_info_activity_001 is 2131691557, which is 0x7f0f0825 since 2085 = 0x825. _037
	 * is 2131691593, so the run holds 37 consecutive entries.
	 */
	public static final int project_class_info_activity_001 = 2131691557;
	public static final int project_class_info_activity_002 = 2131691558;
	public static final int project_class_info_activity_003 = 2131691559;
	public static final int project_class_info_activity_004 = 2131691560;
	public static final int project_class_info_activity_005 = 2131691561;
	public static final int project_class_info_activity_006 = 2131691562;
	public static final int project_class_info_activity_007 = 2131691563;
	public static final int project_class_info_activity_008 = 2131691564;
	public static final int project_class_info_activity_009 = 2131691565;
	public static final int project_class_info_activity_010 = 2131691566;
	public static final int project_class_info_activity_011 = 2131691567;
	public static final int project_class_info_activity_012 = 2131691568;
	public static final int project_class_info_activity_013 = 2131691569;
	public static final int project_class_info_activity_014 = 2131691570;
	public static final int project_class_info_activity_015 = 2131691571;
	public static final int project_class_info_activity_016 = 2131691572;
	public static final int project_class_info_activity_017 = 2131691573;
	public static final int project_class_info_activity_018 = 2131691574;
	public static final int project_class_info_activity_019 = 2131691575;
	public static final int project_class_info_activity_020 = 2131691576;
	public static final int project_class_info_activity_021 = 2131691577;
	public static final int project_class_info_activity_022 = 2131691578;
	public static final int project_class_info_activity_023 = 2131691579;
	public static final int project_class_info_activity_024 = 2131691580;
	public static final int project_class_info_activity_025 = 2131691581;
	public static final int project_class_info_activity_026 = 2131691582;
	public static final int project_class_info_activity_027 = 2131691583;
	public static final int project_class_info_activity_028 = 2131691584;
	public static final int project_class_info_activity_029 = 2131691585;
	public static final int project_class_info_activity_030 = 2131691586;
	public static final int project_class_info_activity_031 = 2131691587;
	public static final int project_class_info_activity_032 = 2131691588;
	public static final int project_class_info_activity_033 = 2131691589;
	public static final int project_class_info_activity_034 = 2131691590;
	public static final int project_class_info_activity_035 = 2131691591;
	public static final int project_class_info_activity_036 = 2131691592;
	public static final int project_class_info_activity_037 = 2131691593;
	/**
	 * The public_class_activity_ pair is 2131691594 to 2131691595. 2131691594 - 2131689472 = 2122
	 * = 0x84a.
	 */
	public static final int public_class_activity_001 = 2131691594;
	public static final int public_class_activity_002 = 2131691595;
	/**
	 * The two pull_to_refresh_ label entries are 2131691596 to 2131691597.
	 * pull_to_refresh_view_001 to _004 follow at 2131691598 to 2131691601, because "footer" and
	 * "pull" sort before "view".
	 */
	public static final int pull_to_refresh_footer_pull_label = 2131691596;
	public static final int pull_to_refresh_pull_label = 2131691597;
	public static final int pull_to_refresh_view_001 = 2131691598;
	public static final int pull_to_refresh_view_002 = 2131691599;
	public static final int pull_to_refresh_view_003 = 2131691600;
	public static final int pull_to_refresh_view_004 = 2131691601;
	/**
	 * qrcode_result_activity_002 to _004 are 2131691602 to 2131691604, starting at suffix 002 on
	 * the first value after pull_to_refresh_view_004.
	 */
	public static final int qrcode_result_activity_002 = 2131691602;
	public static final int qrcode_result_activity_003 = 2131691603;
	public static final int qrcode_result_activity_004 = 2131691604;
	/**
	 * The qupai_ entries are 2131691605 to 2131691612. qupai_color at 2131691605 is 0x7f0f0855,
	 * since 2133 = 0x855.
	 */
	public static final int qupai_color = 2131691605;
	public static final int qupai_effect_text_color = 2131691606;
	public static final int qupai_effect_text_stroke = 2131691607;
	public static final int qupai_keyboard = 2131691608;
	public static final int qupai_not_have_enough_space = 2131691609;
	public static final int qupai_slow_network_check = 2131691610;
	public static final int qupai_text_edit_completed = 2131691611;
	public static final int qupai_typeface = 2131691612;
	/**
	 * raffle_dialog_001 to _003 are 2131691613 to 2131691615. raffle_history_activity_ and
	 * raffle_result_dialog_ follow in alphabetical order.
	 */
	public static final int raffle_dialog_001 = 2131691613;
	public static final int raffle_dialog_002 = 2131691614;
	public static final int raffle_dialog_003 = 2131691615;
	public static final int raffle_history_activity_001 = 2131691616;
	public static final int raffle_history_activity_002 = 2131691617;
	public static final int raffle_history_activity_003 = 2131691618;
	public static final int raffle_history_activity_004 = 2131691619;
	/**
	 * raffle_result_dialog_001 to _006 are 2131691620 to 2131691625.
	 */
	public static final int raffle_result_dialog_001 = 2131691620;
	public static final int raffle_result_dialog_002 = 2131691621;
	public static final int raffle_result_dialog_003 = 2131691622;
	public static final int raffle_result_dialog_004 = 2131691623;
	public static final int raffle_result_dialog_005 = 2131691624;
	public static final int raffle_result_dialog_006 = 2131691625;
	/**
	 * rank_activity_001 to _008 are 2131691626 to 2131691633. rank_fragment_001 to _004 follow at
	 * 2131691634 to 2131691637.
	 */
	public static final int rank_activity_001 = 2131691626;
	public static final int rank_activity_002 = 2131691627;
	public static final int rank_activity_003 = 2131691628;
	public static final int rank_activity_004 = 2131691629;
	public static final int rank_activity_005 = 2131691630;
	public static final int rank_activity_006 = 2131691631;
	public static final int rank_activity_007 = 2131691632;
	public static final int rank_activity_008 = 2131691633;
	public static final int rank_fragment_001 = 2131691634;
	public static final int rank_fragment_002 = 2131691635;
	public static final int rank_fragment_003 = 2131691636;
	public static final int rank_fragment_004 = 2131691637;
	/**
	 * read_user_list_activity_001 to _003 are 2131691638 to 2131691640.
	 * receive_history_fragment_001 to _004 follow at 2131691641 to 2131691644.
	 */
	public static final int read_user_list_activity_001 = 2131691638;
	public static final int read_user_list_activity_002 = 2131691639;
	public static final int read_user_list_activity_003 = 2131691640;
	public static final int receive_history_fragment_001 = 2131691641;
	public static final int receive_history_fragment_002 = 2131691642;
	public static final int receive_history_fragment_003 = 2131691643;
	public static final int receive_history_fragment_004 = 2131691644;
	/**
	 * recent is 2131691645. It sorts before recommend_ because 'e' at the fourth character
	 * precedes 'o'.
	 */
	public static final int recent = 2131691645;
	/**
	 * recommend_fragment_001 to _016 are 2131691646 to 2131691661. _018 and _019 follow at
	 * 2131691662 and 2131691663.
	 */
	public static final int recommend_fragment_001 = 2131691646;
	public static final int recommend_fragment_002 = 2131691647;
	public static final int recommend_fragment_003 = 2131691648;
	public static final int recommend_fragment_004 = 2131691649;
	public static final int recommend_fragment_005 = 2131691650;
	public static final int recommend_fragment_006 = 2131691651;
	public static final int recommend_fragment_007 = 2131691652;
	public static final int recommend_fragment_008 = 2131691653;
	public static final int recommend_fragment_009 = 2131691654;
	public static final int recommend_fragment_010 = 2131691655;
	public static final int recommend_fragment_011 = 2131691656;
	public static final int recommend_fragment_012 = 2131691657;
	public static final int recommend_fragment_013 = 2131691658;
	public static final int recommend_fragment_014 = 2131691659;
	public static final int recommend_fragment_015 = 2131691660;
	public static final int recommend_fragment_016 = 2131691661;
	/**
	 * recommend_fragment_018 is 2131691662, next after _016. As elsewhere, the two-step suffix
	 * does not show up in the ID.
	 */
	public static final int recommend_fragment_018 = 2131691662;
	public static final int recommend_fragment_019 = 2131691663;
	/**
	 * recording_widget_001 to _016 are 2131691664 to 2131691679. The first is 0x7f0f0890, since
	 * 2131691664 - 2131689472 = 2192 = 0x890.
	 */
	public static final int recording_widget_001 = 2131691664;
	public static final int recording_widget_002 = 2131691665;
	public static final int recording_widget_003 = 2131691666;
	public static final int recording_widget_004 = 2131691667;
	public static final int recording_widget_005 = 2131691668;
	public static final int recording_widget_006 = 2131691669;
	public static final int recording_widget_007 = 2131691670;
	public static final int recording_widget_008 = 2131691671;
	public static final int recording_widget_009 = 2131691672;
	public static final int recording_widget_010 = 2131691673;
	public static final int recording_widget_011 = 2131691674;
	public static final int recording_widget_012 = 2131691675;
	public static final int recording_widget_013 = 2131691676;
	public static final int recording_widget_014 = 2131691677;
	public static final int recording_widget_015 = 2131691678;
	public static final int recording_widget_016 = 2131691679;
	/**
	 * The refuse_reason_activity_ pair is 2131691680 to 2131691681.
	 * refuse_reason_editor_activity_001 to _006 follow at 2131691682 to 2131691687.
	 */
	public static final int refuse_reason_activity_001 = 2131691680;
	public static final int refuse_reason_activity_002 = 2131691681;
	public static final int refuse_reason_editor_activity_001 = 2131691682;
	public static final int refuse_reason_editor_activity_002 = 2131691683;
	public static final int refuse_reason_editor_activity_003 = 2131691684;
	public static final int refuse_reason_editor_activity_004 = 2131691685;
	public static final int refuse_reason_editor_activity_005 = 2131691686;
	public static final int refuse_reason_editor_activity_006 = 2131691687;
	/**
	 * register_activity_001 is 2131691688, which is 0x7f0f08a8. _049 is 2131691736, so 49 names
	 * take 49 consecutive values.
	 */
	public static final int register_activity_001 = 2131691688;
	public static final int register_activity_002 = 2131691689;
	public static final int register_activity_003 = 2131691690;
	public static final int register_activity_004 = 2131691691;
	public static final int register_activity_005 = 2131691692;
	public static final int register_activity_006 = 2131691693;
	public static final int register_activity_007 = 2131691694;
	public static final int register_activity_008 = 2131691695;
	public static final int register_activity_009 = 2131691696;
	public static final int register_activity_010 = 2131691697;
	public static final int register_activity_011 = 2131691698;
	public static final int register_activity_012 = 2131691699;
	public static final int register_activity_013 = 2131691700;
	public static final int register_activity_014 = 2131691701;
	public static final int register_activity_015 = 2131691702;
	public static final int register_activity_016 = 2131691703;
	public static final int register_activity_017 = 2131691704;
	public static final int register_activity_018 = 2131691705;
	public static final int register_activity_019 = 2131691706;
	public static final int register_activity_020 = 2131691707;
	public static final int register_activity_021 = 2131691708;
	public static final int register_activity_022 = 2131691709;
	public static final int register_activity_023 = 2131691710;
	public static final int register_activity_024 = 2131691711;
	/**
	 * register_activity_025 is 2131691712. Taking _001 at 2131691688 and adding 24 gives that
	 * value, so within this run the value equals 2131691687 plus the suffix.
	 */
	public static final int register_activity_025 = 2131691712;
	public static final int register_activity_026 = 2131691713;
	public static final int register_activity_027 = 2131691714;
	public static final int register_activity_028 = 2131691715;
	public static final int register_activity_029 = 2131691716;
	public static final int register_activity_030 = 2131691717;
	public static final int register_activity_031 = 2131691718;
	public static final int register_activity_032 = 2131691719;
	public static final int register_activity_033 = 2131691720;
	public static final int register_activity_034 = 2131691721;
	public static final int register_activity_035 = 2131691722;
	public static final int register_activity_036 = 2131691723;
	public static final int register_activity_037 = 2131691724;
	public static final int register_activity_038 = 2131691725;
	public static final int register_activity_039 = 2131691726;
	public static final int register_activity_040 = 2131691727;
	public static final int register_activity_041 = 2131691728;
	public static final int register_activity_042 = 2131691729;
	public static final int register_activity_043 = 2131691730;
	public static final int register_activity_044 = 2131691731;
	public static final int register_activity_045 = 2131691732;
	public static final int register_activity_046 = 2131691733;
	public static final int register_activity_047 = 2131691734;
	public static final int register_activity_048 = 2131691735;
	public static final int register_activity_049 = 2131691736;
	/**
	 * research_history_activity_001 to _003 are 2131691737 to 2131691739.
	 * reset_password_activity_001 to _008 follow at 2131691740 to 2131691747.
	 */
	public static final int research_history_activity_001 = 2131691737;
	public static final int research_history_activity_002 = 2131691738;
	public static final int research_history_activity_003 = 2131691739;
	public static final int reset_password_activity_001 = 2131691740;
	public static final int reset_password_activity_002 = 2131691741;
	public static final int reset_password_activity_003 = 2131691742;
	public static final int reset_password_activity_004 = 2131691743;
	public static final int reset_password_activity_005 = 2131691744;
	public static final int reset_password_activity_006 = 2131691745;
	public static final int reset_password_activity_007 = 2131691746;
	public static final int reset_password_activity_008 = 2131691747;
	/**
	 * sample is 2131691748, which is 0x7f0f08e4. scan_qrcode_activity_001 follows at 2131691749,
	 * because "sample" sorts before "scan".
	 */
	public static final int sample = 2131691748;
	/**
	 * scan_qrcode_activity_001 to _017 are 2131691749 to 2131691765, which is 0x8e5 to 0x8f5 after
	 * subtracting the base.
	 */
	public static final int scan_qrcode_activity_001 = 2131691749;
	public static final int scan_qrcode_activity_002 = 2131691750;
	public static final int scan_qrcode_activity_003 = 2131691751;
	public static final int scan_qrcode_activity_004 = 2131691752;
	public static final int scan_qrcode_activity_005 = 2131691753;
	public static final int scan_qrcode_activity_006 = 2131691754;
	public static final int scan_qrcode_activity_007 = 2131691755;
	public static final int scan_qrcode_activity_008 = 2131691756;
	public static final int scan_qrcode_activity_009 = 2131691757;
	public static final int scan_qrcode_activity_010 = 2131691758;
	public static final int scan_qrcode_activity_011 = 2131691759;
	public static final int scan_qrcode_activity_012 = 2131691760;
	public static final int scan_qrcode_activity_013 = 2131691761;
	public static final int scan_qrcode_activity_014 = 2131691762;
	public static final int scan_qrcode_activity_015 = 2131691763;
	public static final int scan_qrcode_activity_016 = 2131691764;
	public static final int scan_qrcode_activity_017 = 2131691765;
	/**
	 * The scho_btn_ pair is 2131691766 to 2131691767, which is 0x8f6 to 0x8f7. They continue
	 * directly after scan_qrcode_activity_017.
	 */
	public static final int scho_btn_cancel = 2131691766;
	public static final int scho_btn_sure = 2131691767;
	/**
	 * scho_callback_001 is 2131691768. The next value, 2131691769, belongs to
	 * scho_comment_input_hint, which is declared earlier in the class, and scho_data_error follows
	 * at 2131691770.
	 */
	public static final int scho_callback_001 = 2131691768;



    /**
     * The notation returns to hexadecimal here. tracks is 0x7f0f0a8d, which is 2131692173, and it
     * falls between topic_up_user_activity_001 at 0x0a8c and tx_video_player_001 at 0x0a8e even
     * though it is declared before both.
     */
    public static final int tracks = 0x7f0f0a8d;

    /**
     * topic_adapter_001 to _009 take 0x0a76 to 0x0a7e. 0x0a76 is 2678, so topic_adapter_001 equals
     * 2131689472 + 2678 = 2131692150.
     */
    public static final int topic_adapter_001 = 0x7f0f0a76;
    public static final int topic_adapter_002 = 0x7f0f0a77;
    public static final int topic_adapter_003 = 0x7f0f0a78;
    public static final int topic_adapter_004 = 0x7f0f0a79;
    public static final int topic_adapter_005 = 0x7f0f0a7a;
    public static final int topic_adapter_006 = 0x7f0f0a7b;
    public static final int topic_adapter_007 = 0x7f0f0a7c;
    public static final int topic_adapter_008 = 0x7f0f0a7d;
    public static final int topic_adapter_009 = 0x7f0f0a7e;
    /**
     * topic_fragment_001 to _007 take 0x0a7f to 0x0a85. topic_reward_dialog_001 to _006 follow at
     * 0x0a86 to 0x0a8b.
     */
    public static final int topic_fragment_001 = 0x7f0f0a7f;
    public static final int topic_fragment_002 = 0x7f0f0a80;
    public static final int topic_fragment_003 = 0x7f0f0a81;
    public static final int topic_fragment_004 = 0x7f0f0a82;
    public static final int topic_fragment_005 = 0x7f0f0a83;
    public static final int topic_fragment_006 = 0x7f0f0a84;
    public static final int topic_fragment_007 = 0x7f0f0a85;
    public static final int topic_reward_dialog_001 = 0x7f0f0a86;
    public static final int topic_reward_dialog_002 = 0x7f0f0a87;
    public static final int topic_reward_dialog_003 = 0x7f0f0a88;
    public static final int topic_reward_dialog_004 = 0x7f0f0a89;
    public static final int topic_reward_dialog_005 = 0x7f0f0a8a;
    public static final int topic_reward_dialog_006 = 0x7f0f0a8b;
    /**
     * topic_up_user_activity_001 is 0x0a8c. The next index, 0x0a8d, belongs to tracks, declared
     * above, because "topic" sorts before "tracks", which sorts before "tx".
     */
    public static final int topic_up_user_activity_001 = 0x7f0f0a8c;

    /**
     * tx_video_player_001 to _004 take 0x0a8e to 0x0a91.
     */
    public static final int tx_video_player_001 = 0x7f0f0a8e;
    public static final int tx_video_player_002 = 0x7f0f0a8f;
    public static final int tx_video_player_003 = 0x7f0f0a90;
    public static final int tx_video_player_004 = 0x7f0f0a91;

    /**
     * tx_video_player_006 is 0x0a92, next after _004 at 0x0a91. The run ends with _010 at 0x0a96.
     */
    public static final int tx_video_player_006 = 0x7f0f0a92;
    public static final int tx_video_player_007 = 0x7f0f0a93;
    public static final int tx_video_player_008 = 0x7f0f0a94;
    public static final int tx_video_player_009 = 0x7f0f0a95;
    public static final int tx_video_player_010 = 0x7f0f0a96;

    /**
     * type_font_activity_001 is 0x0a97. The ucrop_ entries follow at 0x0a98 to 0x0a9c.
     */
    public static final int type_font_activity_001 = 0x7f0f0a97;

    public static final int ucrop_error_input_data_is_absent = 0x7f0f0a98;
    public static final int ucrop_label_edit_photo = 0x7f0f0a99;
    public static final int ucrop_label_original = 0x7f0f0a9a;
    public static final int ucrop_menu_crop = 0x7f0f0a9b;
    public static final int ucrop_mutate_exception_hint = 0x7f0f0a9c;

    /**
     * union_pay_dialog_001 to _006 take 0x0a9d to 0x0aa2. update_dialog_001 to _003 follow at
     * 0x0aa3 to 0x0aa5.
     */
    public static final int union_pay_dialog_001 = 0x7f0f0a9d;
    public static final int union_pay_dialog_002 = 0x7f0f0a9e;
    public static final int union_pay_dialog_003 = 0x7f0f0a9f;
    public static final int union_pay_dialog_004 = 0x7f0f0aa0;
    public static final int union_pay_dialog_005 = 0x7f0f0aa1;
    public static final int union_pay_dialog_006 = 0x7f0f0aa2;

    public static final int update_dialog_001 = 0x7f0f0aa3;
    public static final int update_dialog_002 = 0x7f0f0aa4;
    public static final int update_dialog_003 = 0x7f0f0aa5;

    /**
     * upload_data_activity_001 to _014 take 0x0aa6 to 0x0ab3.
     */
    public static final int upload_data_activity_001 = 0x7f0f0aa6;
    public static final int upload_data_activity_002 = 0x7f0f0aa7;
    public static final int upload_data_activity_003 = 0x7f0f0aa8;
    public static final int upload_data_activity_004 = 0x7f0f0aa9;
    public static final int upload_data_activity_005 = 0x7f0f0aaa;
    public static final int upload_data_activity_006 = 0x7f0f0aab;
    public static final int upload_data_activity_007 = 0x7f0f0aac;
    public static final int upload_data_activity_008 = 0x7f0f0aad;
    public static final int upload_data_activity_009 = 0x7f0f0aae;
    public static final int upload_data_activity_010 = 0x7f0f0aaf;
    public static final int upload_data_activity_011 = 0x7f0f0ab0;
    public static final int upload_data_activity_012 = 0x7f0f0ab1;
    public static final int upload_data_activity_013 = 0x7f0f0ab2;
    public static final int upload_data_activity_014 = 0x7f0f0ab3;

    /**
     * upload_data_activity_016 is 0x0ab4, next after _014. The run ends with _037 at 0x0ac9, so
     * the 22 names from 016 to 037 take 22 consecutive entries.
     */
    public static final int upload_data_activity_016 = 0x7f0f0ab4;
    public static final int upload_data_activity_017 = 0x7f0f0ab5;
    public static final int upload_data_activity_018 = 0x7f0f0ab6;
    public static final int upload_data_activity_019 = 0x7f0f0ab7;
    public static final int upload_data_activity_020 = 0x7f0f0ab8;
    public static final int upload_data_activity_021 = 0x7f0f0ab9;
    public static final int upload_data_activity_022 = 0x7f0f0aba;
    public static final int upload_data_activity_023 = 0x7f0f0abb;
    public static final int upload_data_activity_024 = 0x7f0f0abc;
    public static final int upload_data_activity_025 = 0x7f0f0abd;
    public static final int upload_data_activity_026 = 0x7f0f0abe;
    public static final int upload_data_activity_027 = 0x7f0f0abf;
    public static final int upload_data_activity_028 = 0x7f0f0ac0;
    public static final int upload_data_activity_029 = 0x7f0f0ac1;
    public static final int upload_data_activity_030 = 0x7f0f0ac2;
    public static final int upload_data_activity_031 = 0x7f0f0ac3;
    public static final int upload_data_activity_032 = 0x7f0f0ac4;
    public static final int upload_data_activity_033 = 0x7f0f0ac5;
    public static final int upload_data_activity_034 = 0x7f0f0ac6;
    public static final int upload_data_activity_035 = 0x7f0f0ac7;
    public static final int upload_data_activity_036 = 0x7f0f0ac8;
    public static final int upload_data_activity_037 = 0x7f0f0ac9;

    /**
     * upload_id_photo_activity_001 to _009 take 0x0aca to 0x0ad2. "upload_data" sorts before
     * "upload_id", which sorts before "uploader" because '_' is below 'e'.
     */
    public static final int upload_id_photo_activity_001 = 0x7f0f0aca;
    public static final int upload_id_photo_activity_002 = 0x7f0f0acb;
    public static final int upload_id_photo_activity_003 = 0x7f0f0acc;
    public static final int upload_id_photo_activity_004 = 0x7f0f0acd;
    public static final int upload_id_photo_activity_005 = 0x7f0f0ace;
    public static final int upload_id_photo_activity_006 = 0x7f0f0acf;
    public static final int upload_id_photo_activity_007 = 0x7f0f0ad0;
    public static final int upload_id_photo_activity_008 = 0x7f0f0ad1;
    public static final int upload_id_photo_activity_009 = 0x7f0f0ad2;

    /**
     * The uploader_impl_ pair takes 0x0ad3 to 0x0ad4.
     */
    public static final int uploader_impl_001 = 0x7f0f0ad3;
    public static final int uploader_impl_002 = 0x7f0f0ad4;

    /**
     * The upsdk_ entries take 0x0ad5 to 0x0ae4. Their order is alphabetical, so
     * "app_dl_installing" is first and "updating" is last.
     */
    public static final int upsdk_app_dl_installing = 0x7f0f0ad5;
    public static final int upsdk_app_download_info_new = 0x7f0f0ad6;
    public static final int upsdk_app_size = 0x7f0f0ad7;
    public static final int upsdk_app_version = 0x7f0f0ad8;
    public static final int upsdk_cancel = 0x7f0f0ad9;
    public static final int upsdk_checking_update_prompt = 0x7f0f0ada;
    public static final int upsdk_choice_update = 0x7f0f0adb;
    public static final int upsdk_detail = 0x7f0f0adc;
    public static final int upsdk_install = 0x7f0f0add;
    public static final int upsdk_ota_app_name = 0x7f0f0ade;
    public static final int upsdk_ota_cancel = 0x7f0f0adf;
    public static final int upsdk_ota_force_cancel_new = 0x7f0f0ae0;
    public static final int upsdk_ota_notify_updatebtn = 0x7f0f0ae1;
    public static final int upsdk_ota_title = 0x7f0f0ae2;
    public static final int upsdk_update_check_no_new_version = 0x7f0f0ae3;
    public static final int upsdk_updating = 0x7f0f0ae4;

    /**
     * user_info_activity_001 to _032 take 0x0ae5 to 0x0b04. _028 at 0x0b00 (2816, full ID
     * 2131692288) follows _027 at 0x0aff, so the entry index crosses a byte boundary inside the
     * run.
     */
    public static final int user_info_activity_001 = 0x7f0f0ae5;
    public static final int user_info_activity_002 = 0x7f0f0ae6;
    public static final int user_info_activity_003 = 0x7f0f0ae7;
    public static final int user_info_activity_004 = 0x7f0f0ae8;
    public static final int user_info_activity_005 = 0x7f0f0ae9;
    public static final int user_info_activity_006 = 0x7f0f0aea;
    public static final int user_info_activity_007 = 0x7f0f0aeb;
    public static final int user_info_activity_008 = 0x7f0f0aec;
    public static final int user_info_activity_009 = 0x7f0f0aed;
    public static final int user_info_activity_010 = 0x7f0f0aee;
    public static final int user_info_activity_011 = 0x7f0f0aef;
    public static final int user_info_activity_012 = 0x7f0f0af0;
    public static final int user_info_activity_013 = 0x7f0f0af1;
    public static final int user_info_activity_014 = 0x7f0f0af2;
    public static final int user_info_activity_015 = 0x7f0f0af3;
    public static final int user_info_activity_016 = 0x7f0f0af4;
    public static final int user_info_activity_017 = 0x7f0f0af5;
    public static final int user_info_activity_018 = 0x7f0f0af6;
    public static final int user_info_activity_019 = 0x7f0f0af7;
    public static final int user_info_activity_020 = 0x7f0f0af8;
    public static final int user_info_activity_021 = 0x7f0f0af9;
    public static final int user_info_activity_022 = 0x7f0f0afa;
    public static final int user_info_activity_023 = 0x7f0f0afb;
    public static final int user_info_activity_024 = 0x7f0f0afc;
    public static final int user_info_activity_025 = 0x7f0f0afd;
    public static final int user_info_activity_026 = 0x7f0f0afe;
    public static final int user_info_activity_027 = 0x7f0f0aff;
    public static final int user_info_activity_028 = 0x7f0f0b00;
    public static final int user_info_activity_029 = 0x7f0f0b01;
    public static final int user_info_activity_030 = 0x7f0f0b02;
    public static final int user_info_activity_031 = 0x7f0f0b03;
    public static final int user_info_activity_032 = 0x7f0f0b04;

    /**
     * utils_001 is 0x0b05. v_cache at 0x0b06 and vdec at 0x0b07 follow.
     */
    public static final int utils_001 = 0x7f0f0b05;

    public static final int v_cache = 0x7f0f0b06;
    public static final int vdec = 0x7f0f0b07;

    /**
     * video_activity_001 to _003 take 0x0b08 to 0x0b0a. The video_element_view_holder_,
     * video_player_activity_, video_select_activity_ and video_viewer_activity_ groups follow in
     * sorted order.
     */
    public static final int video_activity_001 = 0x7f0f0b08;
    public static final int video_activity_002 = 0x7f0f0b09;
    public static final int video_activity_003 = 0x7f0f0b0a;

    public static final int video_element_view_holder_001 = 0x7f0f0b0b;
    public static final int video_element_view_holder_002 = 0x7f0f0b0c;

    /**
     * video_player_activity_001 to _003 take 0x0b0d to 0x0b0f.
     */
    public static final int video_player_activity_001 = 0x7f0f0b0d;
    public static final int video_player_activity_002 = 0x7f0f0b0e;
    public static final int video_player_activity_003 = 0x7f0f0b0f;

    /**
     * video_select_activity_001 to _008 take 0x0b10 to 0x0b17. video_viewer_activity_001 follows
     * at 0x0b18.
     */
    public static final int video_select_activity_001 = 0x7f0f0b10;
    public static final int video_select_activity_002 = 0x7f0f0b11;
    public static final int video_select_activity_003 = 0x7f0f0b12;
    public static final int video_select_activity_004 = 0x7f0f0b13;
    public static final int video_select_activity_005 = 0x7f0f0b14;
    public static final int video_select_activity_006 = 0x7f0f0b15;
    public static final int video_select_activity_007 = 0x7f0f0b16;
    public static final int video_select_activity_008 = 0x7f0f0b17;

    public static final int video_viewer_activity_001 = 0x7f0f0b18;

    /**
     * welcome_activity_001 to _003 take 0x0b19 to 0x0b1b. wifi_check_in_dialog_001 to _005 follow
     * at 0x0b1c to 0x0b20.
     */
    public static final int welcome_activity_001 = 0x7f0f0b19;
    public static final int welcome_activity_002 = 0x7f0f0b1a;
    public static final int welcome_activity_003 = 0x7f0f0b1b;

    public static final int wifi_check_in_dialog_001 = 0x7f0f0b1c;
    public static final int wifi_check_in_dialog_002 = 0x7f0f0b1d;
    public static final int wifi_check_in_dialog_003 = 0x7f0f0b1e;
    public static final int wifi_check_in_dialog_004 = 0x7f0f0b1f;
    public static final int wifi_check_in_dialog_005 = 0x7f0f0b20;

    /**
     * work_notice_activity_001 is 0x0b21. The work_remark_activity_ pair follows at 0x0b22 to
     * 0x0b23.
     */
    public static final int work_notice_activity_001 = 0x7f0f0b21;

    public static final int work_remark_activity_001 = 0x7f0f0b22;
    public static final int work_remark_activity_002 = 0x7f0f0b23;

    /**
     * work_score_activity_001 to _013 take 0x0b24 to 0x0b30. work_score_rank_activity_001 to _005
     * follow at 0x0b31 to 0x0b35, because "activity" sorts before "rank".
     */
    public static final int work_score_activity_001 = 0x7f0f0b24;
    public static final int work_score_activity_002 = 0x7f0f0b25;
    public static final int work_score_activity_003 = 0x7f0f0b26;
    public static final int work_score_activity_004 = 0x7f0f0b27;
    public static final int work_score_activity_005 = 0x7f0f0b28;
    public static final int work_score_activity_006 = 0x7f0f0b29;
    public static final int work_score_activity_007 = 0x7f0f0b2a;
    public static final int work_score_activity_008 = 0x7f0f0b2b;
    public static final int work_score_activity_009 = 0x7f0f0b2c;
    public static final int work_score_activity_010 = 0x7f0f0b2d;
    public static final int work_score_activity_011 = 0x7f0f0b2e;
    public static final int work_score_activity_012 = 0x7f0f0b2f;
    public static final int work_score_activity_013 = 0x7f0f0b30;

    public static final int work_score_rank_activity_001 = 0x7f0f0b31;
    public static final int work_score_rank_activity_002 = 0x7f0f0b32;
    public static final int work_score_rank_activity_003 = 0x7f0f0b33;
    public static final int work_score_rank_activity_004 = 0x7f0f0b34;
    public static final int work_score_rank_activity_005 = 0x7f0f0b35;

    /**
     * worker_adapter_001 to _005 take 0x0b36 to 0x0b3a. The names follow the work_ groups, since
     * "work_" sorts before "worker" with '_' below 'e'.
     */
    public static final int worker_adapter_001 = 0x7f0f0b36;
    public static final int worker_adapter_002 = 0x7f0f0b37;
    public static final int worker_adapter_003 = 0x7f0f0b38;
    public static final int worker_adapter_004 = 0x7f0f0b39;
    public static final int worker_adapter_005 = 0x7f0f0b3a;

    /**
     * worker_select_activity_001 to _008 take 0x0b3b to 0x0b42.
     */
    public static final int worker_select_activity_001 = 0x7f0f0b3b;
    public static final int worker_select_activity_002 = 0x7f0f0b3c;
    public static final int worker_select_activity_003 = 0x7f0f0b3d;
    public static final int worker_select_activity_004 = 0x7f0f0b3e;
    public static final int worker_select_activity_005 = 0x7f0f0b3f;
    public static final int worker_select_activity_006 = 0x7f0f0b40;
    public static final int worker_select_activity_007 = 0x7f0f0b41;
    public static final int worker_select_activity_008 = 0x7f0f0b42;

    /**
     * worker_select_activity_010 is 0x0b43, next after _008. The run ends with _015 at 0x0b48.
     */
    public static final int worker_select_activity_010 = 0x7f0f0b43;
    public static final int worker_select_activity_011 = 0x7f0f0b44;
    public static final int worker_select_activity_012 = 0x7f0f0b45;
    public static final int worker_select_activity_013 = 0x7f0f0b46;
    public static final int worker_select_activity_014 = 0x7f0f0b47;
    public static final int worker_select_activity_015 = 0x7f0f0b48;

    /**
     * worker_select_user_list_activity_001 to _004 take 0x0b49 to 0x0b4c. workstation_activity_001
     * follows at 0x0b4d.
     */
    public static final int worker_select_user_list_activity_001 = 0x7f0f0b49;
    public static final int worker_select_user_list_activity_002 = 0x7f0f0b4a;
    public static final int worker_select_user_list_activity_003 = 0x7f0f0b4b;
    public static final int worker_select_user_list_activity_004 = 0x7f0f0b4c;

    public static final int workstation_activity_001 = 0x7f0f0b4d;

    /**
     * workstation_add_tagging_activity_001 to _005 take 0x0b4e to 0x0b52.
     */
    public static final int workstation_add_tagging_activity_001 = 0x7f0f0b4e;
    public static final int workstation_add_tagging_activity_002 = 0x7f0f0b4f;
    public static final int workstation_add_tagging_activity_003 = 0x7f0f0b50;
    public static final int workstation_add_tagging_activity_004 = 0x7f0f0b51;
    public static final int workstation_add_tagging_activity_005 = 0x7f0f0b52;

    /**
     * workstation_app_detail_activity_001 to _021 take 0x0b53 to 0x0b67, which is 2899 to 2919 as
     * entry indices.
     */
    public static final int workstation_app_detail_activity_001 = 0x7f0f0b53;
    public static final int workstation_app_detail_activity_002 = 0x7f0f0b54;
    public static final int workstation_app_detail_activity_003 = 0x7f0f0b55;
    public static final int workstation_app_detail_activity_004 = 0x7f0f0b56;
    public static final int workstation_app_detail_activity_005 = 0x7f0f0b57;
    public static final int workstation_app_detail_activity_006 = 0x7f0f0b58;
    public static final int workstation_app_detail_activity_007 = 0x7f0f0b59;
    public static final int workstation_app_detail_activity_008 = 0x7f0f0b5a;
    public static final int workstation_app_detail_activity_009 = 0x7f0f0b5b;
    public static final int workstation_app_detail_activity_010 = 0x7f0f0b5c;
    public static final int workstation_app_detail_activity_011 = 0x7f0f0b5d;
    public static final int workstation_app_detail_activity_012 = 0x7f0f0b5e;
    public static final int workstation_app_detail_activity_013 = 0x7f0f0b5f;
    public static final int workstation_app_detail_activity_014 = 0x7f0f0b60;
    public static final int workstation_app_detail_activity_015 = 0x7f0f0b61;
    public static final int workstation_app_detail_activity_016 = 0x7f0f0b62;
    public static final int workstation_app_detail_activity_017 = 0x7f0f0b63;
    public static final int workstation_app_detail_activity_018 = 0x7f0f0b64;
    public static final int workstation_app_detail_activity_019 = 0x7f0f0b65;
    public static final int workstation_app_detail_activity_020 = 0x7f0f0b66;
    public static final int workstation_app_detail_activity_021 = 0x7f0f0b67;

    /**
     * workstation_app_detail_activity_023 is 0x0b68, next after _021. The run ends with _052 at
     * 0x0b85, so the 30 names from 023 to 052 take 30 consecutive entries.
     */
    public static final int workstation_app_detail_activity_023 = 0x7f0f0b68;
    public static final int workstation_app_detail_activity_024 = 0x7f0f0b69;
    public static final int workstation_app_detail_activity_025 = 0x7f0f0b6a;
    public static final int workstation_app_detail_activity_026 = 0x7f0f0b6b;
    public static final int workstation_app_detail_activity_027 = 0x7f0f0b6c;
    public static final int workstation_app_detail_activity_028 = 0x7f0f0b6d;
    public static final int workstation_app_detail_activity_029 = 0x7f0f0b6e;
    public static final int workstation_app_detail_activity_030 = 0x7f0f0b6f;
    public static final int workstation_app_detail_activity_031 = 0x7f0f0b70;
    public static final int workstation_app_detail_activity_032 = 0x7f0f0b71;
    public static final int workstation_app_detail_activity_033 = 0x7f0f0b72;
    public static final int workstation_app_detail_activity_034 = 0x7f0f0b73;
    public static final int workstation_app_detail_activity_035 = 0x7f0f0b74;
    public static final int workstation_app_detail_activity_036 = 0x7f0f0b75;
    public static final int workstation_app_detail_activity_037 = 0x7f0f0b76;
    public static final int workstation_app_detail_activity_038 = 0x7f0f0b77;
    public static final int workstation_app_detail_activity_039 = 0x7f0f0b78;
    public static final int workstation_app_detail_activity_040 = 0x7f0f0b79;
    public static final int workstation_app_detail_activity_041 = 0x7f0f0b7a;
    public static final int workstation_app_detail_activity_042 = 0x7f0f0b7b;
    public static final int workstation_app_detail_activity_043 = 0x7f0f0b7c;
    public static final int workstation_app_detail_activity_044 = 0x7f0f0b7d;
    public static final int workstation_app_detail_activity_045 = 0x7f0f0b7e;
    public static final int workstation_app_detail_activity_046 = 0x7f0f0b7f;
    public static final int workstation_app_detail_activity_047 = 0x7f0f0b80;
    public static final int workstation_app_detail_activity_048 = 0x7f0f0b81;
    public static final int workstation_app_detail_activity_049 = 0x7f0f0b82;
    public static final int workstation_app_detail_activity_050 = 0x7f0f0b83;
    public static final int workstation_app_detail_activity_051 = 0x7f0f0b84;
    public static final int workstation_app_detail_activity_052 = 0x7f0f0b85;

    /**
     * workstation_app_editor_activity_001 to _016 take 0x0b86 to 0x0b95, and follow the
     * app_detail_ group because "detail" sorts before "editor".
     */
    public static final int workstation_app_editor_activity_001 = 0x7f0f0b86;
    public static final int workstation_app_editor_activity_002 = 0x7f0f0b87;
    public static final int workstation_app_editor_activity_003 = 0x7f0f0b88;
    public static final int workstation_app_editor_activity_004 = 0x7f0f0b89;
    public static final int workstation_app_editor_activity_005 = 0x7f0f0b8a;
    public static final int workstation_app_editor_activity_006 = 0x7f0f0b8b;
    public static final int workstation_app_editor_activity_007 = 0x7f0f0b8c;
    public static final int workstation_app_editor_activity_008 = 0x7f0f0b8d;
    public static final int workstation_app_editor_activity_009 = 0x7f0f0b8e;
    public static final int workstation_app_editor_activity_010 = 0x7f0f0b8f;
    public static final int workstation_app_editor_activity_011 = 0x7f0f0b90;
    public static final int workstation_app_editor_activity_012 = 0x7f0f0b91;
    public static final int workstation_app_editor_activity_013 = 0x7f0f0b92;
    public static final int workstation_app_editor_activity_014 = 0x7f0f0b93;
    public static final int workstation_app_editor_activity_015 = 0x7f0f0b94;
    public static final int workstation_app_editor_activity_016 = 0x7f0f0b95;

    /**
     * workstation_history_activity_001 to _003 take 0x0b96 to 0x0b98.
     * workstation_history_list_adapter_001 to _003 follow at 0x0b99 to 0x0b9b.
     */
    public static final int workstation_history_activity_001 = 0x7f0f0b96;
    public static final int workstation_history_activity_002 = 0x7f0f0b97;
    public static final int workstation_history_activity_003 = 0x7f0f0b98;

    public static final int workstation_history_list_adapter_001 = 0x7f0f0b99;
    public static final int workstation_history_list_adapter_002 = 0x7f0f0b9a;
    public static final int workstation_history_list_adapter_003 = 0x7f0f0b9b;

    /**
     * workstation_search_activity_001 to _011 take 0x0b9c to 0x0ba6.
     * workstation_search_result_activity_001 to _010 follow at 0x0ba7 to 0x0bb0.
     */
    public static final int workstation_search_activity_001 = 0x7f0f0b9c;
    public static final int workstation_search_activity_002 = 0x7f0f0b9d;
    public static final int workstation_search_activity_003 = 0x7f0f0b9e;
    public static final int workstation_search_activity_004 = 0x7f0f0b9f;
    public static final int workstation_search_activity_005 = 0x7f0f0ba0;
    public static final int workstation_search_activity_006 = 0x7f0f0ba1;
    public static final int workstation_search_activity_007 = 0x7f0f0ba2;
    public static final int workstation_search_activity_008 = 0x7f0f0ba3;
    public static final int workstation_search_activity_009 = 0x7f0f0ba4;
    public static final int workstation_search_activity_010 = 0x7f0f0ba5;
    public static final int workstation_search_activity_011 = 0x7f0f0ba6;

    public static final int workstation_search_result_activity_001 = 0x7f0f0ba7;
    public static final int workstation_search_result_activity_002 = 0x7f0f0ba8;
    public static final int workstation_search_result_activity_003 = 0x7f0f0ba9;
    public static final int workstation_search_result_activity_004 = 0x7f0f0baa;
    public static final int workstation_search_result_activity_005 = 0x7f0f0bab;
    public static final int workstation_search_result_activity_006 = 0x7f0f0bac;
    public static final int workstation_search_result_activity_007 = 0x7f0f0bad;
    public static final int workstation_search_result_activity_008 = 0x7f0f0bae;
    public static final int workstation_search_result_activity_009 = 0x7f0f0baf;
    public static final int workstation_search_result_activity_010 = 0x7f0f0bb0;

    /**
     * workstation_submit_dialog_001 to _022 take 0x0bb1 to 0x0bc6, which is 2993 to 3014 as entry
     * indices.
     */
    public static final int workstation_submit_dialog_001 = 0x7f0f0bb1;
    public static final int workstation_submit_dialog_002 = 0x7f0f0bb2;
    public static final int workstation_submit_dialog_003 = 0x7f0f0bb3;
    public static final int workstation_submit_dialog_004 = 0x7f0f0bb4;
    public static final int workstation_submit_dialog_005 = 0x7f0f0bb5;
    public static final int workstation_submit_dialog_006 = 0x7f0f0bb6;
    public static final int workstation_submit_dialog_007 = 0x7f0f0bb7;
    public static final int workstation_submit_dialog_008 = 0x7f0f0bb8;
    public static final int workstation_submit_dialog_009 = 0x7f0f0bb9;
    public static final int workstation_submit_dialog_010 = 0x7f0f0bba;
    public static final int workstation_submit_dialog_011 = 0x7f0f0bbb;
    public static final int workstation_submit_dialog_012 = 0x7f0f0bbc;
    public static final int workstation_submit_dialog_013 = 0x7f0f0bbd;
    public static final int workstation_submit_dialog_014 = 0x7f0f0bbe;
    public static final int workstation_submit_dialog_015 = 0x7f0f0bbf;
    public static final int workstation_submit_dialog_016 = 0x7f0f0bc0;
    public static final int workstation_submit_dialog_017 = 0x7f0f0bc1;
    public static final int workstation_submit_dialog_018 = 0x7f0f0bc2;
    public static final int workstation_submit_dialog_019 = 0x7f0f0bc3;
    public static final int workstation_submit_dialog_020 = 0x7f0f0bc4;
    public static final int workstation_submit_dialog_021 = 0x7f0f0bc5;
    public static final int workstation_submit_dialog_022 = 0x7f0f0bc6;

    /**
     * x_list_view_footer_001 to _004 take 0x0bc7 to 0x0bca. x_list_view_header_001 to _002 follow
     * at 0x0bcb to 0x0bcc.
     */
    public static final int x_list_view_footer_001 = 0x7f0f0bc7;
    public static final int x_list_view_footer_002 = 0x7f0f0bc8;
    public static final int x_list_view_footer_003 = 0x7f0f0bc9;
    public static final int x_list_view_footer_004 = 0x7f0f0bca;

    public static final int x_list_view_header_001 = 0x7f0f0bcb;
    public static final int x_list_view_header_002 = 0x7f0f0bcc;

    /**
     * The xlistview_ entries take 0x0bcd to 0x0bd0. They sort after x_list_view_ because '_'
     * (0x5f) is below 'l' (0x6c) at the second character.
     */
    public static final int xlistview_footer_hint_normal = 0x7f0f0bcd;
    public static final int xlistview_header_hint_loading = 0x7f0f0bce;
    public static final int xlistview_header_hint_normal = 0x7f0f0bcf;
    public static final int xlistview_header_last_time = 0x7f0f0bd0;

    /**
     * zd_exam_doing_activity_001 to _024 take 0x0bd1 to 0x0be8. The last field, _024, is entry
     * 3048, so its full ID is 2131689472 + 3048 = 2131692520, the highest value in this class.
     */
    public static final int zd_exam_doing_activity_001 = 0x7f0f0bd1;
    public static final int zd_exam_doing_activity_002 = 0x7f0f0bd2;
    public static final int zd_exam_doing_activity_003 = 0x7f0f0bd3;
    public static final int zd_exam_doing_activity_004 = 0x7f0f0bd4;
    public static final int zd_exam_doing_activity_005 = 0x7f0f0bd5;
    public static final int zd_exam_doing_activity_006 = 0x7f0f0bd6;
    public static final int zd_exam_doing_activity_007 = 0x7f0f0bd7;
    public static final int zd_exam_doing_activity_008 = 0x7f0f0bd8;
    public static final int zd_exam_doing_activity_009 = 0x7f0f0bd9;
    public static final int zd_exam_doing_activity_010 = 0x7f0f0bda;
    public static final int zd_exam_doing_activity_011 = 0x7f0f0bdb;
    public static final int zd_exam_doing_activity_012 = 0x7f0f0bdc;
    public static final int zd_exam_doing_activity_013 = 0x7f0f0bdd;
    public static final int zd_exam_doing_activity_014 = 0x7f0f0bde;
    public static final int zd_exam_doing_activity_015 = 0x7f0f0bdf;
    public static final int zd_exam_doing_activity_016 = 0x7f0f0be0;
    public static final int zd_exam_doing_activity_017 = 0x7f0f0be1;
    public static final int zd_exam_doing_activity_018 = 0x7f0f0be2;
    public static final int zd_exam_doing_activity_019 = 0x7f0f0be3;
    public static final int zd_exam_doing_activity_020 = 0x7f0f0be4;
    public static final int zd_exam_doing_activity_021 = 0x7f0f0be5;
    public static final int zd_exam_doing_activity_022 = 0x7f0f0be6;
    public static final int zd_exam_doing_activity_023 = 0x7f0f0be7;
    public static final int zd_exam_doing_activity_024 = 0x7f0f0be8;
}
