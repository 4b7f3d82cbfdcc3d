package com.sollanex.repairtool;

public final class R {
    public static final class anim {
        public static final int push_in=0x7f040000;
    }
    public static final class attr {
        /**  表示旋转最大速度
         */
        public static final int max=0x7f010005;
        /**  表示旋转中间背景颜色
         */
        public static final int roundColor=0x7f010000;
        /**  表示旋转进度颜色
         */
        public static final int roundProgressColor=0x7f010001;
        /**  表示旋转宽度
         */
        public static final int roundWidth=0x7f010002;
        /**  表示中间ICON
         */
        public static final int style=0x7f010007;
        /**  表示中间进度百分比的字符串的颜色
         */
        public static final int textColor=0x7f010003;
        /**  表示中间是否显示进度值
         */
        public static final int textIsDisplayable=0x7f010006;
        /**  表示中间进度百分比的字符串的字体大小
         */
        public static final int textSize=0x7f010004;
    }
    public static final class color {
        public static final int black=0x7f060003;
        public static final int blue=0x7f060002;
        public static final int red=0x7f060001;
        public static final int transparent=0x7f060000;
    }
    public static final class drawable {
        public static final int a_key_repair_clicked=0x7f020000;
        public static final int a_key_repair_nor=0x7f020001;
        public static final int btn_a_key_repair=0x7f020002;
        public static final int btn_cancel_clicked=0x7f020003;
        public static final int btn_cancel_nor_click=0x7f020004;
        public static final int btn_cancel_update_clicked=0x7f020005;
        public static final int btn_cancel_update_nor=0x7f020006;
        public static final int btn_checked_cancel=0x7f020007;
        public static final int btn_checked_ok=0x7f020008;
        public static final int btn_exit=0x7f020009;
        public static final int btn_exit_nor=0x7f02000a;
        public static final int btn_exit_sel=0x7f02000b;
        public static final int btn_ok_clicked=0x7f02000c;
        public static final int btn_ok_nor_click=0x7f02000d;
        public static final int btn_repair_check=0x7f02000e;
        public static final int btn_update_cancel=0x7f02000f;
        public static final int btn_update_clicked=0x7f020010;
        public static final int btn_update_nor=0x7f020011;
        public static final int btn_update_ok=0x7f020012;
        public static final int check_1_network_space=0x7f020013;
        public static final int check_1_network_space_finish=0x7f020014;
        public static final int check_2_testing=0x7f020015;
        public static final int check_2_testing_finish=0x7f020016;
        public static final int check_3_repair=0x7f020017;
        public static final int check_3_repair_finish=0x7f020018;
        public static final int check_4_review=0x7f020019;
        public static final int check_4_review_finish=0x7f02001a;
        public static final int check_finish=0x7f02001b;
        public static final int check_review=0x7f02001c;
        public static final int check_review_clicked=0x7f02001d;
        public static final int checkbox=0x7f02001e;
        public static final int dialog_bg=0x7f02001f;
        public static final int dialog_update_bg=0x7f020020;
        public static final int dialog_update_content_scrollview=0x7f020021;
        public static final int ic_launcher=0x7f020022;
        public static final int icon=0x7f020023;
        public static final int icon_device=0x7f020024;
        public static final int icon_finish=0x7f020025;
        public static final int icon_loading=0x7f020026;
        public static final int icon_repair_bg=0x7f020027;
        public static final int icon_repair_finish=0x7f020028;
        public static final int icon_repair_progress=0x7f020029;
        public static final int main_check_title_bg=0x7f02002a;
        public static final int main_checked_bottom_bg=0x7f02002b;
        public static final int progressbar_repair_style=0x7f02002c;
        public static final int progressbar_state=0x7f02002d;
        public static final int progressbar_style=0x7f02002e;
        public static final int repairing=0x7f02002f;
        public static final int sub_down=0x7f020030;
        public static final int update_progress=0x7f020031;
        public static final int update_progress_bg=0x7f020032;
        public static final int used_b=0x7f020033;
        public static final int used_r=0x7f020034;
        public static final int wifi_all_b=0x7f020035;
        public static final int wifi_anim=0x7f020036;
        public static final int wifi_nor_b=0x7f020037;
        public static final int wifi_one_b=0x7f020038;
        public static final int wifi_three_b=0x7f020039;
        public static final int wifi_two_b=0x7f02003a;
        public static final int zu_quest_no=0x7f02003b;
        public static final int zu_quest_yes=0x7f02003c;
    }
    public static final class id {
        public static final int FILL=0x7f050001;
        public static final int STROKE=0x7f050000;
        public static final int check_finish_btn_exit=0x7f050003;
        public static final int check_finish_layout=0x7f050002;
        public static final int check_scrollview=0x7f05002f;
        public static final int dialog_checked_btn_cancel=0x7f050008;
        public static final int dialog_checked_btn_ok=0x7f050007;
        public static final int dialog_checked_message=0x7f050006;
        public static final int dialog_checked_message_content=0x7f050005;
        public static final int dialog_update_btn_cancel=0x7f05000f;
        public static final int dialog_update_btn_ok=0x7f05000e;
        public static final int dialog_update_interior_memory_content=0x7f05000b;
        public static final int dialog_update_message_content=0x7f05000d;
        public static final int dialog_update_outside_memory_content=0x7f05000c;
        public static final int dialog_update_version_content=0x7f05000a;
        public static final int download_item_file_path=0x7f050011;
        public static final int download_item_progressbar=0x7f050013;
        public static final int download_item_state=0x7f050010;
        public static final int ischeck=0x7f050012;
        public static final int layout_dialog_checked=0x7f050004;
        public static final int layout_dialog_update=0x7f050009;
        public static final int main_check_btn1=0x7f050014;
        public static final int main_check_btn2=0x7f050016;
        public static final int main_check_btn3=0x7f050018;
        public static final int main_check_btn4=0x7f05001a;
        public static final int main_check_btn5=0x7f05001c;
        public static final int main_check_btn_a_key_repair=0x7f05001f;
        public static final int main_check_btn_icon1=0x7f050015;
        public static final int main_check_btn_icon2=0x7f050017;
        public static final int main_check_btn_icon3=0x7f050019;
        public static final int main_check_btn_icon4=0x7f05001b;
        public static final int main_check_delay_rate=0x7f050029;
        public static final int main_check_framelayout=0x7f05001e;
        public static final int main_check_interior_momoery=0x7f050020;
        public static final int main_check_lost_page_rate=0x7f050028;
        public static final int main_check_outside_momoery=0x7f050023;
        public static final int main_check_progressbar=0x7f05001d;
        public static final int main_check_round_progressbar1=0x7f050022;
        public static final int main_check_round_progressbar2=0x7f050025;
        public static final int main_check_used_interior_momoery=0x7f050021;
        public static final int main_check_used_outside_momoery_rate=0x7f050024;
        public static final int main_check_wifi_linked_state=0x7f050026;
        public static final int main_check_wifi_linked_state_marked_words=0x7f050027;
        public static final int main_checked_framelayout=0x7f05002a;
        public static final int main_checked_framelayout_file_lost_count=0x7f050036;
        public static final int main_checked_framelayout_file_lost_layout=0x7f050035;
        public static final int main_checked_framelayout_repair_count=0x7f05002b;
        public static final int main_checked_framelayout_repaired_info=0x7f050032;
        public static final int main_checked_framelayout_repaired_info_repaired_check=0x7f050034;
        public static final int main_checked_framelayout_repaired_info_repaired_scrollview=0x7f050033;
        public static final int main_checked_framelayout_version_layout=0x7f05002c;
        public static final int main_checked_framelayout_version_lower_count=0x7f05002e;
        public static final int main_checked_framelayout_version_lower_layout=0x7f05002d;
        public static final int main_checked_framelayout_version_lower_layout2=0x7f050031;
        public static final int menu_settings=0x7f050039;
        public static final int show_repair=0x7f050038;
        public static final int show_scrollview=0x7f050037;
        public static final int showcheck=0x7f050030;
    }
    public static final class layout {
        public static final int check_finish=0x7f030000;
        public static final int dialog=0x7f030001;
        public static final int dialog_checked=0x7f030002;
        public static final int dialog_update=0x7f030003;
        public static final int download_item=0x7f030004;
        public static final int main_check=0x7f030005;
        public static final int main_checked_framelayout=0x7f030006;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int btn_cancel=0x7f070004;
        public static final int btn_ok=0x7f070003;
        public static final int hello_world=0x7f070002;
        public static final int interior_momery=0x7f07000a;
        public static final int menu_settings=0x7f070001;
        public static final int outside_momery=0x7f07000b;
        public static final int text_message=0x7f070005;
        public static final int text_title=0x7f070006;
        public static final int title=0x7f070007;
        public static final int update=0x7f070008;
        public static final int version=0x7f070009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Dialog=0x7f080003;
        public static final int MyCheckBox=0x7f080002;
    }
    public static final class styleable {
        /** Attributes that can be used with a RoundProgressBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundProgressBar_max com.sollanex.repairtool:max}</code></td><td> 表示旋转最大速度</td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundColor com.sollanex.repairtool:roundColor}</code></td><td> 表示旋转中间背景颜色</td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundProgressColor com.sollanex.repairtool:roundProgressColor}</code></td><td> 表示旋转进度颜色</td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundWidth com.sollanex.repairtool:roundWidth}</code></td><td> 表示旋转宽度</td></tr>
           <tr><td><code>{@link #RoundProgressBar_style com.sollanex.repairtool:style}</code></td><td> 表示中间ICON</td></tr>
           <tr><td><code>{@link #RoundProgressBar_textColor com.sollanex.repairtool:textColor}</code></td><td> 表示中间进度百分比的字符串的颜色</td></tr>
           <tr><td><code>{@link #RoundProgressBar_textIsDisplayable com.sollanex.repairtool:textIsDisplayable}</code></td><td> 表示中间是否显示进度值</td></tr>
           <tr><td><code>{@link #RoundProgressBar_textSize com.sollanex.repairtool:textSize}</code></td><td> 表示中间进度百分比的字符串的字体大小</td></tr>
           </table>
           @see #RoundProgressBar_max
           @see #RoundProgressBar_roundColor
           @see #RoundProgressBar_roundProgressColor
           @see #RoundProgressBar_roundWidth
           @see #RoundProgressBar_style
           @see #RoundProgressBar_textColor
           @see #RoundProgressBar_textIsDisplayable
           @see #RoundProgressBar_textSize
         */
        public static final int[] RoundProgressBar={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.sollanex.repairtool.R.attr#max}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.sollanex.repairtool:max
        */
        public static final int RoundProgressBar_max = 5;
        /**
          <p>This symbol is the offset where the {@link com.sollanex.repairtool.R.attr#roundColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.sollanex.repairtool:roundColor
        */
        public static final int RoundProgressBar_roundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.sollanex.repairtool.R.attr#roundProgressColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.sollanex.repairtool:roundProgressColor
        */
        public static final int RoundProgressBar_roundProgressColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.sollanex.repairtool.R.attr#roundWidth}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.sollanex.repairtool:roundWidth
        */
        public static final int RoundProgressBar_roundWidth = 2;
        /**
          <p>This symbol is the offset where the {@link com.sollanex.repairtool.R.attr#style}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.sollanex.repairtool:style
        */
        public static final int RoundProgressBar_style = 7;
        /**
          <p>This symbol is the offset where the {@link com.sollanex.repairtool.R.attr#textColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.sollanex.repairtool:textColor
        */
        public static final int RoundProgressBar_textColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.sollanex.repairtool.R.attr#textIsDisplayable}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.sollanex.repairtool:textIsDisplayable
        */
        public static final int RoundProgressBar_textIsDisplayable = 6;
        /**
          <p>This symbol is the offset where the {@link com.sollanex.repairtool.R.attr#textSize}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.sollanex.repairtool:textSize
        */
        public static final int RoundProgressBar_textSize = 4;
    };
}
