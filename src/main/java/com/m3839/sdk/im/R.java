package com.m3839.sdk.im;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int hykb_max_height = 0x7f020089;
        private attr() {
        }
    }

    public static final class drawable {
        public static final int hkyb_keyboard_delete = 0x7f060085;
        public static final int hykb_bg_anti_float_pop = 0x7f060086;
        public static final int hykb_bg_default_dialog = 0x7f06008c;
        public static final int hykb_bg_default_dialog_left_btn = 0x7f06008d;
        public static final int hykb_bg_default_dialog_right_btn = 0x7f06008e;
        public static final int hykb_bg_default_dialog_single_btn = 0x7f06008f;
        public static final int hykb_bg_disable_button = 0x7f060090;
        public static final int hykb_bg_edit = 0x7f060091;
        public static final int hykb_bg_enable_button = 0x7f060092;
        public static final int hykb_bg_network_bad = 0x7f060098;
        public static final int hykb_icon_anti_close_grey = 0x7f0600a2;
        public static final int hykb_icon_anti_switch_account = 0x7f0600a3;
        public static final int hykb_keyboard_delete = 0x7f0600b9;
        public static final int hykb_keyboard_delete_normal = 0x7f0600ba;
        public static final int hykb_keyboard_delete_pressed = 0x7f0600bb;
        public static final int hykb_switch_account = 0x7f0600c0;
        public static final int hykb_switch_account_bg = 0x7f0600c1;
        public static final int hykb_warm_tip_bg = 0x7f0600c4;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bettermovementmethod_highlight_background_span = 0x7f070027;
        public static final int bottom_layout = 0x7f07002b;
        public static final int btn_paste = 0x7f070037;
        public static final int btn_send = 0x7f070039;
        public static final int cancel_txt = 0x7f070041;
        public static final int common_dialog_web_webView = 0x7f07004c;
        public static final int confirm_txt = 0x7f07004e;
        public static final int content_txt = 0x7f070055;
        public static final int dialog_all_layout = 0x7f07005e;
        public static final int dialog_bottom_layout = 0x7f07005f;
        public static final int dialog_content_layout = 0x7f070061;
        public static final int divider_view = 0x7f070063;
        public static final int edit_input = 0x7f070065;
        public static final int iv_close = 0x7f070092;
        public static final int ll_container = 0x7f07033d;
        public static final int ll_input = 0x7f070341;
        public static final int ll_switch_account = 0x7f070346;
        public static final int tip_txt = 0x7f0704a0;
        public static final int title_txt = 0x7f0704a5;
        public static final int tv_detail = 0x7f0704d8;
        public static final int tv_public_policy = 0x7f0704f9;
        public static final int tv_public_policy_tip = 0x7f0704fa;
        public static final int tv_switch_account = 0x7f070501;
        public static final int tv_tip = 0x7f070508;
        public static final int tv_warm_tip = 0x7f07050e;
        public static final int webView = 0x7f07051a;
        private id() {
        }
    }

    public static final class layout {
        public static final int hykb_anti_dialog_anti = 0x7f090035;
        public static final int hykb_anti_dialog_real_name = 0x7f090036;
        public static final int hykb_anti_float_pop = 0x7f090037;
        public static final int hykb_common_dialog_abstract_body = 0x7f090038;
        public static final int hykb_common_dialog_abstract_bottom = 0x7f090039;
        public static final int hykb_common_dialog_abstract_web = 0x7f09003a;
        public static final int hykb_common_dialog_network_bad = 0x7f09003b;
        public static final int hykb_common_dialog_tip = 0x7f09003c;
        public static final int hykb_digit_keyboard = 0x7f09003d;
        public static final int hykb_login_web_fragment = 0x7f090040;
        public static final int hykb_widget_float_pop = 0x7f090046;
        private layout() {
        }
    }

    public static final class string {
        public static final int hykb_common_anti_dialog_close = 0x7f0c0049;
        public static final int hykb_common_anti_major = 0x7f0c004a;
        public static final int hykb_common_exit = 0x7f0c004b;
        public static final int hykb_common_login_exit_game = 0x7f0c004c;
        public static final int hykb_common_login_reset = 0x7f0c004d;
        public static final int hykb_common_login_switch = 0x7f0c004e;
        public static final int hykb_common_network_bad = 0x7f0c004f;
        public static final int hykb_common_network_bad_content = 0x7f0c0050;
        public static final int hykb_common_network_bad_tips = 0x7f0c0051;
        public static final int hykb_common_not_init = 0x7f0c0052;
        public static final int hykb_common_not_login = 0x7f0c0053;
        public static final int hykb_common_param_error = 0x7f0c0054;
        public static final int hykb_common_pay_dialog_close = 0x7f0c0055;
        public static final int hykb_common_pay_good = 0x7f0c0056;
        public static final int hykb_common_pay_good_long = 0x7f0c0057;
        public static final int hykb_common_pay_limit_dialog_close = 0x7f0c0058;
        public static final int hykb_common_pay_maintenance_close = 0x7f0c0059;
        public static final int hykb_common_pay_money = 0x7f0c005a;
        public static final int hykb_common_pay_money_long = 0x7f0c005b;
        public static final int hykb_common_pay_order_id = 0x7f0c005c;
        public static final int hykb_common_pay_order_id_long = 0x7f0c005d;
        public static final int hykb_common_pay_retry_dialog_close = 0x7f0c005e;
        public static final int hykb_common_server_exception = 0x7f0c005f;
        public static final int hykb_common_sever_error_content = 0x7f0c0060;
        private string() {
        }
    }

    public static final class style {
        public static final int CommonDlgBottomTheme = 0x7f0d00a5;
        public static final int CommonDlgTheme = 0x7f0d00a6;
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] HykbMaxHeightView = {R.attr.hykb_max_height};
        public static final int HykbMaxHeightView_hykb_max_height = 0;
        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f0f0007;
        private xml() {
        }
    }
}
