/*
 * Maps each string resource name to a fixed int identifier, so Java code can name a piece of
 * localized text by field instead of by literal. The class holds only public static final int
 * fields, and nothing here reads or writes them. Callers pass a field to Android APIs such as
 * Context.getString(int) or TextView.setText(int), and those APIs look the text up in the app's
 * resource table for the current configuration. Each value follows the Android resource ID layout:
 * the top byte 0x7f marks the app package, the next byte 0x11 marks this resource type, and the
 * low 16 bits give the entry index. Fields appear in character-code order of their names, and
 * their entry indices rise along that order.
 */
package com.quavidex.cvideo2;

/**
 * The class is final and has no methods or instance fields, so there is no state to share and no
 * call order to respect; every member is read statically, as in R$string.app_name. In Java source
 * '$' is a legal identifier character, so R$string is an ordinary class name here. An int that is
 * not an ID in the app's resource table makes Resources.getString throw
 * Resources.NotFoundException, so these fields are the values to pass rather than hand-typed
 * numbers.
 */
public final class R$string {
    /**
     * Each field is static final and set from a constant, so Java treats it as a compile-time
     * constant. Referencing classes copy the number into their own code, and the field can serve
     * as a switch case label. A change to a value here reaches only classes that are rebuilt
     * against it. Worked split: 0x7f110000 is package byte 0x7f, type byte 0x11 and entry 0x0000,
     * which is the first string entry. In decimal it is 127 * 16777216 + 17 * 65536 = 2131820544.
     */
    public static final int ActDevList_SubEd = 0x7f110000;
    public static final int ActDevList_SubNil = 0x7f110001;
    /**
     * Names are ordered by character code, not by dictionary case-folding. 'A' (65) and 'S' (83)
     * come before 'a' (97), so ActDevList_SubEd, ActDevList_SubNil and Service_Text take entries
     * 0, 1 and 2, ahead of every lowercase name. Service_Text is therefore 0x7f110002.
     */
    public static final int Service_Text = 0x7f110002;
    /**
     * The abc_ names form one run of 27 consecutive entries, from 0x003 (3) for
     * abc_action_bar_home_description to 0x01d (29) for abc_toolbar_collapse_description. In each
     * case the ID is 0x7f110000 plus the entry index, for example 0x7f110000 + 3 = 0x7f110003.
     */
    public static final int abc_action_bar_home_description = 0x7f110003;
    public static final int abc_action_bar_up_description = 0x7f110004;
    public static final int abc_action_menu_overflow_description = 0x7f110005;
    public static final int abc_action_mode_done = 0x7f110006;
    public static final int abc_activity_chooser_view_see_all = 0x7f110007;
    public static final int abc_activitychooserview_choose_application = 0x7f110008;
    public static final int abc_capital_off = 0x7f110009;
    public static final int abc_capital_on = 0x7f11000a;
    public static final int abc_menu_alt_shortcut_label = 0x7f11000b;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f11000c;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000d;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000e;
    public static final int abc_menu_function_shortcut_label = 0x7f11000f;
    public static final int abc_menu_meta_shortcut_label = 0x7f110010;
    public static final int abc_menu_shift_shortcut_label = 0x7f110011;
    public static final int abc_menu_space_shortcut_label = 0x7f110012;
    public static final int abc_menu_sym_shortcut_label = 0x7f110013;
    public static final int abc_prepend_shortcut_label = 0x7f110014;
    public static final int abc_search_hint = 0x7f110015;
    public static final int abc_searchview_description_clear = 0x7f110016;
    public static final int abc_searchview_description_query = 0x7f110017;
    public static final int abc_searchview_description_search = 0x7f110018;
    public static final int abc_searchview_description_submit = 0x7f110019;
    public static final int abc_searchview_description_voice = 0x7f11001a;
    public static final int abc_shareactionprovider_share_with = 0x7f11001b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f11001c;
    public static final int abc_toolbar_collapse_description = 0x7f11001d;
    /**
     * Because fields are ordered by name and not by feature or screen, related texts end up far
     * apart. account_title sits at entry 0x01e (30), between the abc_ run and the activity_ble_
     * entries. Look for a related message by its name, not by its position near other fields.
     */
    public static final int account_title = 0x7f11001e;
    /**
     * The activity_ble_ and activity_bleinputpsd_ names take entries 0x01f (31) through 0x02b
     * (43). Within them, a shorter name sorts before a longer name that starts with it. The same
     * rule puts activity_ble_ssidpwd_* ahead of activity_bleinputpsd_*, because '_' (95) has a
     * lower code than 'i' (105).
     */
    public static final int activity_ble_description_start_connect = 0x7f11001f;
    public static final int activity_ble_description_title1 = 0x7f110020;
    public static final int activity_ble_description_title2 = 0x7f110021;
    public static final int activity_ble_ssidpwd_inputpwd = 0x7f110022;
    public static final int activity_ble_ssidpwd_selectwifiaccount = 0x7f110023;
    public static final int activity_bleinputpsd_haspsw = 0x7f110024;
    public static final int activity_bleinputpsd_nopsw = 0x7f110025;
    public static final int activity_bleinputpsd_rememberpsw = 0x7f110026;
    public static final int activity_bleinputpsd_supportwifi = 0x7f110027;
    public static final int activity_bleinputpsd_wifiaccount_isempty = 0x7f110028;
    public static final int activity_bleinputpsd_wifiaccount_toolong = 0x7f110029;
    public static final int activity_bleinputpsd_wifipsw_isempty = 0x7f11002a;
    public static final int activity_bleinputpsd_wifipsw_toolong = 0x7f11002b;
    public static final int activity_select_country_search = 0x7f11002c;
    public static final int activity_select_country_title = 0x7f11002d;
    public static final int add = 0x7f11002e;
    public static final int add_device = 0x7f11002f;
    public static final int add_device_share = 0x7f110030;
    public static final int add_failure = 0x7f110031;
    public static final int add_share_hint = 0x7f110032;
    public static final int addresult_content1 = 0x7f110033;
    public static final int addresult_content2 = 0x7f110034;
    public static final int addresult_content3 = 0x7f110035;
    public static final int ag_sdk_cbg_root = 0x7f110036;
    /**
     * The agc_ names are kept exactly as they stand and are sorted by the characters after the
     * prefix, with digits before uppercase letters. agc_039… is entry 0x037 (55), agc_0DC… is
     * 0x038 (56), and the run ends at agc_F56… with 0x05f (95), 41 entries in all. Code that finds
     * one of them by name through Resources.getIdentifier(name, "string", packageName) must pass
     * the whole name exactly. That call returns 0 when nothing matches, and 0 is never one of the
     * IDs here.
     */
    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f110037;
    public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f110038;
    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f110039;
    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f11003a;
    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f11003b;
    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f11003c;
    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f11003d;
    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f11003e;
    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f11003f;
    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f110040;
    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f110041;
    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f110042;
    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f110043;
    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f110044;
    public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f110045;
    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f110046;
    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f110047;
    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f110048;
    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f110049;
    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f11004a;
    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f11004b;
    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f11004c;
    public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f11004d;
    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f11004e;
    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f11004f;
    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f110050;
    public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f110051;
    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f110052;
    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f110053;
    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f110054;
    public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f110055;
    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f110056;
    public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f110057;
    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f110058;
    public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f110059;
    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f11005a;
    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f11005b;
    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f11005c;
    public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f11005d;
    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f11005e;
    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f11005f;
    /**
     * agree (0x060, entry 96) and disagree (0x105, entry 261) are separate, unrelated IDs. Code
     * that shows both choices passes each field on its own. Neither ID can be derived from the
     * other by adding an offset.
     */
    public static final int agree = 0x7f110060;
    public static final int alarm = 0x7f110061;
    public static final int alarm_all_day = 0x7f110062;
    public static final int alarm_at_night = 0x7f110063;
    public static final int alarm_during_the_day = 0x7f110064;
    public static final int alarm_mute = 0x7f110065;
    public static final int alarm_sound = 0x7f110066;
    public static final int alarm_sound_and_vibrate = 0x7f110067;
    public static final int alarm_time_period = 0x7f110068;
    public static final int alarm_tip_1 = 0x7f110069;
    public static final int alarm_tip_2 = 0x7f11006a;
    public static final int alarm_tip_3 = 0x7f11006b;
    public static final int alarm_tip_4 = 0x7f11006c;
    public static final int alarm_vibrate = 0x7f11006d;
    public static final int album_view = 0x7f11006e;
    public static final int all_device = 0x7f11006f;
    public static final int answer_loading = 0x7f110070;
    public static final int ap_browse_prompt_1 = 0x7f110071;
    public static final int ap_browse_prompt_2 = 0x7f110072;
    public static final int ap_browse_prompt_3 = 0x7f110073;
    public static final int ap_browse_prompt_setting = 0x7f110074;
    public static final int ap_config = 0x7f110075;
    public static final int ap_config_desc = 0x7f110076;
    public static final int ap_config_step1 = 0x7f110077;
    public static final int ap_config_step2 = 0x7f110078;
    public static final int ap_mode_title = 0x7f110079;
    /**
     * app_name is 0x7f11007a, which is entry 122 and 2131820544 + 122 = 2131820666 in decimal, the
     * form some logs print. cvideo_app_name is a different entry, 0x0d2 (210), so the text shown
     * depends on which field the caller passes. The ID stays the same in every locale. Only the
     * text that the lookup returns changes with the device configuration.
     */
    public static final int app_name = 0x7f11007a;
    public static final int appbar_scrolling_view_behavior = 0x7f11007b;
    public static final int auto_low_resolution = 0x7f11007c;
    public static final int auto_record = 0x7f11007d;
    public static final int avatar = 0x7f11007e;
    public static final int back_to_app = 0x7f11007f;
    public static final int bk_connecting_content = 0x7f110080;
    public static final int ble_config = 0x7f110081;
    public static final int ble_config_desc = 0x7f110082;
    public static final int ble_config_next_step = 0x7f110083;
    public static final int ble_deviceconncetsucceed = 0x7f110084;
    public static final int ble_failed = 0x7f110085;
    public static final int ble_nowconnecting = 0x7f110086;
    public static final int ble_phoneanddevicenearly = 0x7f110087;
    public static final int ble_readd = 0x7f110088;
    public static final int ble_search_content_one = 0x7f110089;
    public static final int ble_search_content_two = 0x7f11008a;
    public static final int ble_search_device = 0x7f11008b;
    public static final int ble_search_retry = 0x7f11008c;
    public static final int ble_search_title = 0x7f11008d;
    public static final int bleconneting = 0x7f11008e;
    public static final int bledevicefail = 0x7f11008f;
    public static final int bottom_sheet_behavior = 0x7f110090;
    public static final int can_not_delete_playing_video = 0x7f110091;
    public static final int can_not_share_to_self = 0x7f110092;
    /**
     * cancel (0x093), dialog_cancel (0x102), crop__cancel (0x0ca), hms_cancel (0x16f),
     * mtrl_picker_cancel (0x1d6), upsdk_cancel (0x28d) and upsdk_ota_cancel (0x295) are seven
     * distinct IDs. Swapping one field for another changes which resource entry is read, even
     * where the names look alike.
     */
    public static final int cancel = 0x7f110093;
    public static final int capacity_calc = 0x7f110094;
    public static final int change_voice = 0x7f110095;
    /**
     * The three character_counter_ entries take 0x096, 0x097 and 0x098 (150 to 152). The
     * _overflowed_ variant sorts between the plain _content_description and _pattern because 'o'
     * (111) is lower than 'p' (112).
     */
    public static final int character_counter_content_description = 0x7f110096;
    public static final int character_counter_overflowed_content_description = 0x7f110097;
    public static final int character_counter_pattern = 0x7f110098;
    public static final int check_router = 0x7f110099;
    public static final int check_wifi_indicator = 0x7f11009a;
    public static final int check_wifi_password = 0x7f11009b;
    public static final int chip_text = 0x7f11009c;
    public static final int choose_from_gallery = 0x7f11009d;
    public static final int clear_text_end_icon_content_description = 0x7f11009e;
    public static final int code_error = 0x7f11009f;
    /**
     * The common_google_play_services_ names run from 0x0a0 to 0x0ae, entries 160 to 174, which is
     * 15 consecutive IDs. They are followed by common_open_on_phone and the two
     * common_signin_button_ entries at 0x0af to 0x0b1.
     */
    public static final int common_google_play_services_enable_button = 0x7f1100a0;
    public static final int common_google_play_services_enable_text = 0x7f1100a1;
    public static final int common_google_play_services_enable_title = 0x7f1100a2;
    public static final int common_google_play_services_install_button = 0x7f1100a3;
    public static final int common_google_play_services_install_text = 0x7f1100a4;
    public static final int common_google_play_services_install_title = 0x7f1100a5;
    public static final int common_google_play_services_notification_channel_name = 0x7f1100a6;
    public static final int common_google_play_services_notification_ticker = 0x7f1100a7;
    public static final int common_google_play_services_unknown_issue = 0x7f1100a8;
    public static final int common_google_play_services_unsupported_text = 0x7f1100a9;
    public static final int common_google_play_services_update_button = 0x7f1100aa;
    public static final int common_google_play_services_update_text = 0x7f1100ab;
    public static final int common_google_play_services_update_title = 0x7f1100ac;
    public static final int common_google_play_services_updating_text = 0x7f1100ad;
    public static final int common_google_play_services_wear_update_text = 0x7f1100ae;
    public static final int common_open_on_phone = 0x7f1100af;
    public static final int common_signin_button_text = 0x7f1100b0;
    public static final int common_signin_button_text_long = 0x7f1100b1;
    public static final int communicationfail = 0x7f1100b2;
    public static final int communicationsuccess = 0x7f1100b3;
    public static final int config_fail = 0x7f1100b4;
    public static final int config_method = 0x7f1100b5;
    public static final int config_next = 0x7f1100b6;
    public static final int config_success = 0x7f1100b7;
    public static final int config_title = 0x7f1100b8;
    /**
     * confirm (0x0b9), dialog_confirm (0x103), hms_confirm (0x174), mtrl_picker_confirm (0x1d7),
     * ok (0x20a) and done (0x10c) are all separate entries. Choosing among them is a caller
     * decision, and no field here links one to another.
     */
    public static final int confirm = 0x7f1100b9;
    public static final int confirm_format_storage = 0x7f1100ba;
    public static final int confirm_format_storage_tip = 0x7f1100bb;
    public static final int connect_ap = 0x7f1100bc;
    public static final int connect_ap_tip = 0x7f1100bd;
    public static final int connect_idle = 0x7f1100be;
    public static final int connect_timeout = 0x7f1100bf;
    public static final int connect_wifi = 0x7f1100c0;
    public static final int connected = 0x7f1100c1;
    public static final int connected_devices = 0x7f1100c2;
    public static final int connecting = 0x7f1100c3;
    public static final int connecting_tip = 0x7f1100c4;
    public static final int connecting_tip_2 = 0x7f1100c5;
    public static final int connection_succeeded = 0x7f1100c6;
    public static final int contact = 0x7f1100c7;
    public static final int contact_hint = 0x7f1100c8;
    public static final int contains_emoji = 0x7f1100c9;
    /**
     * The crop__ names use a double underscore and are kept as written. Java identifiers match
     * exactly, so crop_done with a single underscore would name no field here. The five crop__
     * entries take 0x0ca to 0x0ce (202 to 206).
     */
    public static final int crop__cancel = 0x7f1100ca;
    public static final int crop__done = 0x7f1100cb;
    public static final int crop__pick_error = 0x7f1100cc;
    public static final int crop__saving = 0x7f1100cd;
    public static final int crop__wait = 0x7f1100ce;
    public static final int current_reconnect_wifi = 0x7f1100cf;
    public static final int current_version = 0x7f1100d0;
    public static final int custom_time = 0x7f1100d1;
    public static final int cvideo_app_name = 0x7f1100d2;
    public static final int data_format_error = 0x7f1100d3;
    /**
     * Each db_info_ name comes just before its _t partner, because a name sorts ahead of any
     * longer name that starts with it. db_info_ip is 0x0d4 (212) and db_info_ip_t is 0x0d5 (213).
     * The same holds for the mac and ssid pairs up to 0x0d9 (217).
     */
    public static final int db_info_ip = 0x7f1100d4;
    public static final int db_info_ip_t = 0x7f1100d5;
    public static final int db_info_mac = 0x7f1100d6;
    public static final int db_info_mac_t = 0x7f1100d7;
    public static final int db_info_ssid = 0x7f1100d8;
    public static final int db_info_ssid_t = 0x7f1100d9;
    public static final int db_wifi_cur_t = 0x7f1100da;
    public static final int db_wifi_input_pwd_t1 = 0x7f1100db;
    public static final int db_wifi_input_pwd_t2 = 0x7f1100dc;
    public static final int db_wifi_scan = 0x7f1100dd;
    public static final int db_wifi_scan_list = 0x7f1100de;
    public static final int db_wifi_scan_null = 0x7f1100df;
    public static final int db_wifi_scan_retry = 0x7f1100e0;
    public static final int db_wifi_to_dev_suc = 0x7f1100e1;
    public static final int default_notification_channel_id = 0x7f1100e2;
    public static final int delete_account = 0x7f1100e3;
    public static final int delete_account_failed = 0x7f1100e4;
    public static final int delete_account_tip = 0x7f1100e5;
    public static final int delete_message_tip = 0x7f1100e6;
    public static final int delete_share = 0x7f1100e7;
    public static final int delete_share_fail = 0x7f1100e8;
    public static final int delete_share_success = 0x7f1100e9;
    public static final int delete_video_limit = 0x7f1100ea;
    public static final int device_already_offline = 0x7f1100eb;
    public static final int device_already_share = 0x7f1100ec;
    public static final int device_connect_fail = 0x7f1100ed;
    public static final int device_connect_failed = 0x7f1100ee;
    public static final int device_disconnect = 0x7f1100ef;
    public static final int device_edit_name = 0x7f1100f0;
    public static final int device_empty = 0x7f1100f1;
    public static final int device_info = 0x7f1100f2;
    public static final int device_name = 0x7f1100f3;
    public static final int device_name_example = 0x7f1100f4;
    public static final int device_no_bind = 0x7f1100f5;
    public static final int device_offline = 0x7f1100f6;
    public static final int device_ota = 0x7f1100f7;
    public static final int device_remove = 0x7f1100f8;
    public static final int device_safe = 0x7f1100f9;
    public static final int device_security = 0x7f1100fa;
    public static final int device_security_confirm = 0x7f1100fb;
    public static final int device_security_set = 0x7f1100fc;
    public static final int device_set = 0x7f1100fd;
    public static final int device_share = 0x7f1100fe;
    public static final int device_share_exit = 0x7f1100ff;
    public static final int device_share_failed = 0x7f110100;
    public static final int device_wifi = 0x7f110101;
    public static final int dialog_cancel = 0x7f110102;
    public static final int dialog_confirm = 0x7f110103;
    public static final int diff_wifi = 0x7f110104;
    public static final int disagree = 0x7f110105;
    public static final int disconnect_timeout = 0x7f110106;
    public static final int disconnected = 0x7f110107;
    public static final int disconnecting = 0x7f110108;
    public static final int discoveryfail = 0x7f110109;
    public static final int discoverying = 0x7f11010a;
    public static final int discoverysuccess = 0x7f11010b;
    public static final int done = 0x7f11010c;
    public static final int doorbell_ring = 0x7f11010d;
    public static final int doorbell_ring_tip = 0x7f11010e;
    public static final int doorbell_unscirble = 0x7f11010f;
    public static final int double_click_exit = 0x7f110110;
    public static final int download_pic = 0x7f110111;
    public static final int download_pic_fail = 0x7f110112;
    public static final int download_video = 0x7f110113;
    public static final int download_video_fail = 0x7f110114;
    public static final int edit_camera_name_failed = 0x7f110115;
    public static final int edit_name_failed = 0x7f110116;
    public static final int edit_name_title = 0x7f110117;
    public static final int empty_device_share = 0x7f110118;
    public static final int end_time = 0x7f110119;
    public static final int error_icon_content_description = 0x7f11011a;
    public static final int error_null_cursor = 0x7f11011b;
    /**
     * The exo_ names occupy one run from 0x11c to 0x141, entries 284 to 321, which is 38 IDs.
     * exo_track_surround (0x13e) comes just before exo_track_surround_5_point_1 (0x13f) and
     * exo_track_surround_7_point_1 (0x140), again because the shorter prefix sorts first.
     */
    public static final int exo_controls_fastforward_description = 0x7f11011c;
    public static final int exo_controls_fullscreen_description = 0x7f11011d;
    public static final int exo_controls_next_description = 0x7f11011e;
    public static final int exo_controls_pause_description = 0x7f11011f;
    public static final int exo_controls_play_description = 0x7f110120;
    public static final int exo_controls_previous_description = 0x7f110121;
    public static final int exo_controls_repeat_all_description = 0x7f110122;
    public static final int exo_controls_repeat_off_description = 0x7f110123;
    public static final int exo_controls_repeat_one_description = 0x7f110124;
    public static final int exo_controls_rewind_description = 0x7f110125;
    public static final int exo_controls_shuffle_off_description = 0x7f110126;
    public static final int exo_controls_shuffle_on_description = 0x7f110127;
    public static final int exo_controls_stop_description = 0x7f110128;
    public static final int exo_controls_vr_description = 0x7f110129;
    public static final int exo_download_completed = 0x7f11012a;
    public static final int exo_download_description = 0x7f11012b;
    public static final int exo_download_downloading = 0x7f11012c;
    public static final int exo_download_failed = 0x7f11012d;
    public static final int exo_download_notification_channel_name = 0x7f11012e;
    public static final int exo_download_removing = 0x7f11012f;
    public static final int exo_item_list = 0x7f110130;
    public static final int exo_track_bitrate = 0x7f110131;
    public static final int exo_track_mono = 0x7f110132;
    public static final int exo_track_resolution = 0x7f110133;
    public static final int exo_track_role_alternate = 0x7f110134;
    public static final int exo_track_role_closed_captions = 0x7f110135;
    public static final int exo_track_role_commentary = 0x7f110136;
    public static final int exo_track_role_supplementary = 0x7f110137;
    public static final int exo_track_selection_auto = 0x7f110138;
    public static final int exo_track_selection_none = 0x7f110139;
    public static final int exo_track_selection_title_audio = 0x7f11013a;
    public static final int exo_track_selection_title_text = 0x7f11013b;
    public static final int exo_track_selection_title_video = 0x7f11013c;
    public static final int exo_track_stereo = 0x7f11013d;
    public static final int exo_track_surround = 0x7f11013e;
    public static final int exo_track_surround_5_point_1 = 0x7f11013f;
    public static final int exo_track_surround_7_point_1 = 0x7f110140;
    public static final int exo_track_unknown = 0x7f110141;
    public static final int exposed_dropdown_menu_content_description = 0x7f110142;
    public static final int fab_transformation_scrim_behavior = 0x7f110143;
    public static final int fab_transformation_sheet_behavior = 0x7f110144;
    public static final int fcm_fallback_notification_channel_label = 0x7f110145;
    public static final int feedback = 0x7f110146;
    public static final int feedback_hint = 0x7f110147;
    public static final int feedback_title = 0x7f110148;
    public static final int file_uploaduserimage_fail = 0x7f110149;
    public static final int file_uploaduserimage_succee = 0x7f11014a;
    public static final int find_version = 0x7f11014b;
    public static final int firmware_is_newest = 0x7f11014c;
    public static final int firmware_ota = 0x7f11014d;
    public static final int firmware_update_prompt = 0x7f11014e;
    /**
     * Whether any of the fmd_ texts carry format placeholders is set by the text in the resource
     * files, not by anything here. When a text has placeholders, Context.getString(int, Object...)
     * fills them, while getString(int) returns the text with the placeholders left in. The seven
     * fmd_ entries run from 0x14f to 0x155 (335 to 341), and fmd_HHmm_date comes first because 'H'
     * (72) is lower than 'a' (97).
     */
    public static final int fmd_HHmm_date = 0x7f11014f;
    public static final int fmd_all_date = 0x7f110150;
    public static final int fmd_hour_ago = 0x7f110151;
    public static final int fmd_minute_ago = 0x7f110152;
    public static final int fmd_mmddyy_date = 0x7f110153;
    public static final int fmd_the_same_year = 0x7f110154;
    public static final int fmd_yesterday_hh_mm = 0x7f110155;
    public static final int format_failed = 0x7f110156;
    public static final int format_storage = 0x7f110157;
    public static final int fragment_ble_connect_open_ble = 0x7f110158;
    public static final int fragment_ble_connect_open_ble_agree = 0x7f110159;
    public static final int fragment_ble_connect_open_ble_cancel = 0x7f11015a;
    public static final int fragment_ble_description_location_permission_cancel = 0x7f11015b;
    public static final int fragment_ble_description_location_permission_location_setup = 0x7f11015c;
    public static final int fragment_ble_description_location_permission_message = 0x7f11015d;
    public static final int fragment_ble_description_location_permission_title = 0x7f11015e;
    /**
     * The weekday names are spread across the alphabet: fri 0x15f, mon 0x1c5, sat 0x24b, sun
     * 0x273, thu 0x276, tue 0x286, wed 0x2ab. Their IDs do not follow weekday order, so turning a
     * day number such as Calendar.SUNDAY (1) into one of these fields needs an explicit lookup
     * table or switch. Arithmetic on the IDs cannot do it.
     */
    public static final int fri = 0x7f11015f;
    public static final int full_date = 0x7f110160;
    public static final int g_dName = 0x7f110161;
    public static final int get_code = 0x7f110162;
    public static final int get_code_failed = 0x7f110163;
    public static final int grant_permission = 0x7f110164;
    public static final int hello_world = 0x7f110165;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110166;
    public static final int high = 0x7f110167;
    public static final int high_resolution = 0x7f110168;
    public static final int hint_input_code = 0x7f110169;
    public static final int hint_input_phone = 0x7f11016a;
    /**
     * The hms_ names fill 29 consecutive entries, from 0x16b (363) for hms_abort to 0x187 (391)
     * for hms_update_title. hms_abort comes before hms_abort_message, and hms_update before
     * hms_update_continue, because a shorter shared prefix sorts first.
     */
    public static final int hms_abort = 0x7f11016b;
    public static final int hms_abort_message = 0x7f11016c;
    public static final int hms_bindfaildlg_message = 0x7f11016d;
    public static final int hms_bindfaildlg_title = 0x7f11016e;
    public static final int hms_cancel = 0x7f11016f;
    public static final int hms_cancel_after_cancel = 0x7f110170;
    public static final int hms_cancel_install_message = 0x7f110171;
    public static final int hms_check_failure = 0x7f110172;
    public static final int hms_checking = 0x7f110173;
    public static final int hms_confirm = 0x7f110174;
    public static final int hms_download_failure = 0x7f110175;
    public static final int hms_download_no_space = 0x7f110176;
    public static final int hms_download_retry = 0x7f110177;
    public static final int hms_downloading_loading = 0x7f110178;
    public static final int hms_install = 0x7f110179;
    public static final int hms_install_after_cancel = 0x7f11017a;
    public static final int hms_install_message = 0x7f11017b;
    public static final int hms_is_spoof = 0x7f11017c;
    public static final int hms_push_channel = 0x7f11017d;
    public static final int hms_push_google = 0x7f11017e;
    public static final int hms_push_vmall = 0x7f11017f;
    public static final int hms_retry = 0x7f110180;
    public static final int hms_spoof_hints = 0x7f110181;
    public static final int hms_update = 0x7f110182;
    public static final int hms_update_continue = 0x7f110183;
    public static final int hms_update_message = 0x7f110184;
    public static final int hms_update_message_new = 0x7f110185;
    public static final int hms_update_nettype = 0x7f110186;
    public static final int hms_update_title = 0x7f110187;
    public static final int home = 0x7f110188;
    public static final int home_loading = 0x7f110189;
    public static final int home_reload = 0x7f11018a;
    public static final int horizontal_flip = 0x7f11018b;
    public static final int i_see = 0x7f11018c;
    public static final int icon_content_description = 0x7f11018d;
    public static final int image_view = 0x7f11018e;
    public static final int index_privacy = 0x7f11018f;
    public static final int index_user = 0x7f110190;
    public static final int infrared_night_vision = 0x7f110191;
    public static final int input_password = 0x7f110192;
    public static final int input_security_password = 0x7f110193;
    /**
     * ip (0x194), mac (0x1bd) and ssid (0x266) are separate from db_info_ip, db_info_mac and
     * db_info_ssid and from their _t forms. Code that shows a device's address details must choose
     * which of these IDs to pass.
     */
    public static final int ip = 0x7f110194;
    public static final int ip_camera = 0x7f110195;
    public static final int ip_camera_count = 0x7f110196;
    public static final int ipc_alias = 0x7f110197;
    public static final int ipc_alias_t = 0x7f110198;
    public static final int ipc_firmware_version = 0x7f110199;
    public static final int ipc_firmware_version_t = 0x7f11019a;
    public static final int ipc_reboot_dialog_content = 0x7f11019b;
    public static final int ipc_reboot_dialog_title = 0x7f11019c;
    public static final int ipc_rssi = 0x7f11019d;
    public static final int ipc_security_done = 0x7f11019e;
    public static final int ipc_security_pwd_error = 0x7f11019f;
    public static final int ipc_setting_lamp = 0x7f1101a0;
    public static final int ipc_setting_lamp_off = 0x7f1101a1;
    public static final int ipc_setting_lamp_on = 0x7f1101a2;
    public static final int ipc_setting_reboot = 0x7f1101a3;
    public static final int item_view_role_description = 0x7f1101a4;
    public static final int limit_exceeded = 0x7f1101a5;
    public static final int loading = 0x7f1101a6;
    public static final int loading_waiting = 0x7f1101a7;
    public static final int local_network_scan = 0x7f1101a8;
    public static final int local_network_scan_add = 0x7f1101a9;
    public static final int local_network_scan_bind_fail = 0x7f1101aa;
    public static final int local_network_scan_bind_success = 0x7f1101ab;
    public static final int local_network_scan_fail = 0x7f1101ac;
    public static final int local_network_scan_fail_reason1 = 0x7f1101ad;
    public static final int local_network_scan_fail_reason2 = 0x7f1101ae;
    public static final int local_scan_bind = 0x7f1101af;
    public static final int local_scan_bind_desc = 0x7f1101b0;
    public static final int location_service_reason = 0x7f1101b1;
    public static final int location_service_title = 0x7f1101b2;
    public static final int location_setting = 0x7f1101b3;
    public static final int login_failed = 0x7f1101b4;
    public static final int login_register = 0x7f1101b5;
    public static final int logout = 0x7f1101b6;
    public static final int logout_confirm = 0x7f1101b7;
    public static final int loop_recording = 0x7f1101b8;
    public static final int low = 0x7f1101b9;
    public static final int low_battery = 0x7f1101ba;
    public static final int low_battery_tip = 0x7f1101bb;
    public static final int low_resolution = 0x7f1101bc;
    public static final int mac = 0x7f1101bd;
    public static final int material_slider_range_end = 0x7f1101be;
    public static final int material_slider_range_start = 0x7f1101bf;
    public static final int message = 0x7f1101c0;
    public static final int message_empty = 0x7f1101c1;
    public static final int message_title = 0x7f1101c2;
    public static final int mid = 0x7f1101c3;
    public static final int mine = 0x7f1101c4;
    public static final int mon = 0x7f1101c5;
    public static final int motion_detection = 0x7f1101c6;
    public static final int motion_detection_tip = 0x7f1101c7;
    public static final int move = 0x7f1101c8;
    public static final int move_sensitive = 0x7f1101c9;
    public static final int move_tip = 0x7f1101ca;
    public static final int msg_compress_failed = 0x7f1101cb;
    public static final int msg_crop_canceled = 0x7f1101cc;
    public static final int msg_crop_failed = 0x7f1101cd;
    public static final int msg_operation_canceled = 0x7f1101ce;
    /**
     * The mtrl_ names take 35 consecutive entries, from 0x1cf (463) to 0x1f1 (497). The
     * mtrl_picker_ group inside this run starts at mtrl_picker_a11y_next_month, 0x1d3 (467), and
     * ends at mtrl_picker_toggle_to_year_selection, 0x1f1 (497).
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1101cf;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1101d0;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1101d1;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101d2;
    public static final int mtrl_picker_a11y_next_month = 0x7f1101d3;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1101d4;
    public static final int mtrl_picker_announce_current_selection = 0x7f1101d5;
    public static final int mtrl_picker_cancel = 0x7f1101d6;
    public static final int mtrl_picker_confirm = 0x7f1101d7;
    public static final int mtrl_picker_date_header_selected = 0x7f1101d8;
    public static final int mtrl_picker_date_header_title = 0x7f1101d9;
    public static final int mtrl_picker_date_header_unselected = 0x7f1101da;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1101db;
    public static final int mtrl_picker_invalid_format = 0x7f1101dc;
    public static final int mtrl_picker_invalid_format_example = 0x7f1101dd;
    public static final int mtrl_picker_invalid_format_use = 0x7f1101de;
    public static final int mtrl_picker_invalid_range = 0x7f1101df;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1101e0;
    public static final int mtrl_picker_out_of_range = 0x7f1101e1;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101e2;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101e3;
    public static final int mtrl_picker_range_header_selected = 0x7f1101e4;
    public static final int mtrl_picker_range_header_title = 0x7f1101e5;
    public static final int mtrl_picker_range_header_unselected = 0x7f1101e6;
    public static final int mtrl_picker_save = 0x7f1101e7;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1101e8;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1101e9;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1101ea;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1101eb;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1101ec;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1101ed;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1101ee;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1101ef;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1101f0;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1101f1;
    public static final int must_diff_time = 0x7f1101f2;
    public static final int mute = 0x7f1101f3;
    public static final int mute_off = 0x7f1101f4;
    public static final int mute_on = 0x7f1101f5;
    public static final int my_home = 0x7f1101f6;
    public static final int name_max_length_prompt = 0x7f1101f7;
    public static final int need_location_permission = 0x7f1101f8;
    public static final int network_error = 0x7f1101f9;
    public static final int network_unavailable = 0x7f1101fa;
    public static final int nick_name = 0x7f1101fb;
    public static final int nick_name_limit = 0x7f1101fc;
    public static final int no_day_date = 0x7f1101fd;
    public static final int no_pic = 0x7f1101fe;
    public static final int no_register = 0x7f1101ff;
    public static final int no_storage = 0x7f110200;
    public static final int no_support = 0x7f110201;
    public static final int no_video = 0x7f110202;
    public static final int not_install_qq = 0x7f110203;
    public static final int not_install_wechat = 0x7f110204;
    public static final int not_storage = 0x7f110205;
    public static final int notification_content = 0x7f110206;
    public static final int notification_deny = 0x7f110207;
    public static final int offline = 0x7f110208;
    public static final int offline_time = 0x7f110209;
    public static final int ok = 0x7f11020a;
    public static final int online = 0x7f11020b;
    public static final int only_can_share_one_pic = 0x7f11020c;
    public static final int only_can_share_one_video = 0x7f11020d;
    public static final int openauthorization = 0x7f11020e;
    public static final int ota = 0x7f11020f;
    public static final int ota_success = 0x7f110210;
    public static final int ota_upgrading = 0x7f110211;
    public static final int other = 0x7f110212;
    public static final int param_getting = 0x7f110213;
    public static final int password_toggle_content_description = 0x7f110214;
    public static final int path_password_eye = 0x7f110215;
    public static final int path_password_eye_mask_strike_through = 0x7f110216;
    public static final int path_password_eye_mask_visible = 0x7f110217;
    public static final int path_password_strike_through = 0x7f110218;
    /**
     * Each permission_ name is followed by its _desc partner: permission_camera is 0x219 and
     * permission_camera_desc is 0x21a. The location and storage pairs follow the same shape at
     * 0x21e/0x21f and 0x220/0x221. Code should still take each ID from its field and not add one
     * to the first.
     */
    public static final int permission_camera = 0x7f110219;
    public static final int permission_camera_desc = 0x7f11021a;
    public static final int permission_denied_albums = 0x7f11021c;
    public static final int permission_denied_images = 0x7f11021d;
    public static final int permission_location = 0x7f11021e;
    public static final int permission_location_desc = 0x7f11021f;
    public static final int permission_storage = 0x7f110220;
    public static final int permission_storage_desc = 0x7f110221;
    public static final int permission_tip = 0x7f110222;
    public static final int permission_tip_2 = 0x7f110223;
    public static final int permission_title = 0x7f110224;
    public static final int phone = 0x7f110225;
    public static final int phone_format_error = 0x7f110226;
    public static final int photo = 0x7f110227;
    public static final int pic = 0x7f110228;
    public static final int play_record_bottom = 0x7f110229;
    public static final int playback = 0x7f11022a;
    public static final int please_connect_hotspot = 0x7f11022b;
    public static final int please_connect_wifi = 0x7f11022c;
    public static final int please_download_google_service = 0x7f11022d;
    public static final int please_input_password = 0x7f11022e;
    public static final int please_input_security_password = 0x7f11022f;
    public static final int please_install_storage = 0x7f110230;
    public static final int please_open_location_permission = 0x7f110231;
    public static final int please_reconnect_wifi = 0x7f110232;
    public static final int please_select_video = 0x7f110233;
    public static final int privacy_policy = 0x7f110234;
    public static final int push_cat_body = 0x7f110235;
    public static final int push_cat_head = 0x7f110236;
    public static final int recently = 0x7f110237;
    public static final int reconnect_wifi_tip = 0x7f110238;
    public static final int record = 0x7f110239;
    public static final int record_empty = 0x7f11023a;
    public static final int record_permission_get = 0x7f11023b;
    public static final int record_save = 0x7f11023c;
    public static final int record_today = 0x7f11023d;
    public static final int recording = 0x7f11023e;
    public static final int refuse = 0x7f11023f;
    public static final int reload = 0x7f110240;
    public static final int remove_device_confirm = 0x7f110241;
    public static final int remove_share_confirm = 0x7f110242;
    public static final int remove_video = 0x7f110243;
    public static final int request_timeout = 0x7f110244;
    public static final int resolution = 0x7f110245;
    public static final int resolution_auto = 0x7f110246;
    public static final int retry = 0x7f110247;
    public static final int ring = 0x7f110248;
    public static final int ring_timeout = 0x7f110249;
    public static final int rule_password = 0x7f11024a;
    /**
     * Three groups here sort only by name. screenshot (0x24c) comes before screenshot_save (0x24d)
     * and screenshot_save_fail (0x24e). search is 0x24f and search_menu_title is 0x250. The two
     * select_dental_device_ entries come before select_none_pic and select_none_vid because 'd'
     * (100) is lower than 'n' (110).
     */
    public static final int sat = 0x7f11024b;
    public static final int screenshot = 0x7f11024c;
    public static final int screenshot_save = 0x7f11024d;
    public static final int screenshot_save_fail = 0x7f11024e;
    public static final int search = 0x7f11024f;
    public static final int search_menu_title = 0x7f110250;
    public static final int security_password_failed = 0x7f110251;
    public static final int select_dental_device_openble = 0x7f110252;
    public static final int select_dental_device_paired = 0x7f110253;
    public static final int select_none_pic = 0x7f110254;
    public static final int select_none_video = 0x7f110255;
    public static final int selected = 0x7f110256;
    public static final int sensitive = 0x7f110257;
    public static final int set_auto_record_failed = 0x7f110258;
    public static final int set_device = 0x7f110259;
    public static final int set_security_password_failed = 0x7f11025a;
    public static final int set_security_success = 0x7f11025b;
    public static final int share_qq = 0x7f11025c;
    public static final int share_success = 0x7f11025d;
    public static final int share_to = 0x7f11025e;
    public static final int share_wechat = 0x7f11025f;
    public static final int share_wechat_timeline = 0x7f110260;
    public static final int shared_success = 0x7f110261;
    public static final int skip = 0x7f110262;
    public static final int sound_alarm = 0x7f110263;
    public static final int sound_sensitive = 0x7f110264;
    public static final int speaker = 0x7f110265;
    public static final int ssid = 0x7f110266;
    public static final int start_ap_mode = 0x7f110267;
    public static final int start_config = 0x7f110268;
    public static final int start_speech = 0x7f110269;
    public static final int start_time = 0x7f11026a;
    public static final int status_bar_notification_info_overflow = 0x7f11026b;
    public static final int storage_normal = 0x7f11026c;
    public static final int storage_setting = 0x7f11026d;
    public static final int storage_state = 0x7f11026e;
    public static final int storage_tip = 0x7f11026f;
    public static final int submit = 0x7f110270;
    public static final int submit_failed = 0x7f110271;
    public static final int submit_success = 0x7f110272;
    public static final int sun = 0x7f110273;
    public static final int system_default_channel = 0x7f110274;
    public static final int take_photo = 0x7f110275;
    public static final int thu = 0x7f110276;
    public static final int tip_compress = 0x7f110277;
    public static final int tip_compress_failed = 0x7f110278;
    public static final int tip_delete_pic = 0x7f110279;
    public static final int tip_delete_video = 0x7f11027a;
    public static final int tip_no_camera = 0x7f11027b;
    public static final int tip_permission_camera = 0x7f11027c;
    public static final int tip_permission_camera_storage = 0x7f11027d;
    public static final int tip_permission_storage = 0x7f11027e;
    public static final int tip_stop_video = 0x7f11027f;
    public static final int tip_tips = 0x7f110280;
    public static final int tip_type_not_image = 0x7f110281;
    public static final int title_pic = 0x7f110282;
    public static final int toast_open_gps = 0x7f110283;
    public static final int token_invalid = 0x7f110284;
    public static final int try_AP = 0x7f110285;
    public static final int tue = 0x7f110286;
    public static final int updata = 0x7f110287;
    /**
     * The upsdk_ names fill 22 consecutive entries, from 0x288 (648) to 0x29d (669). The
     * upsdk_ota_ group inside them runs 0x294 to 0x298, and the upsdk_third_app_dl_ group runs
     * 0x29a to 0x29c.
     */
    public static final int upsdk_app_download_info_new = 0x7f110288;
    public static final int upsdk_app_download_installing = 0x7f110289;
    public static final int upsdk_app_size = 0x7f11028a;
    public static final int upsdk_app_version = 0x7f11028b;
    public static final int upsdk_appstore_install = 0x7f11028c;
    public static final int upsdk_cancel = 0x7f11028d;
    public static final int upsdk_checking_update_prompt = 0x7f11028e;
    public static final int upsdk_choice_update = 0x7f11028f;
    public static final int upsdk_detail = 0x7f110290;
    public static final int upsdk_getting_message_fail_prompt_toast = 0x7f110291;
    public static final int upsdk_mobile_dld_warn = 0x7f110292;
    public static final int upsdk_no_available_network_prompt_toast = 0x7f110293;
    public static final int upsdk_ota_app_name = 0x7f110294;
    public static final int upsdk_ota_cancel = 0x7f110295;
    public static final int upsdk_ota_force_cancel_new = 0x7f110296;
    public static final int upsdk_ota_notify_updatebtn = 0x7f110297;
    public static final int upsdk_ota_title = 0x7f110298;
    public static final int upsdk_storage_utils = 0x7f110299;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f11029a;
    public static final int upsdk_third_app_dl_install_failed = 0x7f11029b;
    public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f11029c;
    public static final int upsdk_update_check_no_new_version = 0x7f11029d;
    public static final int url_privacy = 0x7f11029e;
    public static final int url_user = 0x7f11029f;
    public static final int use_space = 0x7f1102a0;
    public static final int user_agreement = 0x7f1102a1;
    public static final int version_update = 0x7f1102a2;
    public static final int vertical_flip = 0x7f1102a3;
    public static final int video = 0x7f1102a4;
    public static final int video_answer = 0x7f1102a5;
    public static final int video_playback = 0x7f1102a6;
    public static final int video_playback_tip = 0x7f1102a7;
    public static final int video_sound = 0x7f1102a8;
    public static final int voice_answer = 0x7f1102a9;
    public static final int wait_ipc_info = 0x7f1102aa;
    public static final int wed = 0x7f1102ab;
    public static final int wifi_set_fail = 0x7f1102ac;
    /**
     * wifi_setting has the highest ID in the class, 0x7f1102ad, which is entry 685 and 2131820544
     * + 685 = 2131821229 in decimal. Every index here stays far below 0xffff, the largest value
     * the 16-bit entry field can hold. All values keep the top bit clear, so each one is a
     * positive int.
     */
    public static final int wifi_setting = 0x7f1102ad;
}
