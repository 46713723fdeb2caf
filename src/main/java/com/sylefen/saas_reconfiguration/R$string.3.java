package com.sylefen.saas_reconfiguration;

/**
 * String resource IDs for this package, one int per name, passed to calls such as
 * Context.getString(int). Each value follows the Android layout 0xPPTTEEEE: package byte 0x7f,
 * type byte 0x0f shared by every entry here, and a 16-bit entry index. The indexes run without a
 * gap from 0x0a76 to 0x0be8, 371 values for 371 names, assigned in sorted name order.
 */
public final class R$string {

    /**
     * Placement is alphabetical, not by prefix group: tracks takes 0x7f0f0a8d, between
     * topic_up_user_activity_001 (0x0a8c) and tx_video_player_001 (0x0a8e). Adding, removing or
     * renaming any name therefore shifts the ID of every name that sorts after it. Refer to these
     * constants, never to the literal numbers, and don't store an ID anywhere that must outlive a
     * rebuild.
     */
    public static final int tracks = 0x7f0f0a8d;

    /**
     * Consecutive names get consecutive indexes: topic_adapter_001 is 0x0a76, so topic_adapter_009
     * is 0x0a76 + 8 = 0x0a7e, and topic_fragment_001 takes the next value, 0x0a7f.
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
     * These are static final ints, so Java copies the values into every class that uses them at
     * compile time. A class built against an older copy of this file keeps the old numbers until
     * it is compiled again.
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
    public static final int topic_up_user_activity_001 = 0x7f0f0a8c;

    /**
     * tx_ sorts after tracks because 'x' comes after 'r'. type_font_activity_001 comes after this
     * group because 'x' sorts before 'y'.
     */
    public static final int tx_video_player_001 = 0x7f0f0a8e;
    public static final int tx_video_player_002 = 0x7f0f0a8f;
    public static final int tx_video_player_003 = 0x7f0f0a90;
    public static final int tx_video_player_004 = 0x7f0f0a91;

    /**
     * The numeric suffix in the name skips 005, but the IDs do not skip: 004 is 0x7f0f0a91 and 006
     * is 0x7f0f0a92. A suffix number cannot be turned into an ID by arithmetic.
     */
    public static final int tx_video_player_006 = 0x7f0f0a92;
    public static final int tx_video_player_007 = 0x7f0f0a93;
    public static final int tx_video_player_008 = 0x7f0f0a94;
    public static final int tx_video_player_009 = 0x7f0f0a95;
    public static final int tx_video_player_010 = 0x7f0f0a96;

    public static final int type_font_activity_001 = 0x7f0f0a97;

    /**
     * The ucrop_ names keep their own naming style, but they are ordered and numbered by the same
     * rule as every other name here.
     */
    public static final int ucrop_error_input_data_is_absent = 0x7f0f0a98;
    public static final int ucrop_label_edit_photo = 0x7f0f0a99;
    public static final int ucrop_label_original = 0x7f0f0a9a;
    public static final int ucrop_menu_crop = 0x7f0f0a9b;
    public static final int ucrop_mutate_exception_hint = 0x7f0f0a9c;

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
     * upload_data_ sorts before uploader_ because '_' (0x5F) is lower than 'e' (0x65). For the
     * same reason, upload_id_photo_ also falls before uploader_impl_.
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
     * The suffix jumps from 014 to 016, yet the index simply continues: 014 is 0x0ab3 and 016 is
     * 0x0ab4.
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
     * uploader_ comes after every upload_ name and before upsdk_, since 'l' sorts before 's' at
     * the fourth letter.
     */
    public static final int uploader_impl_001 = 0x7f0f0ad3;
    public static final int uploader_impl_002 = 0x7f0f0ad4;

    /**
     * The upsdk_ names sit in the same alphabetical sequence, so their IDs (0x0ad5 to 0x0ae4,
     * sixteen values) move whenever an earlier name changes.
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
     * user_info_ sorts before utils_ because 's' comes before 't' at the second letter.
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
    /**
     * The entry index carries from 0x0aff to 0x0b00 here. Only the low 16 bits change; the package
     * byte 0x7f and type byte 0x0f stay the same. Because the index field is 16 bits, one type can
     * hold at most 0x10000 entries.
     */
    public static final int user_info_activity_028 = 0x7f0f0b00;
    public static final int user_info_activity_029 = 0x7f0f0b01;
    public static final int user_info_activity_030 = 0x7f0f0b02;
    public static final int user_info_activity_031 = 0x7f0f0b03;
    public static final int user_info_activity_032 = 0x7f0f0b04;

    public static final int utils_001 = 0x7f0f0b05;

    /**
     * v_cache comes before vdec because '_' sorts before 'd'. Both sort after utils_001 and before
     * the video_ group.
     */
    public static final int v_cache = 0x7f0f0b06;
    public static final int vdec = 0x7f0f0b07;

    public static final int video_activity_001 = 0x7f0f0b08;
    public static final int video_activity_002 = 0x7f0f0b09;
    public static final int video_activity_003 = 0x7f0f0b0a;

    public static final int video_element_view_holder_001 = 0x7f0f0b0b;
    public static final int video_element_view_holder_002 = 0x7f0f0b0c;

    public static final int video_player_activity_001 = 0x7f0f0b0d;
    public static final int video_player_activity_002 = 0x7f0f0b0e;
    public static final int video_player_activity_003 = 0x7f0f0b0f;

    public static final int video_select_activity_001 = 0x7f0f0b10;
    public static final int video_select_activity_002 = 0x7f0f0b11;
    public static final int video_select_activity_003 = 0x7f0f0b12;
    public static final int video_select_activity_004 = 0x7f0f0b13;
    public static final int video_select_activity_005 = 0x7f0f0b14;
    public static final int video_select_activity_006 = 0x7f0f0b15;
    public static final int video_select_activity_007 = 0x7f0f0b16;
    public static final int video_select_activity_008 = 0x7f0f0b17;

    public static final int video_viewer_activity_001 = 0x7f0f0b18;

    public static final int welcome_activity_001 = 0x7f0f0b19;
    public static final int welcome_activity_002 = 0x7f0f0b1a;
    public static final int welcome_activity_003 = 0x7f0f0b1b;

    public static final int wifi_check_in_dialog_001 = 0x7f0f0b1c;
    public static final int wifi_check_in_dialog_002 = 0x7f0f0b1d;
    public static final int wifi_check_in_dialog_003 = 0x7f0f0b1e;
    public static final int wifi_check_in_dialog_004 = 0x7f0f0b1f;
    public static final int wifi_check_in_dialog_005 = 0x7f0f0b20;

    /**
     * work_ names come before worker_ names, since '_' is lower than 'e'. worker_ names in turn
     * come before workstation_, since 'e' sorts before 's'.
     */
    public static final int work_notice_activity_001 = 0x7f0f0b21;

    public static final int work_remark_activity_001 = 0x7f0f0b22;
    public static final int work_remark_activity_002 = 0x7f0f0b23;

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

    public static final int worker_adapter_001 = 0x7f0f0b36;
    public static final int worker_adapter_002 = 0x7f0f0b37;
    public static final int worker_adapter_003 = 0x7f0f0b38;
    public static final int worker_adapter_004 = 0x7f0f0b39;
    public static final int worker_adapter_005 = 0x7f0f0b3a;

    public static final int worker_select_activity_001 = 0x7f0f0b3b;
    public static final int worker_select_activity_002 = 0x7f0f0b3c;
    public static final int worker_select_activity_003 = 0x7f0f0b3d;
    public static final int worker_select_activity_004 = 0x7f0f0b3e;
    public static final int worker_select_activity_005 = 0x7f0f0b3f;
    public static final int worker_select_activity_006 = 0x7f0f0b40;
    public static final int worker_select_activity_007 = 0x7f0f0b41;
    public static final int worker_select_activity_008 = 0x7f0f0b42;

    /**
     * The suffix skips 009, but 008 is 0x0b42 and 010 is 0x0b43, so the IDs stay contiguous.
     */
    public static final int worker_select_activity_010 = 0x7f0f0b43;
    public static final int worker_select_activity_011 = 0x7f0f0b44;
    public static final int worker_select_activity_012 = 0x7f0f0b45;
    public static final int worker_select_activity_013 = 0x7f0f0b46;
    public static final int worker_select_activity_014 = 0x7f0f0b47;
    public static final int worker_select_activity_015 = 0x7f0f0b48;

    public static final int worker_select_user_list_activity_001 = 0x7f0f0b49;
    public static final int worker_select_user_list_activity_002 = 0x7f0f0b4a;
    public static final int worker_select_user_list_activity_003 = 0x7f0f0b4b;
    public static final int worker_select_user_list_activity_004 = 0x7f0f0b4c;

    public static final int workstation_activity_001 = 0x7f0f0b4d;

    public static final int workstation_add_tagging_activity_001 = 0x7f0f0b4e;
    public static final int workstation_add_tagging_activity_002 = 0x7f0f0b4f;
    public static final int workstation_add_tagging_activity_003 = 0x7f0f0b50;
    public static final int workstation_add_tagging_activity_004 = 0x7f0f0b51;
    public static final int workstation_add_tagging_activity_005 = 0x7f0f0b52;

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
     * The suffix skips 022: 021 is 0x0b67 and 023 is 0x0b68. This group therefore covers 51 IDs,
     * from 0x0b53 to 0x0b85, not 52.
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

    public static final int workstation_history_activity_001 = 0x7f0f0b96;
    public static final int workstation_history_activity_002 = 0x7f0f0b97;
    public static final int workstation_history_activity_003 = 0x7f0f0b98;

    public static final int workstation_history_list_adapter_001 = 0x7f0f0b99;
    public static final int workstation_history_list_adapter_002 = 0x7f0f0b9a;
    public static final int workstation_history_list_adapter_003 = 0x7f0f0b9b;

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
     * x_list_view_ names sort before xlistview_ names because '_' (0x5F) is lower than 'l' (0x6C).
     * The two groups therefore stay apart even though their words are similar.
     */
    public static final int x_list_view_footer_001 = 0x7f0f0bc7;
    public static final int x_list_view_footer_002 = 0x7f0f0bc8;
    public static final int x_list_view_footer_003 = 0x7f0f0bc9;
    public static final int x_list_view_footer_004 = 0x7f0f0bca;

    public static final int x_list_view_header_001 = 0x7f0f0bcb;
    public static final int x_list_view_header_002 = 0x7f0f0bcc;

    public static final int xlistview_footer_hint_normal = 0x7f0f0bcd;
    public static final int xlistview_header_hint_loading = 0x7f0f0bce;
    public static final int xlistview_header_hint_normal = 0x7f0f0bcf;
    public static final int xlistview_header_last_time = 0x7f0f0bd0;

    /**
     * 24 names from 0x0bd1 to 0x0be8: 0xd1 + 23 = 0xe8.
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
    /**
     * Highest ID in this class. A new name sorting after this one would take 0x7f0f0be9, and one
     * sorting anywhere before it would move this entry up by one.
     */
    public static final int zd_exam_doing_activity_024 = 0x7f0f0be8;

}
