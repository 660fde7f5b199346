package com.talnovio.qwm;

public final class R {
    public static final class anim {
        public static final int fade_in = 0x7f040000;
        public static final int fade_out = 0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int color1 = 0x7f050000;
        public static final int color2 = 0x7f050001;
        public static final int color3 = 0x7f050002;
        public static final int color4 = 0x7f050003;
        public static final int color5 = 0x7f050004;
        public static final int color6 = 0x7f050005;
        public static final int grey = 0x7f050007;
        public static final int white = 0x7f050006;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }
    public static final class drawable {
        public static final int bg_b = 0x7f020000;
        public static final int bg_b1 = 0x7f020001;
        public static final int bg_b12 = 0x7f020002;
        public static final int bg_b2 = 0x7f020003;
        public static final int bg_b3 = 0x7f020004;
        public static final int bg_b4 = 0x7f020005;
        public static final int bg_b5 = 0x7f020006;
        public static final int bg_b_pressed = 0x7f020007;
        public static final int bg_blue = 0x7f020008;
        public static final int bg_blue1 = 0x7f020009;
        public static final int bg_blue11 = 0x7f02000a;
        public static final int bg_blue2 = 0x7f02000b;
        public static final int bg_blue3 = 0x7f02000c;
        public static final int bg_footer = 0x7f02000d;
        public static final int bg_fresh = 0x7f02000e;
        public static final int bg_greyline = 0x7f02000f;
        public static final int bg_header = 0x7f020010;
        public static final int bg_header2 = 0x7f020011;
        public static final int bg_header3 = 0x7f020012;
        public static final int bg_list_blue = 0x7f020013;
        public static final int bg_list_bottom_blue = 0x7f020014;
        public static final int bg_list_bottom_blue2 = 0x7f020015;
        public static final int bg_list_bottom_red = 0x7f020016;
        public static final int bg_list_footer_blue = 0x7f020017;
        public static final int bg_list_footer_red = 0x7f020018;
        public static final int bg_list_head_blue = 0x7f020019;
        public static final int bg_list_head_red = 0x7f02001a;
        public static final int bg_list_middle_blue = 0x7f02001b;
        public static final int bg_list_middle_red = 0x7f02001c;
        public static final int bg_list_red = 0x7f02001d;
        public static final int bg_r = 0x7f02001e;
        public static final int bg_r1 = 0x7f02001f;
        public static final int bg_r2 = 0x7f020020;
        public static final int bg_r3 = 0x7f020021;
        public static final int bg_r4 = 0x7f020022;
        public static final int bg_r5 = 0x7f020023;
        public static final int bg_r_pressed = 0x7f020024;
        public static final int bg_red = 0x7f020025;
        public static final int bg_red1 = 0x7f020026;
        public static final int bg_red11 = 0x7f020027;
        public static final int bg_red2 = 0x7f020028;
        public static final int bg_red3 = 0x7f020029;
        public static final int bg_so = 0x7f02002a;
        public static final int bg_so2 = 0x7f02002b;
        public static final int bg_so2_selected = 0x7f02002c;
        public static final int bg_so_b1 = 0x7f02002d;
        public static final int bg_so_b2 = 0x7f02002e;
        public static final int bg_so_b3 = 0x7f02002f;
        public static final int bg_so_b4 = 0x7f020030;
        public static final int bg_so_boy = 0x7f020031;
        public static final int bg_so_boy2 = 0x7f020032;
        public static final int bg_so_boy2_selected = 0x7f020033;
        public static final int bg_so_boy_selected = 0x7f020034;
        public static final int bg_so_btn = 0x7f020035;
        public static final int bg_so_content = 0x7f020036;
        public static final int bg_so_girl = 0x7f020037;
        public static final int bg_so_girl2 = 0x7f020038;
        public static final int bg_so_girl2_selected = 0x7f020039;
        public static final int bg_so_girl_selected = 0x7f02003a;
        public static final int bg_so_ql = 0x7f02003b;
        public static final int bg_so_ql2 = 0x7f02003c;
        public static final int bg_so_ql2_selected = 0x7f02003d;
        public static final int bg_so_ql_selected = 0x7f02003e;
        public static final int bg_so_r1 = 0x7f02003f;
        public static final int bg_so_selected = 0x7f020040;
        public static final int bg_so_two = 0x7f020041;
        public static final int bg_so_two2 = 0x7f020042;
        public static final int bg_start = 0x7f020043;
        public static final int btn_about = 0x7f020044;
        public static final int btn_about_pressed = 0x7f020045;
        public static final int btn_about_selector = 0x7f020046;
        public static final int btn_back = 0x7f020047;
        public static final int btn_back_pressed = 0x7f020048;
        public static final int btn_back_selector = 0x7f020049;
        public static final int btn_bg = 0x7f02004a;
        public static final int btn_bg_pressed = 0x7f02004b;
        public static final int btn_bottom = 0x7f02004c;
        public static final int btn_bottom_pressed = 0x7f02004d;
        public static final int btn_bottom_selector = 0x7f02004e;
        public static final int btn_change_selector = 0x7f02004f;
        public static final int btn_footer_blue_selector = 0x7f020050;
        public static final int btn_footer_red_selector = 0x7f020051;
        public static final int btn_left_selector = 0x7f020052;
        public static final int btn_ql_selector = 0x7f020053;
        public static final int btn_right_selector = 0x7f020054;
        public static final int btn_selector = 0x7f020055;
        public static final int btn_so = 0x7f020056;
        public static final int btn_so_pressed = 0x7f020057;
        public static final int btn_so_selector = 0x7f020058;
        public static final int btn_type1 = 0x7f020059;
        public static final int btn_type1_pressed = 0x7f02005a;
        public static final int btn_type1_selector = 0x7f02005b;
        public static final int btn_type2 = 0x7f02005c;
        public static final int btn_type2_pressed = 0x7f02005d;
        public static final int btn_type2_selector = 0x7f02005e;
        public static final int btn_type3 = 0x7f02005f;
        public static final int btn_type3_pressed = 0x7f020060;
        public static final int btn_type3_selector = 0x7f020061;
        public static final int btn_type4 = 0x7f020062;
        public static final int btn_type4_pressed = 0x7f020063;
        public static final int btn_type4_selector = 0x7f020064;
        public static final int btn_type5 = 0x7f020065;
        public static final int btn_type5_pressed = 0x7f020066;
        public static final int btn_type5_selector = 0x7f020067;
        public static final int btn_type6 = 0x7f020068;
        public static final int btn_type6_pressed = 0x7f020069;
        public static final int btn_type6_selector = 0x7f02006a;
        public static final int btn_zs_selector = 0x7f02006b;
        public static final int circular_blue = 0x7f02006c;
        public static final int circular_red = 0x7f02006d;
        public static final int custom_progress_draw_blue = 0x7f02006e;
        public static final int custom_progress_draw_red = 0x7f02006f;
        public static final int foot_line = 0x7f020070;
        public static final int ic_launcher = 0x7f020071;
        public static final int icon_app = 0x7f020072;
        public static final int icon_app2 = 0x7f020073;
        public static final int icon_back = 0x7f020074;
        public static final int icon_back_pressed = 0x7f020075;
        public static final int icon_boy = 0x7f020076;
        public static final int icon_boy_white = 0x7f020077;
        public static final int icon_fresh = 0x7f020078;
        public static final int icon_girl = 0x7f020079;
        public static final int icon_girl_white = 0x7f02007a;
        public static final int icon_head = 0x7f02007b;
        public static final int icon_header_about = 0x7f02007c;
        public static final int icon_header_about_pressed = 0x7f02007d;
        public static final int icon_jptj = 0x7f02007e;
        public static final int icon_left = 0x7f02007f;
        public static final int icon_left_pressed = 0x7f020080;
        public static final int icon_left_white = 0x7f020081;
        public static final int icon_line1 = 0x7f020082;
        public static final int icon_line2 = 0x7f020083;
        public static final int icon_logo = 0x7f020084;
        public static final int icon_love = 0x7f020085;
        public static final int icon_name = 0x7f020086;
        public static final int icon_pen = 0x7f020087;
        public static final int icon_percent_blue1 = 0x7f020088;
        public static final int icon_percent_blue2 = 0x7f020089;
        public static final int icon_percent_blue3 = 0x7f02008a;
        public static final int icon_percent_blue4 = 0x7f02008b;
        public static final int icon_percent_blue5 = 0x7f02008c;
        public static final int icon_percent_red1 = 0x7f02008d;
        public static final int icon_percent_red2 = 0x7f02008e;
        public static final int icon_percent_red3 = 0x7f02008f;
        public static final int icon_percent_red4 = 0x7f020090;
        public static final int icon_percent_red5 = 0x7f020091;
        public static final int icon_right = 0x7f020092;
        public static final int icon_right_pressed = 0x7f020093;
        public static final int icon_right_white = 0x7f020094;
        public static final int icon_sojg = 0x7f020095;
        public static final int icon_sojgql = 0x7f020096;
        public static final int icon_switch_line = 0x7f020097;
        public static final int icon_up = 0x7f020098;
        public static final int icon_up_red = 0x7f020099;
        public static final int icon_zs = 0x7f02009a;
        public static final int line_v = 0x7f02009b;
        public static final int list_line = 0x7f02009c;
        public static final int text_wm = 0x7f02009d;
        public static final int toolbar_bg_black_press = 0x7f02009e;
        public static final int xlistview_arrow = 0x7f02009f;
        public static final int zs_blue_1 = 0x7f0200a0;
        public static final int zs_blue_2 = 0x7f0200a1;
        public static final int zs_red_1 = 0x7f0200a2;
        public static final int zs_red_2 = 0x7f0200a3;
        public static final int zs_so = 0x7f0200a4;
    }
    public static final class id {
        public static final int action_settings = 0x7f0a008d;
        public static final int blue_left = 0x7f0a001c;
        public static final int blue_right = 0x7f0a001d;
        public static final int body = 0x7f0a0004;
        public static final int body_about = 0x7f0a0005;
        public static final int body_btn = 0x7f0a000c;
        public static final int body_msg = 0x7f0a000a;
        public static final int body_right = 0x7f0a0009;
        public static final int bottom_so = 0x7f0a0058;
        public static final int btn_0 = 0x7f0a007b;
        public static final int btn_1 = 0x7f0a007c;
        public static final int btn_change = 0x7f0a0033;
        public static final int btn_left = 0x7f0a0029;
        public static final int btn_right = 0x7f0a002b;
        public static final int btn_round1 = 0x7f0a0042;
        public static final int btn_round10 = 0x7f0a0055;
        public static final int btn_round11 = 0x7f0a0056;
        public static final int btn_round12 = 0x7f0a0057;
        public static final int btn_round2 = 0x7f0a0045;
        public static final int btn_round3 = 0x7f0a0048;
        public static final int btn_round4 = 0x7f0a004b;
        public static final int btn_round5 = 0x7f0a004f;
        public static final int btn_round6 = 0x7f0a0050;
        public static final int btn_round7 = 0x7f0a0051;
        public static final int btn_round8 = 0x7f0a0052;
        public static final int btn_round9 = 0x7f0a0054;
        public static final int btn_so = 0x7f0a000d;
        public static final int btn_text = 0x7f0a0034;
        public static final int edit_so = 0x7f0a0036;
        public static final int edit_so_boy = 0x7f0a0038;
        public static final int edit_so_girl = 0x7f0a005c;
        public static final int edit_text = 0x7f0a003a;
        public static final int footer = 0x7f0a0022;
        public static final int footer_icon = 0x7f0a0023;
        public static final int footer_publisher = 0x7f0a0024;
        public static final int footer_so = 0x7f0a0059;
        public static final int footer_so_text = 0x7f0a005a;
        public static final int footer_version = 0x7f0a0025;
        public static final int header = 0x7f0a0000;
        public static final int header_icon = 0x7f0a0002;
        public static final int header_title = 0x7f0a0003;
        public static final int icon_header_app = 0x7f0a0010;
        public static final int icon_header_back = 0x7f0a0001;
        public static final int icon_header_so = 0x7f0a0027;
        public static final int image = 0x7f0a0079;
        public static final int image_boy_white = 0x7f0a0080;
        public static final int image_change = 0x7f0a0035;
        public static final int image_girl_white = 0x7f0a007f;
        public static final int image_icon1 = 0x7f0a0069;
        public static final int image_icon2 = 0x7f0a006d;
        public static final int image_line = 0x7f0a002c;
        public static final int image_persents = 0x7f0a0063;
        public static final int img_line_v = 0x7f0a0074;
        public static final int img_logo = 0x7f0a005d;
        public static final int img_pen = 0x7f0a003e;
        public static final int img_text = 0x7f0a005e;
        public static final int layout = 0x7f0a000f;
        public static final int layout_main = 0x7f0a007a;
        public static final int line_b1 = 0x7f0a0012;
        public static final int line_b2 = 0x7f0a0013;
        public static final int line_b3 = 0x7f0a0014;
        public static final int line_b4 = 0x7f0a0015;
        public static final int line_b5 = 0x7f0a0016;
        public static final int line_group = 0x7f0a0011;
        public static final int line_r1 = 0x7f0a0017;
        public static final int line_r2 = 0x7f0a0018;
        public static final int line_r3 = 0x7f0a0019;
        public static final int line_r4 = 0x7f0a001a;
        public static final int line_r5 = 0x7f0a001b;
        public static final int list_description = 0x7f0a0040;
        public static final int list_description1 = 0x7f0a0043;
        public static final int list_description2 = 0x7f0a0046;
        public static final int list_description3 = 0x7f0a0049;
        public static final int list_description4 = 0x7f0a004c;
        public static final int list_diver = 0x7f0a0071;
        public static final int list_header = 0x7f0a003d;
        public static final int list_item = 0x7f0a0070;
        public static final int list_item2 = 0x7f0a0072;
        public static final int list_item_boy = 0x7f0a0073;
        public static final int list_item_girl = 0x7f0a0075;
        public static final int list_item_img_boy = 0x7f0a0077;
        public static final int list_item_img_girl = 0x7f0a0078;
        public static final int list_line1 = 0x7f0a0041;
        public static final int list_line2 = 0x7f0a004e;
        public static final int list_line3 = 0x7f0a0053;
        public static final int list_middle = 0x7f0a0067;
        public static final int list_name = 0x7f0a003f;
        public static final int list_name1 = 0x7f0a0044;
        public static final int list_name2 = 0x7f0a0047;
        public static final int list_name3 = 0x7f0a004a;
        public static final int list_name4 = 0x7f0a004d;
        public static final int list_rounds = 0x7f0a003c;
        public static final int loading_text = 0x7f0a002f;
        public static final int middle_rl1 = 0x7f0a0068;
        public static final int middle_rl2 = 0x7f0a006c;
        public static final int myGallery = 0x7f0a002a;
        public static final int pbar = 0x7f0a002e;
        public static final int progress = 0x7f0a007d;
        public static final int red_left = 0x7f0a0020;
        public static final int red_right = 0x7f0a001f;
        public static final int result_name = 0x7f0a0062;
        public static final int result_name_middle = 0x7f0a007e;
        public static final int result_persents = 0x7f0a0066;
        public static final int rl_big = 0x7f0a0026;
        public static final int rl_change = 0x7f0a0032;
        public static final int rl_icons = 0x7f0a0076;
        public static final int rl_list = 0x7f0a0030;
        public static final int rl_progress = 0x7f0a002d;
        public static final int rl_slide = 0x7f0a0028;
        public static final int rl_so_boy = 0x7f0a0037;
        public static final int rl_so_girl = 0x7f0a005b;
        public static final int round_boy = 0x7f0a001e;
        public static final int round_girl = 0x7f0a0021;
        public static final int so_bg1 = 0x7f0a0060;
        public static final int so_bg2 = 0x7f0a0061;
        public static final int so_middle = 0x7f0a003b;
        public static final int so_results = 0x7f0a005f;
        public static final int text1 = 0x7f0a0007;
        public static final int text11 = 0x7f0a000e;
        public static final int text12 = 0x7f0a000b;
        public static final int text2 = 0x7f0a0008;
        public static final int textView1 = 0x7f0a0065;
        public static final int textView2 = 0x7f0a0064;
        public static final int text_boy_name = 0x7f0a0082;
        public static final int text_desc = 0x7f0a006e;
        public static final int text_girl_name = 0x7f0a0081;
        public static final int text_name = 0x7f0a006a;
        public static final int text_result_desc = 0x7f0a006f;
        public static final int text_result_name = 0x7f0a006b;
        public static final int title1 = 0x7f0a0006;
        public static final int xListView = 0x7f0a0031;
        public static final int xlistview_footer_content = 0x7f0a0083;
        public static final int xlistview_footer_hint_img = 0x7f0a0086;
        public static final int xlistview_footer_hint_textview = 0x7f0a0085;
        public static final int xlistview_footer_progressbar = 0x7f0a0084;
        public static final int xlistview_header_arrow = 0x7f0a008b;
        public static final int xlistview_header_content = 0x7f0a0087;
        public static final int xlistview_header_hint_textview = 0x7f0a0089;
        public static final int xlistview_header_progressbar = 0x7f0a008c;
        public static final int xlistview_header_text = 0x7f0a0088;
        public static final int xlistview_header_time = 0x7f0a008a;
        public static final int zs_so = 0x7f0a0039;
    }
    public static final class layout {
        public static final int activity_about = 0x7f030000;
        public static final int activity_main = 0x7f030001;
        public static final int activity_name_recommend = 0x7f030002;
        public static final int activity_so_blue = 0x7f030003;
        public static final int activity_so_blue_result = 0x7f030004;
        public static final int activity_so_red = 0x7f030005;
        public static final int activity_so_red_result = 0x7f030006;
        public static final int activity_start = 0x7f030007;
        public static final int blue_header = 0x7f030008;
        public static final int blue_list_item = 0x7f030009;
        public static final int lovers_list_item = 0x7f03000a;
        public static final int pic_text = 0x7f03000b;
        public static final int popwindow = 0x7f03000c;
        public static final int popwindow2 = 0x7f03000d;
        public static final int progress = 0x7f03000e;
        public static final int red_header = 0x7f03000f;
        public static final int red_list_header = 0x7f030010;
        public static final int xlistview_footer = 0x7f030011;
        public static final int xlistview_footer2 = 0x7f030012;
        public static final int xlistview_header = 0x7f030013;
    }
    public static final class menu {
        public static final int main = 0x7f090000;
    }
    public static final class string {
        public static final int about_msg4 = 0x7f070009;
        public static final int action_settings = 0x7f070001;
        public static final int app_name = 0x7f070000;
        public static final int cancel = 0x7f070010;
        public static final int down_msg = 0x7f07000c;
        public static final int hello_world = 0x7f070002;
        public static final int later = 0x7f07000e;
        public static final int latest = 0x7f07000f;
        public static final int serverError = 0x7f07000a;
        public static final int version_check = 0x7f07000d;
        public static final int wrong_package = 0x7f07000b;
        public static final int xlistview_footer_hint_normal = 0x7f070007;
        public static final int xlistview_footer_hint_ready = 0x7f070008;
        public static final int xlistview_header_hint_loading = 0x7f070005;
        public static final int xlistview_header_hint_normal = 0x7f070003;
        public static final int xlistview_header_hint_ready = 0x7f070004;
        public static final int xlistview_header_last_time = 0x7f070006;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
    }
    public static final class styleable {
        /** 
         Attributes that can be used with a Gallery.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Gallery_android_galleryItemBackground android:galleryItemBackground}</code></td><td></td></tr>
           </table>
           @see #Gallery_android_galleryItemBackground
         */
        public static final int[] Gallery = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery} array.


          <p>Must be a reference to another
            resource, in the form <code>"@[+][<i>package</i>:]<i>type</i>:<i>name</i>"</code>
            or to a theme attribute in the form <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>.

          @attr name android:galleryItemBackground
        */
        public static final int Gallery_android_galleryItemBackground = 0;
    }
}
