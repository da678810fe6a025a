package com.m3839.sdk.check;

public final class R {
    private R() {}

    public static final class attr {
        public static final int hykb_max_height = 2130837641;

        private attr() {}
    }

    public static final class drawable {
        public static final int hkyb_keyboard_delete = 2131099781;
        public static final int hykb_bg_default_dialog = 2131099788;
        public static final int hykb_bg_default_dialog_left_btn = 2131099789;
        public static final int hykb_bg_default_dialog_right_btn = 2131099790;
        public static final int hykb_bg_default_dialog_single_btn = 2131099791;
        public static final int hykb_bg_disable_button = 2131099792;
        public static final int hykb_bg_edit = 2131099793;
        public static final int hykb_bg_enable_button = 2131099794;
        public static final int hykb_bg_network_bad = 2131099800;
        public static final int hykb_keyboard_delete = 2131099833;
        public static final int hykb_keyboard_delete_normal = 2131099834;
        public static final int hykb_keyboard_delete_pressed = 2131099835;

        private drawable() {}
    }

    public static final class id {
        public static final int bettermovementmethod_highlight_background_span = 2131165223;
        public static final int bottom_layout = 2131165227;
        public static final int btn_paste = 2131165239;
        public static final int btn_send = 2131165241;
        public static final int cancel_txt = 2131165249;
        public static final int common_dialog_web_webView = 2131165260;
        public static final int confirm_txt = 2131165262;
        public static final int content_txt = 2131165269;
        public static final int dialog_all_layout = 2131165278;
        public static final int dialog_bottom_layout = 2131165279;
        public static final int dialog_content_layout = 2131165281;
        public static final int divider_view = 2131165283;
        public static final int edit_input = 2131165285;
        public static final int ll_input = 2131166017;
        public static final int tip_txt = 2131166368;
        public static final int title_txt = 2131166373;
        public static final int tv_public_policy = 2131166457;
        public static final int tv_warm_tip = 2131166478;

        private id() {}
    }

    public static final class layout {
        public static final int hykb_common_dialog_abstract_body = 2131296312;
        public static final int hykb_common_dialog_abstract_bottom = 2131296313;
        public static final int hykb_common_dialog_abstract_web = 2131296314;
        public static final int hykb_common_dialog_network_bad = 2131296315;
        public static final int hykb_common_dialog_tip = 2131296316;
        public static final int hykb_digit_keyboard = 2131296317;
        public static final int hykb_widget_float_pop = 2131296326;

        private layout() {}
    }

    public static final class string {
        public static final int hykb_common_anti_dialog_close = 2131492937;
        public static final int hykb_common_anti_major = 2131492938;
        public static final int hykb_common_exit = 2131492939;
        public static final int hykb_common_login_exit_game = 2131492940;
        public static final int hykb_common_login_reset = 2131492941;
        public static final int hykb_common_login_switch = 2131492942;
        public static final int hykb_common_network_bad = 2131492943;
        public static final int hykb_common_network_bad_content = 2131492944;
        public static final int hykb_common_network_bad_tips = 2131492945;
        public static final int hykb_common_not_init = 2131492946;
        public static final int hykb_common_not_login = 2131492947;
        public static final int hykb_common_param_error = 2131492948;
        public static final int hykb_common_pay_dialog_close = 2131492949;
        public static final int hykb_common_pay_good = 2131492950;
        public static final int hykb_common_pay_good_long = 2131492951;
        public static final int hykb_common_pay_limit_dialog_close = 2131492952;
        public static final int hykb_common_pay_maintenance_close = 2131492953;
        public static final int hykb_common_pay_money = 2131492954;
        public static final int hykb_common_pay_money_long = 2131492955;
        public static final int hykb_common_pay_order_id = 2131492956;
        public static final int hykb_common_pay_order_id_long = 2131492957;
        public static final int hykb_common_pay_retry_dialog_close = 2131492958;
        public static final int hykb_common_server_exception = 2131492959;
        public static final int hykb_common_sever_error_content = 2131492960;

        private string() {}
    }

    public static final class style {
        public static final int CommonDlgBottomTheme = 2131558565;
        public static final int CommonDlgTheme = 2131558566;

        private style() {}
    }

    public static final class styleable {
        public static final int HykbMaxHeightView_hykb_max_height = 0;
        public static final int[] HykbMaxHeightView = {2130837641};

        private styleable() {}
    }

    public static final class xml {
        public static final int network_security_config = 2131689479;

        private xml() {}
    }
}
