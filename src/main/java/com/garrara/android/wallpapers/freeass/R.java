package com.garrara.android.wallpapers.freeass;

public final class R {
    public static final class array {
        public static final int background_files=0x7f07001d;
        public static final int background_names=0x7f070001;
        public static final int girl_2=0x7f070003;
        public static final int girl_billing_1=0x7f070007;
        public static final int girl_billing_2=0x7f07000b;
        public static final int girl_billing_3=0x7f070011;
        public static final int girl_billing_4=0x7f070015;
        public static final int girl_billing_5=0x7f070019;
        public static final int girl_names=0x7f070000;
        public static final int girls=0x7f070002;
        public static final int part_girl_2_1=0x7f070005;
        public static final int part_girl_2_2=0x7f070006;
        public static final int part_girl_billing_1_1=0x7f070009;
        public static final int part_girl_billing_1_2=0x7f07000a;
        public static final int part_girl_billing_2_1=0x7f07000d;
        public static final int part_girl_billing_2_2=0x7f07000e;
        public static final int part_girl_billing_2_3=0x7f07000f;
        public static final int part_girl_billing_2_4=0x7f070010;
        public static final int part_girl_billing_3_1=0x7f070013;
        public static final int part_girl_billing_3_2=0x7f070014;
        public static final int part_girl_billing_4_1=0x7f070017;
        public static final int part_girl_billing_4_2=0x7f070018;
        public static final int part_girl_billing_5_1=0x7f07001b;
        public static final int part_girl_billing_5_2=0x7f07001c;
        public static final int parts_girl_2=0x7f070004;
        public static final int parts_girl_billing_1=0x7f070008;
        public static final int parts_girl_billing_2=0x7f07000c;
        public static final int parts_girl_billing_3=0x7f070012;
        public static final int parts_girl_billing_4=0x7f070016;
        public static final int parts_girl_billing_5=0x7f07001a;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bokehsoft=0x7f020000;
        public static final int dot_orange=0x7f020001;
        public static final int dot_white=0x7f020002;
        public static final int explosion=0x7f020003;
        public static final int get_it_on_play_logo_large=0x7f020004;
        public static final int girl_2=0x7f020005;
        public static final int girl_billing_1=0x7f020006;
        public static final int girl_billing_2=0x7f020007;
        public static final int girl_billing_3=0x7f020008;
        public static final int girl_billing_4=0x7f020009;
        public static final int girl_billing_5=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int thumbnail=0x7f02000c;
        public static final int waterdrops=0x7f02000d;
    }
    public static final class id {
        public static final int girl_page_buy_image=0x7f090001;
        public static final int girl_page_image=0x7f090000;
        public static final int girl_page_indicator_layout=0x7f090002;
        public static final int girl_page_text=0x7f090003;
        public static final int girl_pager_button_next=0x7f090005;
        public static final int girl_pager_button_previous=0x7f090006;
        public static final int girl_pager_indicator_layout=0x7f090007;
        public static final int gridview=0x7f090009;
        public static final int pager=0x7f090004;
        public static final int textView1=0x7f090008;
    }
    public static final class integer {
        public static final int max_pos_f_girl_2=0x7f080000;
        public static final int reference_width_girl_2=0x7f080001;
        public static final int reference_width_girl_billing_1=0x7f080002;
        public static final int reference_width_girl_billing_2=0x7f080003;
        public static final int reference_width_girl_billing_3=0x7f080004;
        public static final int reference_width_girl_billing_4=0x7f080005;
        public static final int reference_width_girl_billing_5=0x7f080006;
    }
    public static final class layout {
        public static final int big_gradient=0x7f030000;
        public static final int big_radial_gradient=0x7f030001;
        public static final int girl_viewpage=0x7f030002;
        public static final int girl_viewpager=0x7f030003;
        public static final int gridviewpreference=0x7f030004;
    }
    public static final class raw {
        public static final int whip=0x7f050000;
        public static final int yeehaw=0x7f050001;
    }
    public static final class string {
        public static final int app_description=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int app_url_prefix=0x7f06000a;
        public static final int billing_not_supported_message=0x7f060029;
        public static final int billing_not_supported_title=0x7f060028;
        public static final int billing_success=0x7f06002a;
        public static final int cannot_connect_message=0x7f060027;
        public static final int cannot_connect_title=0x7f060026;
        public static final int help_url=0x7f06000b;
        public static final int launcher_error=0x7f060005;
        public static final int learn_more=0x7f060025;
        public static final int other_apps_url=0x7f060009;
        public static final int position_girl_billing_5=0x7f060008;
        public static final int rating_later=0x7f060022;
        public static final int rating_no=0x7f060023;
        public static final int rating_now=0x7f060021;
        public static final int rating_text=0x7f060007;
        public static final int rating_title=0x7f060006;
        public static final int restoring_transactions=0x7f060024;
        public static final int settings=0x7f06000c;
        public static final int settings_background=0x7f060016;
        public static final int settings_background_custom=0x7f06001f;
        public static final int settings_background_message=0x7f060017;
        public static final int settings_credits_info=0x7f060004;
        public static final int settings_credits_title=0x7f06001e;
        public static final int settings_currently=0x7f06000d;
        public static final int settings_cycle_girl=0x7f06000f;
        public static final int settings_cycle_girl_background=0x7f060015;
        public static final int settings_cycle_girl_custom=0x7f060014;
        public static final int settings_cycle_girl_daily=0x7f060012;
        public static final int settings_cycle_girl_disabled=0x7f060011;
        public static final int settings_cycle_girl_hourly=0x7f060013;
        public static final int settings_cycle_girl_interval=0x7f060010;
        public static final int settings_girl=0x7f06000e;
        public static final int settings_girl_description=0x7f060003;
        public static final int settings_move=0x7f06001a;
        public static final int settings_move_description=0x7f06001b;
        public static final int settings_other_apps=0x7f060020;
        public static final int settings_slow=0x7f060018;
        public static final int settings_slow_description=0x7f060019;
        public static final int settings_sound=0x7f06001c;
        public static final int settings_sound_description=0x7f06001d;
        public static final int toast=0x7f060002;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wobble=0x7f040001;
    }
}
