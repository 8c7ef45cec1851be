package com.android.GameClientZS;

public final class R {
    public static final class array {
        public static final int test_mode = 2131034112;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon = 2130837504;
    }
    public static final class id {
        public static final int close = 2131099652;
        public static final int forget = 2131099650;
        public static final int mainLayout = 2131099648;
        public static final int report = 2131099651;
        public static final int txtView = 2131099649;
    }
    public static final class layout {
        public static final int jnicrashhandler = 2130903040;
    }
    public static final class string {
        public static final int access_token = 2130968621;
        public static final int access_token_invalid = 2130968601;
        public static final int amount = 2130968626;
        public static final int anti_addiction_query = 2130968648;
        public static final int anti_addiction_query_exception = 2130968652;
        public static final int anti_addiction_query_hint = 2130968647;
        public static final int anti_addiction_query_result_0 = 2130968649;
        public static final int anti_addiction_query_result_1 = 2130968650;
        public static final int anti_addiction_query_result_2 = 2130968651;
        public static final int app_channel = 2130968625;
        public static final int app_ext_1 = 2130968634;
        public static final int app_ext_2 = 2130968635;
        public static final int app_key = 2130968623;
        public static final int app_name = 2130968576;
        public static final int app_order_id = 2130968636;
        public static final int app_user_id = 2130968630;
        public static final int app_user_name = 2130968629;
        public static final int author_email = 2130968578;
        public static final int bbs_btn = 2130968654;
        public static final int bbs_label = 2130968655;
        public static final int bbs_post = 2130968660;
        public static final int bind = 2130968617;
        public static final int bind_phone_num = 2130968616;
        public static final int channel = 2130968594;
        public static final int clear_state = 2130968585;
        public static final int close = 2130968584;
        public static final int compay_name = 2130968677;
        public static final int compay_name_hint = 2130968678;
        public static final int consume_code = 2130968669;
        public static final int consume_code_hint = 2130968670;
        public static final int cp_id = 2130968665;
        public static final int cp_id_hint = 2130968666;
        public static final int cp_service_id = 2130968667;
        public static final int cp_service_id_hint = 2130968668;
        public static final int cp_sign = 2130968675;
        public static final int cp_sign_hint = 2130968676;
        public static final int crash_preamble = 2130968580;
        public static final int crash_subject = 2130968579;
        public static final int crashed = 2130968582;
        public static final int crashtitle = 2130968581;
        public static final int customer_service = 2130968619;
        public static final int customer_service_center = 2130968618;
        public static final int data_format_error = 2130968661;
        public static final int demo_app_name = 2130968589;
        public static final int demo_pay_app_ext1 = 2130968641;
        public static final int demo_pay_app_ext2 = 2130968642;
        public static final int demo_pay_app_name = 2130968638;
        public static final int demo_pay_app_user_name = 2130968639;
        public static final int demo_pay_product_name = 2130968640;
        public static final int email_subject = 2130968577;
        public static final int exchange_rate = 2130968627;
        public static final int fee_type = 2130968663;
        public static final int fee_type_hint = 2130968664;
        public static final int fid = 2130968671;
        public static final int fid_hint = 2130968672;
        public static final int fixed_pay = 2130968606;
        public static final int fixed_pay_bg_visible = 2130968605;
        public static final int fixed_pay_portrait = 2130968609;
        public static final int flow_test = 2130968615;
        public static final int game_exit_cancel = 2130968659;
        public static final int game_exit_msg = 2130968657;
        public static final int game_exit_ok = 2130968658;
        public static final int game_exit_title = 2130968656;
        public static final int get_log_failed = 2130968588;
        public static final int get_sdk_info = 2130968653;
        public static final int get_token_fail = 2130968643;
        public static final int get_user_fail = 2130968644;
        public static final int get_user_info_message = 2130968600;
        public static final int get_user_info_title = 2130968599;
        public static final int getting_log = 2130968586;
        public static final int landscape_flow_test = 2130968614;
        public static final int landscape_show_all = 2130968591;
        public static final int login = 2130968598;
        public static final int login_hint = 2130968597;
        public static final int nologin = 2130968596;
        public static final int not_fixed_pay = 2130968608;
        public static final int not_fixed_pay_bg_visible = 2130968607;
        public static final int notify_uri = 2130968633;
        public static final int package_id = 2130968673;
        public static final int package_id_hint = 2130968674;
        public static final int pay = 2130968637;
        public static final int pay_callback_toast = 2130968610;
        public static final int portrait_flow_test = 2130968613;
        public static final int portrait_show_all = 2130968590;
        public static final int private_key = 2130968624;
        public static final int product_id = 2130968632;
        public static final int product_name = 2130968631;
        public static final int qihoo_user_id = 2130968622;
        public static final int quit = 2130968612;
        public static final int quit_game = 2130968611;
        public static final int real_name_reg = 2130968645;
        public static final int real_name_reg_hint = 2130968646;
        public static final int report = 2130968583;
        public static final int response_type = 2130968620;
        public static final int sdk_update_btn = 2130968662;
        public static final int sdk_ver = 2130968593;
        public static final int show_all = 2130968592;
        public static final int starting_email = 2130968587;
        public static final int switch_account = 2130968604;
        public static final int switch_account_hint = 2130968603;
        public static final int test_app_name = 2130968628;
        public static final int uninitiated = 2130968595;
        public static final int user_login_cancelled = 2130968602;
    }
}
