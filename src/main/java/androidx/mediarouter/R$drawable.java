/*
 * Holds int constants that each name one drawable resource for code in the androidx.mediarouter
 * package, so that code refers to a drawable by a compile-time id rather than by file name.
 * Nothing here runs: the class is abstract and has only static final int fields set from literals,
 * so there is no state, no construction and no call order. A caller reads a field such as
 * mr_dialog_close_dark and passes the int to Android resource lookup, which resolves it at run
 * time. Ids use Android's packed form: a package byte, a type byte, then a 16-bit entry.
 */
package androidx.mediarouter;

/**
 * Drawable resources
 */
public abstract class R$drawable {
    /**
     * Every id in this class shares 0x7f08 in its upper 16 bits and differs only in the low 16
     * bits, so 0x7f080075 here has entry 0x0075. Each field is a static final int set from a
     * literal, so Java treats it as a constant expression and copies the value into any class that
     * reads it when that class is compiled. A changed value here does not reach such callers until
     * they are recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080075;
    public static final int abc_action_bar_item_background_material = 0x7f080076;
    public static final int abc_btn_borderless_material = 0x7f080077;
    /**
     * Values are not contiguous. This 0x7f080078 is followed on the next line by 0x7f08007a, and
     * 0x7f08007e is followed by 0x7f080080 a few lines down. Code must not find one drawable by
     * adding to or subtracting from another id; read the named field instead.
     */
    public static final int abc_btn_check_material = 0x7f080078;
    /**
     * The fields ending in 000 and 015 sit at adjacent ids, 0x7f08007a and 0x7f08007b. The number
     * in a name is part of the name only and says nothing about the id, which steps by one here,
     * not by fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08007a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08007b;
    public static final int abc_btn_colored_material = 0x7f08007c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08007d;
    public static final int abc_btn_radio_material = 0x7f08007e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080080;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080081;
    /**
     * The same holds for this pair: the names end in 00001 and 00012, yet their ids, 0x7f080082
     * and 0x7f080083, differ by one.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080082;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080083;
    /**
     * Fields are listed in name order, and in this listing the ids rise as the names do. A new
     * field placed out of that order would still compile, because Java reads each field by name
     * and not by position.
     */
    public static final int abc_cab_background_internal_bg = 0x7f080084;
    public static final int abc_cab_background_top_material = 0x7f080085;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080086;
    public static final int abc_control_background_material = 0x7f080087;
    public static final int abc_dialog_material_background = 0x7f080088;
    public static final int abc_edit_text_material = 0x7f080089;
    /**
     * Because these values are compile-time constants, they can serve as case labels in a switch
     * over drawable ids. Two fields with the same value would then clash; in this listing the
     * values strictly increase, so no two fields share one.
     */
    public static final int abc_ic_ab_back_material = 0x7f08008a;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08008b;
    public static final int abc_ic_clear_material = 0x7f08008c;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08008d;
    public static final int abc_ic_go_search_api_material = 0x7f08008e;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08008f;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080090;
    public static final int abc_ic_menu_overflow_material = 0x7f080091;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080092;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080093;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080094;
    public static final int abc_ic_search_api_material = 0x7f080095;
    /**
     * One icon name in three sizes gets three ids: 0x7f080096, 0x7f080097 and 0x7f080098. The id
     * carries no size, so code that needs another size must name the other field.
     */
    public static final int abc_ic_star_black_16dp = 0x7f080096;
    public static final int abc_ic_star_black_36dp = 0x7f080097;
    public static final int abc_ic_star_black_48dp = 0x7f080098;
    public static final int abc_ic_star_half_black_16dp = 0x7f080099;
    public static final int abc_ic_star_half_black_36dp = 0x7f08009a;
    public static final int abc_ic_star_half_black_48dp = 0x7f08009b;
    public static final int abc_ic_voice_search_api_material = 0x7f08009c;
    /**
     * The holo_dark and holo_light variants are separate entries one apart, 0x7f08009d and
     * 0x7f08009e. Which one is used depends only on which field the caller reads.
     */
    public static final int abc_item_background_holo_dark = 0x7f08009d;
    public static final int abc_item_background_holo_light = 0x7f08009e;
    public static final int abc_list_divider_material = 0x7f08009f;
    public static final int abc_list_divider_mtrl_alpha = 0x7f0800a0;
    public static final int abc_list_focused_holo = 0x7f0800a1;
    public static final int abc_list_longpressed_holo = 0x7f0800a2;
    public static final int abc_list_pressed_holo_dark = 0x7f0800a3;
    public static final int abc_list_pressed_holo_light = 0x7f0800a4;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800a5;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f0800a6;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f0800a7;
    public static final int abc_list_selector_disabled_holo_light = 0x7f0800a8;
    public static final int abc_list_selector_holo_dark = 0x7f0800a9;
    public static final int abc_list_selector_holo_light = 0x7f0800aa;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800ab;
    public static final int abc_popup_background_mtrl_mult = 0x7f0800ac;
    public static final int abc_ratingbar_indicator_material = 0x7f0800ad;
    public static final int abc_ratingbar_material = 0x7f0800ae;
    public static final int abc_ratingbar_small_material = 0x7f0800af;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800b0;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800b1;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800b2;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800b3;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800b4;
    public static final int abc_seekbar_thumb_material = 0x7f0800b5;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800b6;
    public static final int abc_seekbar_track_material = 0x7f0800b7;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800b8;
    public static final int abc_spinner_textfield_background_material = 0x7f0800b9;
    public static final int abc_switch_thumb_material = 0x7f0800ba;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800bb;
    public static final int abc_tab_indicator_material = 0x7f0800bc;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800bd;
    public static final int abc_text_cursor_material = 0x7f0800be;
    /**
     * Six text_select_handle fields pair left, middle and right with dark and light. In name order
     * dark comes before light, so each pair takes two adjacent ids, such as 0x7f0800bf and
     * 0x7f0800c0 for left.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0800bf;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f0800c0;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0800c1;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0800c2;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0800c3;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f0800c4;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800c5;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800c6;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800c7;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800c8;
    public static final int abc_textfield_search_material = 0x7f0800c9;
    /**
     * This is the last abc_ id, at 0x7f0800ca. The next field jumps to 0x7f080161, a step of 0x97,
     * and no id between the two is declared in this class.
     */
    public static final int abc_vector_test = 0x7f0800ca;
    public static final int ic_audiotrack_dark = 0x7f080161;
    public static final int ic_audiotrack_light = 0x7f080162;
    public static final int ic_checked_checkbox = 0x7f080166;
    /**
     * ic_dialog_close_dark is 0x7f080168, while the checkbox field before it is 0x7f080166, so
     * 0x7f080167 is not a field here. Likewise 0x7f08016a falls between ic_dialog_close_light and
     * ic_group_collapse_00.
     */
    public static final int ic_dialog_close_dark = 0x7f080168;
    public static final int ic_dialog_close_light = 0x7f080169;
    /**
     * The collapse fields numbered 00 to 15 are sixteen fields with consecutive ids from
     * 0x7f08016b to 0x7f08017a. In this listing, number n has id 0x7f08016b plus n; for example,
     * 15 gives 0x7f08016b + 0xf = 0x7f08017a. That relation comes only from how these values are
     * laid out, so code should still name each field.
     */
    public static final int ic_group_collapse_00 = 0x7f08016b;
    public static final int ic_group_collapse_01 = 0x7f08016c;
    public static final int ic_group_collapse_02 = 0x7f08016d;
    public static final int ic_group_collapse_03 = 0x7f08016e;
    public static final int ic_group_collapse_04 = 0x7f08016f;
    public static final int ic_group_collapse_05 = 0x7f080170;
    public static final int ic_group_collapse_06 = 0x7f080171;
    public static final int ic_group_collapse_07 = 0x7f080172;
    public static final int ic_group_collapse_08 = 0x7f080173;
    public static final int ic_group_collapse_09 = 0x7f080174;
    public static final int ic_group_collapse_10 = 0x7f080175;
    public static final int ic_group_collapse_11 = 0x7f080176;
    public static final int ic_group_collapse_12 = 0x7f080177;
    public static final int ic_group_collapse_13 = 0x7f080178;
    public static final int ic_group_collapse_14 = 0x7f080179;
    public static final int ic_group_collapse_15 = 0x7f08017a;
    /**
     * Expand 00, at 0x7f08017b, sits one above collapse 15, and the expand fields run without a
     * break to 0x7f08018a. A loop walking ids upward from collapse 00 would enter the expand set
     * after sixteen steps with no signal.
     */
    public static final int ic_group_expand_00 = 0x7f08017b;
    public static final int ic_group_expand_01 = 0x7f08017c;
    public static final int ic_group_expand_02 = 0x7f08017d;
    public static final int ic_group_expand_03 = 0x7f08017e;
    public static final int ic_group_expand_04 = 0x7f08017f;
    public static final int ic_group_expand_05 = 0x7f080180;
    public static final int ic_group_expand_06 = 0x7f080181;
    public static final int ic_group_expand_07 = 0x7f080182;
    public static final int ic_group_expand_08 = 0x7f080183;
    public static final int ic_group_expand_09 = 0x7f080184;
    public static final int ic_group_expand_10 = 0x7f080185;
    public static final int ic_group_expand_11 = 0x7f080186;
    public static final int ic_group_expand_12 = 0x7f080187;
    public static final int ic_group_expand_13 = 0x7f080188;
    public static final int ic_group_expand_14 = 0x7f080189;
    public static final int ic_group_expand_15 = 0x7f08018a;
    /**
     * Three media icons each come in dark and light, six fields from 0x7f08018d to 0x7f080192. The
     * value jumps here from 0x7f08018a on the line above.
     */
    public static final int ic_media_pause_dark = 0x7f08018d;
    public static final int ic_media_pause_light = 0x7f08018e;
    public static final int ic_media_play_dark = 0x7f08018f;
    public static final int ic_media_play_light = 0x7f080190;
    public static final int ic_media_stop_dark = 0x7f080191;
    public static final int ic_media_stop_light = 0x7f080192;
    /**
     * The connected set has numbers 00 to 30, each with a dark and a light field: sixty-two fields
     * from 0x7f080195 to 0x7f0801d2. Because dark and light interleave, the dark field for number
     * n sits at 0x7f080195 plus 2n in this listing. Number 30 gives 0x7f080195 + 0x3c =
     * 0x7f0801d1, which matches ic_mr_button_connected_30_dark.
     */
    public static final int ic_mr_button_connected_00_dark = 0x7f080195;
    public static final int ic_mr_button_connected_00_light = 0x7f080196;
    public static final int ic_mr_button_connected_01_dark = 0x7f080197;
    public static final int ic_mr_button_connected_01_light = 0x7f080198;
    public static final int ic_mr_button_connected_02_dark = 0x7f080199;
    public static final int ic_mr_button_connected_02_light = 0x7f08019a;
    public static final int ic_mr_button_connected_03_dark = 0x7f08019b;
    public static final int ic_mr_button_connected_03_light = 0x7f08019c;
    public static final int ic_mr_button_connected_04_dark = 0x7f08019d;
    public static final int ic_mr_button_connected_04_light = 0x7f08019e;
    public static final int ic_mr_button_connected_05_dark = 0x7f08019f;
    public static final int ic_mr_button_connected_05_light = 0x7f0801a0;
    public static final int ic_mr_button_connected_06_dark = 0x7f0801a1;
    public static final int ic_mr_button_connected_06_light = 0x7f0801a2;
    public static final int ic_mr_button_connected_07_dark = 0x7f0801a3;
    public static final int ic_mr_button_connected_07_light = 0x7f0801a4;
    public static final int ic_mr_button_connected_08_dark = 0x7f0801a5;
    public static final int ic_mr_button_connected_08_light = 0x7f0801a6;
    public static final int ic_mr_button_connected_09_dark = 0x7f0801a7;
    public static final int ic_mr_button_connected_09_light = 0x7f0801a8;
    public static final int ic_mr_button_connected_10_dark = 0x7f0801a9;
    public static final int ic_mr_button_connected_10_light = 0x7f0801aa;
    public static final int ic_mr_button_connected_11_dark = 0x7f0801ab;
    public static final int ic_mr_button_connected_11_light = 0x7f0801ac;
    public static final int ic_mr_button_connected_12_dark = 0x7f0801ad;
    public static final int ic_mr_button_connected_12_light = 0x7f0801ae;
    public static final int ic_mr_button_connected_13_dark = 0x7f0801af;
    public static final int ic_mr_button_connected_13_light = 0x7f0801b0;
    public static final int ic_mr_button_connected_14_dark = 0x7f0801b1;
    public static final int ic_mr_button_connected_14_light = 0x7f0801b2;
    public static final int ic_mr_button_connected_15_dark = 0x7f0801b3;
    public static final int ic_mr_button_connected_15_light = 0x7f0801b4;
    public static final int ic_mr_button_connected_16_dark = 0x7f0801b5;
    public static final int ic_mr_button_connected_16_light = 0x7f0801b6;
    public static final int ic_mr_button_connected_17_dark = 0x7f0801b7;
    public static final int ic_mr_button_connected_17_light = 0x7f0801b8;
    public static final int ic_mr_button_connected_18_dark = 0x7f0801b9;
    public static final int ic_mr_button_connected_18_light = 0x7f0801ba;
    public static final int ic_mr_button_connected_19_dark = 0x7f0801bb;
    public static final int ic_mr_button_connected_19_light = 0x7f0801bc;
    public static final int ic_mr_button_connected_20_dark = 0x7f0801bd;
    public static final int ic_mr_button_connected_20_light = 0x7f0801be;
    public static final int ic_mr_button_connected_21_dark = 0x7f0801bf;
    public static final int ic_mr_button_connected_21_light = 0x7f0801c0;
    public static final int ic_mr_button_connected_22_dark = 0x7f0801c1;
    public static final int ic_mr_button_connected_22_light = 0x7f0801c2;
    public static final int ic_mr_button_connected_23_dark = 0x7f0801c3;
    public static final int ic_mr_button_connected_23_light = 0x7f0801c4;
    public static final int ic_mr_button_connected_24_dark = 0x7f0801c5;
    public static final int ic_mr_button_connected_24_light = 0x7f0801c6;
    public static final int ic_mr_button_connected_25_dark = 0x7f0801c7;
    public static final int ic_mr_button_connected_25_light = 0x7f0801c8;
    public static final int ic_mr_button_connected_26_dark = 0x7f0801c9;
    public static final int ic_mr_button_connected_26_light = 0x7f0801ca;
    public static final int ic_mr_button_connected_27_dark = 0x7f0801cb;
    public static final int ic_mr_button_connected_27_light = 0x7f0801cc;
    public static final int ic_mr_button_connected_28_dark = 0x7f0801cd;
    public static final int ic_mr_button_connected_28_light = 0x7f0801ce;
    public static final int ic_mr_button_connected_29_dark = 0x7f0801cf;
    public static final int ic_mr_button_connected_29_light = 0x7f0801d0;
    public static final int ic_mr_button_connected_30_dark = 0x7f0801d1;
    public static final int ic_mr_button_connected_30_light = 0x7f0801d2;
    /**
     * The connecting set repeats the same shape, numbers 00 to 30 with dark and light, starting at
     * 0x7f0801d3, one past the last connected field, and ending at 0x7f080210. Light for number n
     * is 0x7f0801d4 plus 2n here, so number 12 gives 0x7f0801d4 + 24 = 0x7f0801ec, which matches
     * ic_mr_button_connecting_12_light.
     */
    public static final int ic_mr_button_connecting_00_dark = 0x7f0801d3;
    public static final int ic_mr_button_connecting_00_light = 0x7f0801d4;
    public static final int ic_mr_button_connecting_01_dark = 0x7f0801d5;
    public static final int ic_mr_button_connecting_01_light = 0x7f0801d6;
    public static final int ic_mr_button_connecting_02_dark = 0x7f0801d7;
    public static final int ic_mr_button_connecting_02_light = 0x7f0801d8;
    public static final int ic_mr_button_connecting_03_dark = 0x7f0801d9;
    public static final int ic_mr_button_connecting_03_light = 0x7f0801da;
    public static final int ic_mr_button_connecting_04_dark = 0x7f0801db;
    public static final int ic_mr_button_connecting_04_light = 0x7f0801dc;
    public static final int ic_mr_button_connecting_05_dark = 0x7f0801dd;
    public static final int ic_mr_button_connecting_05_light = 0x7f0801de;
    public static final int ic_mr_button_connecting_06_dark = 0x7f0801df;
    public static final int ic_mr_button_connecting_06_light = 0x7f0801e0;
    public static final int ic_mr_button_connecting_07_dark = 0x7f0801e1;
    public static final int ic_mr_button_connecting_07_light = 0x7f0801e2;
    public static final int ic_mr_button_connecting_08_dark = 0x7f0801e3;
    public static final int ic_mr_button_connecting_08_light = 0x7f0801e4;
    public static final int ic_mr_button_connecting_09_dark = 0x7f0801e5;
    public static final int ic_mr_button_connecting_09_light = 0x7f0801e6;
    public static final int ic_mr_button_connecting_10_dark = 0x7f0801e7;
    public static final int ic_mr_button_connecting_10_light = 0x7f0801e8;
    public static final int ic_mr_button_connecting_11_dark = 0x7f0801e9;
    public static final int ic_mr_button_connecting_11_light = 0x7f0801ea;
    public static final int ic_mr_button_connecting_12_dark = 0x7f0801eb;
    public static final int ic_mr_button_connecting_12_light = 0x7f0801ec;
    public static final int ic_mr_button_connecting_13_dark = 0x7f0801ed;
    public static final int ic_mr_button_connecting_13_light = 0x7f0801ee;
    public static final int ic_mr_button_connecting_14_dark = 0x7f0801ef;
    public static final int ic_mr_button_connecting_14_light = 0x7f0801f0;
    public static final int ic_mr_button_connecting_15_dark = 0x7f0801f1;
    public static final int ic_mr_button_connecting_15_light = 0x7f0801f2;
    public static final int ic_mr_button_connecting_16_dark = 0x7f0801f3;
    public static final int ic_mr_button_connecting_16_light = 0x7f0801f4;
    public static final int ic_mr_button_connecting_17_dark = 0x7f0801f5;
    public static final int ic_mr_button_connecting_17_light = 0x7f0801f6;
    public static final int ic_mr_button_connecting_18_dark = 0x7f0801f7;
    public static final int ic_mr_button_connecting_18_light = 0x7f0801f8;
    public static final int ic_mr_button_connecting_19_dark = 0x7f0801f9;
    public static final int ic_mr_button_connecting_19_light = 0x7f0801fa;
    public static final int ic_mr_button_connecting_20_dark = 0x7f0801fb;
    public static final int ic_mr_button_connecting_20_light = 0x7f0801fc;
    public static final int ic_mr_button_connecting_21_dark = 0x7f0801fd;
    public static final int ic_mr_button_connecting_21_light = 0x7f0801fe;
    public static final int ic_mr_button_connecting_22_dark = 0x7f0801ff;
    public static final int ic_mr_button_connecting_22_light = 0x7f080200;
    public static final int ic_mr_button_connecting_23_dark = 0x7f080201;
    public static final int ic_mr_button_connecting_23_light = 0x7f080202;
    public static final int ic_mr_button_connecting_24_dark = 0x7f080203;
    public static final int ic_mr_button_connecting_24_light = 0x7f080204;
    public static final int ic_mr_button_connecting_25_dark = 0x7f080205;
    public static final int ic_mr_button_connecting_25_light = 0x7f080206;
    public static final int ic_mr_button_connecting_26_dark = 0x7f080207;
    public static final int ic_mr_button_connecting_26_light = 0x7f080208;
    public static final int ic_mr_button_connecting_27_dark = 0x7f080209;
    public static final int ic_mr_button_connecting_27_light = 0x7f08020a;
    public static final int ic_mr_button_connecting_28_dark = 0x7f08020b;
    public static final int ic_mr_button_connecting_28_light = 0x7f08020c;
    public static final int ic_mr_button_connecting_29_dark = 0x7f08020d;
    public static final int ic_mr_button_connecting_29_light = 0x7f08020e;
    /**
     * This is the last numbered field of the connecting set. The unnumbered button fields after it
     * continue directly from 0x7f080211.
     */
    public static final int ic_mr_button_connecting_30_dark = 0x7f08020f;
    public static final int ic_mr_button_connecting_30_light = 0x7f080210;
    public static final int ic_mr_button_disabled_dark = 0x7f080211;
    public static final int ic_mr_button_disabled_light = 0x7f080212;
    public static final int ic_mr_button_disconnected_dark = 0x7f080213;
    public static final int ic_mr_button_disconnected_light = 0x7f080214;
    /**
     * ic_mr_button_grey has no dark or light partner in this class, unlike the button fields just
     * above it.
     */
    public static final int ic_mr_button_grey = 0x7f080215;
    /**
     * The id jumps from 0x7f080215 to 0x7f08021f here, a step of ten. ic_unchecked_checkbox is far
     * from ic_checked_checkbox at 0x7f080166, because the order follows the full names.
     */
    public static final int ic_unchecked_checkbox = 0x7f08021f;
    public static final int ic_vol_mute = 0x7f080220;
    /**
     * Name order, not dark/light pairing, sets these ids. speaker_dark is 0x7f080221, then
     * speaker_group_dark and speaker_group_light take 0x7f080222 and 0x7f080223, and speaker_light
     * only gets 0x7f080224. The two speaker variants are therefore three apart rather than
     * adjacent.
     */
    public static final int ic_vol_type_speaker_dark = 0x7f080221;
    public static final int ic_vol_type_speaker_group_dark = 0x7f080222;
    public static final int ic_vol_type_speaker_group_light = 0x7f080223;
    public static final int ic_vol_type_speaker_light = 0x7f080224;
    public static final int ic_vol_type_tv_dark = 0x7f080225;
    public static final int ic_vol_type_tv_light = 0x7f080226;
    public static final int ic_vol_unmute = 0x7f080227;
    /**
     * The mr_ run starts here at 0x7f08024d, after a jump of 0x26 from ic_vol_unmute at
     * 0x7f080227.
     */
    public static final int mr_button_connected_dark = 0x7f08024d;
    public static final int mr_button_connected_light = 0x7f08024e;
    public static final int mr_button_connecting_dark = 0x7f08024f;
    public static final int mr_button_connecting_light = 0x7f080250;
    /**
     * mr_button_dark and mr_button_light each have a _static field sorted right after them, giving
     * 0x7f080251, 0x7f080252, 0x7f080253 and 0x7f080254. A caller picks the plain or the static
     * form by field name alone.
     */
    public static final int mr_button_dark = 0x7f080251;
    public static final int mr_button_dark_static = 0x7f080252;
    public static final int mr_button_light = 0x7f080253;
    public static final int mr_button_light_static = 0x7f080254;
    /**
     * The six mr_cast fields run from 0x7f080255 to 0x7f08025a and have no dark or light variant
     * in this class.
     */
    public static final int mr_cast_checkbox = 0x7f080255;
    public static final int mr_cast_group_seekbar_track = 0x7f080256;
    public static final int mr_cast_mute_button = 0x7f080257;
    public static final int mr_cast_route_seekbar_track = 0x7f080258;
    public static final int mr_cast_stop = 0x7f080259;
    public static final int mr_cast_thumb = 0x7f08025a;
    public static final int mr_dialog_close_dark = 0x7f08025b;
    public static final int mr_dialog_close_light = 0x7f08025c;
    public static final int mr_dialog_material_background_dark = 0x7f08025d;
    public static final int mr_dialog_material_background_light = 0x7f08025e;
    public static final int mr_group_collapse = 0x7f08025f;
    public static final int mr_group_expand = 0x7f080260;
    /**
     * These media fields repeat the ic_media_ names under the mr_ prefix with their own ids,
     * 0x7f080261 to 0x7f080266 against 0x7f08018d to 0x7f080192. Swapping one field for its
     * counterpart changes which resource is looked up.
     */
    public static final int mr_media_pause_dark = 0x7f080261;
    public static final int mr_media_pause_light = 0x7f080262;
    public static final int mr_media_play_dark = 0x7f080263;
    public static final int mr_media_play_light = 0x7f080264;
    public static final int mr_media_stop_dark = 0x7f080265;
    public static final int mr_media_stop_light = 0x7f080266;
    public static final int mr_vol_type_audiotrack_dark = 0x7f080267;
    public static final int mr_vol_type_audiotrack_light = 0x7f080268;
    /**
     * A jump from 0x7f080268 to 0x7f080274 opens the notification run, which fills 0x7f080274 to
     * 0x7f08027f with twelve consecutive ids.
     */
    public static final int notification_action_background = 0x7f080274;
    public static final int notification_bg = 0x7f080275;
    public static final int notification_bg_low = 0x7f080276;
    public static final int notification_bg_low_normal = 0x7f080277;
    public static final int notification_bg_low_pressed = 0x7f080278;
    public static final int notification_bg_normal = 0x7f080279;
    public static final int notification_bg_normal_pressed = 0x7f08027a;
    public static final int notification_icon_background = 0x7f08027b;
    public static final int notification_template_icon_bg = 0x7f08027c;
    public static final int notification_template_icon_low_bg = 0x7f08027d;
    public static final int notification_tile_bg = 0x7f08027e;
    public static final int notify_panel_notification_icon_bg = 0x7f08027f;
    /**
     * The last two fields jump from 0x7f08027f to 0x7f08033d, and tooltip_frame_light at
     * 0x7f08033e is the highest id in the class. A new field keeps every id distinct only if its
     * value differs from all of those above.
     */
    public static final int tooltip_frame_dark = 0x7f08033d;
    public static final int tooltip_frame_light = 0x7f08033e;
}
