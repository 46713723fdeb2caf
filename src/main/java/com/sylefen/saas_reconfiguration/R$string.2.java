package com.sylefen.saas_reconfiguration;

/**
 * Each constant is an Android resource ID for one string resource, packed as 0xPPTTEEEE: package
 * byte, type byte, then a 16-bit entry index. For example, scho_data_error = 2131691770 =
 * 0x7F0F08FA, which is package 0x7F, type 0x0F and entry 0x08FA. Every value in this class shares
 * the 0x7F0F prefix, so only the low 16 bits tell the entries apart. Since 0x7F leaves the sign
 * bit clear, every ID is a positive int. Pass these values to Resources.getString or
 * Context.getString; they are not the text itself.
 */
public final class R$string {
	/**
	 * The scho_ block appears at both ends of the class but keeps alphabetical ID order.
	 * scho_btn_cancel through scho_callback_001 at the bottom hold 2131691766 to 2131691768.
	 * scho_comment_input_hint holds 2131691769, just below this value, even though it is listed
	 * after scho_study_icon.
	 */
	public static final int scho_data_error = 2131691770;
	public static final int scho_js_bridge_001 = 2131691771;
	public static final int scho_loading = 2131691772;
	public static final int scho_network_error = 2131691773;
	public static final int scho_notify = 2131691774;
	public static final int scho_null_data = 2131691775;
	public static final int scho_permission_001 = 2131691776;
	public static final int scho_permission_002 = 2131691777;
	public static final int scho_permission_003 = 2131691778;
	public static final int scho_permission_004 = 2131691779;
	public static final int scho_permission_005 = 2131691780;
	public static final int scho_permission_006 = 2131691781;
	public static final int scho_permission_007 = 2131691782;
	public static final int scho_permission_008 = 2131691783;
	public static final int scho_permission_009 = 2131691784;
	public static final int scho_reply = 2131691785;
	public static final int scho_search_all = 2131691786;
	public static final int scho_search_count = 2131691787;
	public static final int scho_search_input_hint = 2131691788;
	public static final int scho_study_icon = 2131691789;
	/**
	 * This entry is out of place in source order: its value, 2131691769 (0x7F0F08F9), is one less
	 * than scho_data_error. Field order in the file has no effect on the IDs. Only the numbers
	 * matter, so keep each name on its own value when moving lines around.
	 */
	public static final int scho_comment_input_hint = 2131691769;
	/**
	 * This is the lowest ID shown. The picture_viewer_ entries go 003, 004, and the next prefix
	 * continues at 2131691395 with no gap in between.
	 */
	public static final int picture_viewer_activity_003 = 2131691393;
	public static final int picture_viewer_activity_004 = 2131691394;
	public static final int pk_award_dialog_001 = 2131691395;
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
	 * The names jump from pk_home_activity_025 to _028, but the IDs do not: 025 is 2131691419 and
	 * 028 is 2131691420. The numeric suffix in a name is only part of the label and says nothing
	 * about the ID. Never compute one constant from another by adding the suffix difference.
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
	public static final int pk_home_activity_057 = 2131691450;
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
	public static final int pk_user_info_activity_001 = 2131691465;
	public static final int pk_user_info_activity_002 = 2131691466;
	public static final int pk_user_info_activity_003 = 2131691467;
	public static final int pk_user_info_activity_004 = 2131691468;
	public static final int pk_user_info_activity_005 = 2131691469;
	public static final int pk_user_info_activity_006 = 2131691470;
	/**
	 * The names jump from _006 to _008 here, while the IDs step by one, from 2131691470 to
	 * 2131691471.
	 */
	public static final int pk_user_info_activity_008 = 2131691471;
	public static final int pk_user_info_activity_009 = 2131691472;
	public static final int post_answer_activity_001 = 2131691473;
	public static final int post_answer_activity_002 = 2131691474;
	public static final int post_answer_activity_003 = 2131691475;
	public static final int post_answer_activity_004 = 2131691476;
	public static final int post_answer_activity_005 = 2131691477;
	public static final int post_answer_activity_006 = 2131691478;
	public static final int post_answer_activity_007 = 2131691479;
	public static final int post_answer_activity_008 = 2131691480;
	public static final int post_answer_activity_009 = 2131691481;
	public static final int post_data_dialog_001 = 2131691482;
	public static final int post_data_dialog_002 = 2131691483;
	public static final int post_dialog_001 = 2131691484;
	public static final int post_dialog_002 = 2131691485;
	public static final int post_dialog_003 = 2131691486;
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
	public static final int post_question_reward_dialog_001 = 2131691497;
	public static final int post_question_reward_dialog_002 = 2131691498;
	public static final int post_question_reward_dialog_003 = 2131691499;
	public static final int post_question_reward_dialog_004 = 2131691500;
	public static final int post_question_reward_dialog_005 = 2131691501;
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
	 * The names skip from _014 to _017 while the IDs stay consecutive: 2131691515, then
	 * 2131691516.
	 */
	public static final int post_topic_activity_017 = 2131691516;
	public static final int post_topic_activity_018 = 2131691517;
	public static final int post_topic_activity_019 = 2131691518;
	public static final int post_topic_activity_020 = 2131691519;
	public static final int post_topic_activity_021 = 2131691520;
	public static final int post_topic_activity_022 = 2131691521;
	public static final int post_topic_activity_023 = 2131691522;
	public static final int post_topic_activity_024 = 2131691523;
	public static final int post_vote_activity_001 = 2131691524;
	public static final int post_vote_activity_002 = 2131691525;
	public static final int post_vote_activity_003 = 2131691526;
	public static final int post_vote_activity_004 = 2131691527;
	/**
	 * The names skip _005 and _006; the ID still follows _004's 2131691527 with 2131691528.
	 */
	public static final int post_vote_activity_007 = 2131691528;
	public static final int post_vote_activity_008 = 2131691529;
	public static final int post_vote_activity_009 = 2131691530;
	public static final int post_vote_activity_010 = 2131691531;
	public static final int post_vote_activity_011 = 2131691532;
	public static final int post_vote_activity_012 = 2131691533;
	/**
	 * The names jump from _012 to _020 with the IDs still one apart: 2131691533, then 2131691534.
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
	public static final int post_vote_choose_type_activity_001 = 2131691544;
	public static final int post_vote_choose_type_activity_002 = 2131691545;
	public static final int post_vote_choose_type_activity_003 = 2131691546;
	public static final int post_vote_choose_type_activity_004 = 2131691547;
	public static final int project_class_activity_001 = 2131691548;
	public static final int project_class_activity_002 = 2131691549;
	public static final int project_class_activity_003 = 2131691550;
	public static final int project_class_activity_004 = 2131691551;
	public static final int project_class_activity_005 = 2131691552;
	public static final int project_class_activity_006 = 2131691553;
	public static final int project_class_activity_007 = 2131691554;
	public static final int project_class_activity_008 = 2131691555;
	public static final int project_class_activity_009 = 2131691556;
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
	public static final int public_class_activity_001 = 2131691594;
	public static final int public_class_activity_002 = 2131691595;
	/**
	 * Both pull_to_refresh_ label entries sort ahead of the numbered pull_to_refresh_view_
	 * entries, so they take the lower IDs 2131691596 and 2131691597.
	 */
	public static final int pull_to_refresh_footer_pull_label = 2131691596;
	public static final int pull_to_refresh_pull_label = 2131691597;
	public static final int pull_to_refresh_view_001 = 2131691598;
	public static final int pull_to_refresh_view_002 = 2131691599;
	public static final int pull_to_refresh_view_003 = 2131691600;
	public static final int pull_to_refresh_view_004 = 2131691601;
	public static final int qrcode_result_activity_002 = 2131691602;
	public static final int qrcode_result_activity_003 = 2131691603;
	public static final int qrcode_result_activity_004 = 2131691604;
	/**
	 * The qupai_ names sort as plain strings, and the IDs follow that order from 2131691605 to
	 * 2131691612.
	 */
	public static final int qupai_color = 2131691605;
	public static final int qupai_effect_text_color = 2131691606;
	public static final int qupai_effect_text_stroke = 2131691607;
	public static final int qupai_keyboard = 2131691608;
	public static final int qupai_not_have_enough_space = 2131691609;
	public static final int qupai_slow_network_check = 2131691610;
	public static final int qupai_text_edit_completed = 2131691611;
	public static final int qupai_typeface = 2131691612;
	public static final int raffle_dialog_001 = 2131691613;
	public static final int raffle_dialog_002 = 2131691614;
	public static final int raffle_dialog_003 = 2131691615;
	public static final int raffle_history_activity_001 = 2131691616;
	public static final int raffle_history_activity_002 = 2131691617;
	public static final int raffle_history_activity_003 = 2131691618;
	public static final int raffle_history_activity_004 = 2131691619;
	public static final int raffle_result_dialog_001 = 2131691620;
	public static final int raffle_result_dialog_002 = 2131691621;
	public static final int raffle_result_dialog_003 = 2131691622;
	public static final int raffle_result_dialog_004 = 2131691623;
	public static final int raffle_result_dialog_005 = 2131691624;
	public static final int raffle_result_dialog_006 = 2131691625;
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
	public static final int read_user_list_activity_001 = 2131691638;
	public static final int read_user_list_activity_002 = 2131691639;
	public static final int read_user_list_activity_003 = 2131691640;
	public static final int receive_history_fragment_001 = 2131691641;
	public static final int receive_history_fragment_002 = 2131691642;
	public static final int receive_history_fragment_003 = 2131691643;
	public static final int receive_history_fragment_004 = 2131691644;
	/**
	 * recent holds 2131691645 between receive_history_fragment_004 and recommend_fragment_001,
	 * since "recent" sorts between those prefixes.
	 */
	public static final int recent = 2131691645;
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
	 * The names skip _017, from _016 at 2131691661 to _018 at 2131691662.
	 */
	public static final int recommend_fragment_018 = 2131691662;
	public static final int recommend_fragment_019 = 2131691663;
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
	public static final int refuse_reason_activity_001 = 2131691680;
	public static final int refuse_reason_activity_002 = 2131691681;
	public static final int refuse_reason_editor_activity_001 = 2131691682;
	public static final int refuse_reason_editor_activity_002 = 2131691683;
	public static final int refuse_reason_editor_activity_003 = 2131691684;
	public static final int refuse_reason_editor_activity_004 = 2131691685;
	public static final int refuse_reason_editor_activity_005 = 2131691686;
	public static final int refuse_reason_editor_activity_006 = 2131691687;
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
	 * sample holds 2131691748, between reset_password_activity_008 and scan_qrcode_activity_001,
	 * as its spelling puts it there in sorted order.
	 */
	public static final int sample = 2131691748;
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
	 * These three close the file but keep the lowest scho_ IDs, 2131691766 to 2131691768. The run
	 * then continues at 2131691769 with scho_comment_input_hint and at 2131691770 with
	 * scho_data_error near the top of the class.
	 */
	public static final int scho_btn_cancel = 2131691766;
	public static final int scho_btn_sure = 2131691767;
	public static final int scho_callback_001 = 2131691768;
}
