package com.minerex.extlib;

public final class R {
	
	public static final class string {
		public static final int script_collect_uploaded = 0x7f0802d6;
		public static final int script_collect_kill_app = 0x7f0802d3;
		public static final int script_collect_upload_none = 0x7f0802d5;
		public static final int script_collect_upload_error = 0x7f0802d4;
		public static final int script_collect_uploading = 0x7f0802d7;
		
		public static final int plugin_ad_downloading = 0x7f08029e;
		public static final int plugin_download_update_data = 0x7f0802a5;
		public static final int plugin_download_data_error = 0x7f0802a3;
		public static final int plugin_download_no_network = 0x7f0802a4;
		public static final int plugin_dialog_no_wifi_title = 0x7f0802a2;
    	public static final int plugin_dialog_no_wifi_msg = 0x7f0802a1;
    	public static final int plugin_dialog_network_btn1 = 0x7f08029f;
    	public static final int plugin_dialog_network_btn2 = 0x7f0802a0;
    	public static final int plugin_installer = 0x7f0802a6;
    	
    	
    	public static final int scw_current_event_size_tv = 0x7f0802d8;
    	public static final int scw_grab_tv = 0x7f0802db;
    	public static final int scw_upload_tv = 0x7f0802e0;
    	public static final int scw_uploaded_tv = 0x7f0802e1;
    	public static final int scw_hint_tv = 0x7f0802dc;
    	
    	public static final int scw_top1_decor_type_tv = 0x7f0802dd;
    	public static final int scw_top2_decor_type_tv = 0x7f0802de;
    	public static final int scw_top2_decors_tv = 0x7f0802df;
    	public static final int scw_event_type_tv = 0x7f0802da;
    	public static final int scw_event_tv = 0x7f0802d9;
    	public static final int scw_window_tv = 0x7f0802e4;
    	public static final int scw_window_size_tv = 0x7f0802e3;
    	public static final int scw_window_current_tv = 0x7f0802e2;
    	
    	
    	public static final int down_load_text = 0x7f080166;
    	public static final int owner_name = 0x7f08028a;
    	public static final int parse_text = 0x7f08028b;
    	
    	public static final int noApplications = 0x7f080284;
    	
    	public static final int choose = 0x7f08014a;
    	public static final int choose_empty = 0x7f08014b;
	}

	public static final class drawable {
		public static final int color_progressbar_download_app = 0x7f0200ff;
		public static final int main_progressbar_download = 0x7f020651;
		public static final int down_app_mainbtn_bg_def = 0x7f020145;
		public static final int down_app_mainbtn_bg_per = 0x7f020146;
		public static final int down_app_btn_mainbg_sel = 0x7f020144;
		public static final int icon_ad = 0x7f020479;
		public static final int icon_close = 0x7f02049a;
		
		
		public static final int close_ad_btn = 0x7f0200ee;
		public static final int ad_bg_black = 0x7f020056;
		public static final int empty_photo = 0x7f02018c;
		
		public static final int page_indicator = 0x7f020668;
		public static final int page_indicator_focused = 0x7f020669;
		
		public static final int ic_select_pre = 0x7f020473;
		public static final int ic_select_next = 0x7f020472;
		//大中小
		public static final int ic_show = 0x7f020474;
		public static final int ic_small_ad = 0x7f020475;
		public static final int ic_middle_ad = 0x7f020471;
		public static final int ic_big_ad = 0x7f02046b;
		public static final int ic_banner = 0x7f02046a;
		public static final int bg_big = 0x7f020082;
		public static final int bg_small = 0x7f0200ab;
		
		public static final int ic_confirm = 0x7f02046c;
		public static final int ic_confirm_pre = 0x7f02046d;
		public static final int ic_delete = 0x7f02046e;
		public static final int ic_delete_pre = 0x7f02046f;
		
		public static final int bg_confirm = 0x7f02008b;
		public static final int bg_confirm_pre = 0x7f02008c;
		public static final int bg_use = 0x7f0200b4;
		public static final int bg_select_ad = 0x7f0200a5;
		public static final int bg_select_ad_pre = 0x7f0200a6;

		public static final int btn_back = 0x7f0200c3;
		public static final int iag_delete_iv = 0x7f020467;
		
		public static final int shape_get_color = 0x7f020708;
		public static final int shape_icon_bg = 0x7f02070a;
		public static final int shape_chose_ad = 0x7f020701;
		public static final int shape_chose_ad_no_data = 0x7f020702;
		
		
		public static final int ext_shape_rectangle_bg = 0x7f02019a;
		public static final int ext_shape_rectangle_toast = 0x7f02019e;
		public static final int ext_shape_rectangle_green = 0x7f02019d;
		public static final int ext_selector_alert_dialog_btn1 = 0x7f020198;
		public static final int ext_selector_alert_dialog_btn2 = 0x7f020199;
		public static final int ext_green_def = 0x7f020196;
		public static final int ext_green_pre = 0x7f020197;
		public static final int ext_shape_rectangle_btn1bg = 0x7f02019b;
		public static final int ext_shape_rectangle_btn2bg = 0x7f02019c;
		public static final int plugin_selector_script_collect_window_blue = 0x7f02067c;
		public static final int plugin_shape_rectangle_blue = 0x7f02067d;
	}

	public static final class id {
		public static final int ext_btn_clear = 0x7f0f036c;
		public static final int ext_btn_submit = 0x7f0f036d;
		public static final int ext_btn_submit_result = 0x7f0f036a;
		public static final int ext_btn_event_type = 0x7f0f0368;
		public static final int ext_btn_view_type = 0x7f0f0369;
		public static final int ext_btn_obtain_dialog = 0x7f0f036b;
		public static final int ext_btn_x_value = 0x7f0f0366;
		public static final int ext_btn_y_value = 0x7f0f0367;
		public static final int ext_small_window_layout = 0x7f0f0365;
		
		
		public static final int ext_zkAdStubWrapper = 0x7f0f0356;
		public static final int ext_PageIndicator = 0x7f0f0358;
		public static final int ext_viewGroup = 0x7f0f0359;
		public static final int ext_line_v = 0x7f0f0386;
		
		public static final int ext_im_main = 0x7f0f0353;
		public static final int ext_parent_group = 0x7f0f0354;
		public static final int ext_iv_back = 0x7f0f036e;
		public static final int ext_Pager = 0x7f0f0357;
		public static final int ext_close_ad_btn = 0x7f0f035a;
		public static final int ext_top_layout = 0x7f0f035b;
		public static final int ext_back_tv = 0x7f0f035c;
		public static final int ext_close_btn = 0x7f0f035d;
		public static final int ext_ll_image = 0x7f0f035f;
		
		public static final int ext_iv_select_ad = 0x7f0f0360;
		public static final int ext_ll_ad_confirm = 0x7f0f0361;
		public static final int ext_iv_ad_select_confirm = 0x7f0f0363;
		
		public static final int ext_iv_ad_select_delete = 0x7f0f0362;
		
		public static final int ext_content = 0x7f0f0355;
		public static final int ext_rl_def_ad = 0x7f0f0379;
		public static final int ext_text1 = 0x7f0f038b;
		public static final int ext_text2 = 0x7f0f038c;

		public static final int ext_lv_ad_list = 0x7f0f036f;
		public static final int ext_chose_bg_lay=0x7f0f0370;
		public static final int ext_tv_progress = 0x7f0f0364;
		public static final int ext_iv_bg_unselect = 0x7f0f0371;
		public static final int ext_iv_bg_select = 0x7f0f0372;
		public static final int ext_iv_collect_color_back = 0x7f0f0375;
		public static final int ext_btn_collect_color = 0x7f0f0373;
		public static final int ext_btn_chose_confirm = 0x7f0f0374;
		public static final int ext_iv_collect_color = 0x7f0f0378;
		public static final int ext_image_layout = 0x7f0f0377;
		public static final int ext_iv_ad_icon = 0x7f0f037a;
		public static final int ext_edit_old = 0x7f0f0376;
		
		
		public static final int ext_rl_ad_dynamic = 0x7f0f037c;
		public static final int ext_tv_ad_title = 0x7f0f037b;
		public static final int ext_btn1_tv = 0x7f0f0384;
		public static final int ext_btn2_tv = 0x7f0f0385;
		public static final int ext_btn_ll = 0x7f0f0383;
		public static final int ext_iv_ad = 0x7f0f039b;
		public static final int ext_fl_bottom_dynamic = 0x7f0f037d;
		public static final int ext_iv_banner_icon = 0x7f0f037e;
		public static final int ext_iv_banner_name = 0x7f0f037f;
		public static final int ext_iv_img_src = 0x7f0f0381;
		public static final int ext_fl_img_src = 0x7f0f0380;
		public static final int ext_iv_close = 0x7f0f039c;
		public static final int ext_iv_select_style = 0x7f0f039a;
		public static final int ext_iv_one_image = 0x7f0f03a5;
		public static final int ext_tv_bg_color_for_download_layout = 0x7f0f03a4;
		
		
		public static final int ext_web_view = 0x7f0f035e;
		public static final int ext_tv_tip = 0x7f0f039d;
		public static final int ext_banner_layout = 0x7f0f039f;
		public static final int ext_icon_view = 0x7f0f03a0;
		public static final int ext_tv_title = 0x7f0f03a1;
		public static final int ext_tv_use = 0x7f0f039e;
		public static final int ext_close_img = 0x7f0f03aa;
		public static final int ext_tv_style_name= 0x7f0f0399;
		
		public static final int ext_down_app = 0x7f0f03a2;
		public static final int ext_child_right_progress_green = 0x7f0f03a3;
		public static final int ext_open_text = 0x7f0f03ab;
		
		public static final int ext_download_progress = 0x7f0f0388;
		public static final int ext_download_update_data = 0x7f0f0389;
		public static final int ext_icon_img = 0x7f0f03a9;
		public static final int ext_toast_text = 0x7f0f03a8;
		public static final int ext_msg_tv = 0x7f0f0387;
		public static final int ext_icon = 0x7f0f038a;
		public static final int ext_title_text = 0x7f0f03ac;
		
		public static final int iv_screen = 0x7f0f03a6;
		public static final int time_layout = 0x7f0f03a7;
		
		
		//////////////数据收集窗口/////////////////////////////////
		public static final int ext_title_tv = 0x7f0f0382;
		public static final int ext_scw_upload_tv=0x7f0f038d;
		public static final int ext_scw_event_type_tv = 0x7f0f0391;
		public static final int ext_scw_top1_decor_type_tv = 0x7f0f0394;
		public static final int ext_scw_top1_decor_tv = 0x7f0f0395;
		public static final int ext_scw_top2_decor_type_tv = 0x7f0f0396;
		public static final int ext_scw_top2_decor_tv = 0x7f0f0397;
		public static final int ext_scw_hint_tv = 0x7f0f0398;
		public static final int ext_scw_grab_tv=0x7f0f038e;
		public static final int ext_scw_window_current_tv=0x7f0f038f;
		public static final int ext_scw_window_size_tv=0x7f0f0390;
		public static final int ext_scw_current_event_size_tv=0x7f0f0392;
		public static final int ext_scw_event_tv=0x7f0f0393;
		

	}

	public static final class layout {
		public static final int ext_float_chose_window = 0x7f0300cc;
		public static final int ext_float_collect_color = 0x7f0300cd;
		public static final int ext_resolve_list_item = 0x7f0300d2;
		public static final int ext_style_item = 0x7f0300d4;
		public static final int ext_view_plugin_ad_toast = 0x7f0300d9;
		
		public static final int ext_view_bg_toast = 0x7f0300d8;
		public static final int ext_float_ad_window_small = 0x7f0300cb;
		public static final int ext_float_window_small = 0x7f0300ce;
		
		//////////////广告/////////////////////////////////
		public static final int ext_dynamic_ad_view = 0x7f0300c8;
		public static final int ext_dynamic_ad_webview = 0x7f0300c9;
		public static final int ext_float_ad_window = 0x7f0300ca;
		
		
		//////////////广告/////////////////////////////////
		public static final int ext_view_ad_banner = 0x7f0300d6;
		public static final int ext_view_ad_screen = 0x7f0300d7;

		public static final int ext_plugin_alert_dialog = 0x7f0300d0;
		
		
		//////////////插件下载统一管理入口/////////////////////////////////
		public static final int ext_plugin_download_master_activity = 0x7f0300d1;
		
		public static final int ext_plugin_ad_activity = 0x7f0300cf;
		
		public static final int ext_tip_window = 0x7f0300d5;
		//////////////数据收集窗口/////////////////////////////////
		public static final int ext_script_collect_window = 0x7f0300d3;
		
		//////////////push通知/////////////////////////////////
		public static final int ext_custom_notification = 0x7f0300c6;
		public static final int ext_custom_notification_lite = 0x7f0300c7;
		
	}

	public static final class anim {
		public static final int alpha_enter = 0x7f04000a;
		public static final int alpha_exit = 0x7f04000b;
	}

	public static final class style {
		public static final int CX_TransparentTheme=0x7f0a00db;
		public static final int DimDialog = 0x7f0a00e6;
		public static final int ProgressBar_Download_Main = 0x7f0a00f0;
		public static final int ProgressBar_Download_App = 0x7f0a00ef;
		public static final int VAAlertTheme = 0x7f0a014c;
		public static final int VATheme = 0x7f0a014d;
		public static final int dialogstyle = 0x7f0a01b5;
		public static final int notification_button = 0x7f0a01dd;
		public static final int notification_layout = 0x7f0a01de;
		
		
	}

	public static final class dimen {
		public static final int sp32 = 0x7f090195;
		public static final int sp19 = 0x7f090194;
		public static final int sp18 = 0x7f090193;
		public static final int sp15 = 0x7f090192;
		public static final int dp6_5 = 0x7f090135;
		
		
		public static final int dp260 = 0x7f09012d;
		public static final int dp160 = 0x7f090129;
		
		
		public static final int dp48 = 0x7f090133;
		public static final int dp36 = 0x7f090131;
		public static final int dp34 = 0x7f090130;
		
		public static final int dp30 = 0x7f09012f;
		public static final int dp18 = 0x7f09012b;
		public static final int dp24 = 0x7f09012c;
		public static final int dp5 = 0x7f090134;
		public static final int dp0_7 = 0x7f090125;
		
		public static final int dp12 = 0x7f090127;
		public static final int dp16 = 0x7f090128;
		

		public static final int dp0 = 0x7f090124;
		public static final int dp1 = 0x7f090126;
		public static final int dp177 = 0x7f09012a;
		public static final int dp3 = 0x7f09012e;
		public static final int dp4 = 0x7f090132;
		
		public static final int match_parent = 0x7f090179;
		
		
		public static final int notification_panel_width = 0x7f09018b;
		public static final int standard_notification_panel_width = 0x7f090196;
		
		public static final int notification_padding = 0x7f09018a;
		public static final int notification_side_padding = 0x7f09018c;
		public static final int notification_max_height = 0x7f090187;
		public static final int notification_min_height = 0x7f090189;
		public static final int notification_mid_height = 0x7f090188;

	}

	public static final class color {
		public static final int main_top_text_def = 0x7f0e0152;
		public static final int main_down = 0x7f0e014e;
		public static final int white = 0x7f0e01c5;
		public static final int blue = 0x7f0e002c;
		
		
		
		public static final int green_btn = 0x7f0e00c5;
		public static final int bule = 0x7f0e003b;
		public static final int red = 0x7f0e017e;

		public static final int down_maintext_sel = 0x7f0e01e5;
		public static final int text_colors = 0x7f0e01a8;
		public static final int cdd1177ff = 0x7f0e004a;
		
		public static final int tx_co = 0x7f0e01bb;
		public static final int cdd009dff = 0x7f0e0049;
		public static final int c99cccccc = 0x7f0e0042;
		public static final int cf2ffffff = 0x7f0e004b;
		public static final int c333333 = 0x7f0e0041;
		public static final int c009dff = 0x7f0e0040;
		public static final int ad_bg = 0x7f0e0007;
		
		public static final int bg_cf_tc = 0x7f0e001b;
		public static final int bg_pg_pc = 0x7f0e001d;
		public static final int black = 0x7f0e001e;
		public static final int down_pro_main = 0x7f0e00a3;
	}
	
	public static final class array {
		//////////////数据库创建脚本相关的sql/////////////////////////////////////////////////////////////
        public static final int CREATE_TABLE_SQL = 0x7f0d0000;
        public static final int UPDATE_TABLE_SQL_V2 = 0x7f0d0002;
        public static final int UPDATE_TABLE_SQL_V3 = 0x7f0d0003;
        public static final int UPDATE_TABLE_SQL_V4 = 0x7f0d0004;
        public static final int UPDATE_TABLE_SQL_V5 = 0x7f0d0005;
        public static final int  UPDATE_TABLE_SQL_V6 = 0x7f0d0006;
        public static final int DATABASE_INFO = 0x7f0d0001;
    }

	public static final class integer {
		public static final int config_maxResolverActivityColumns = 0x7f0c0008;
	}

}
