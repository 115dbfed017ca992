package com.melrotro.hsw;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int hsw_bg=0x7f010000;
        public static final int hsw_tip_bg=0x7f010001;
        public static final int icon=0x7f010002;
        public static final int qk_game_load01=0x7f010003;
        public static final int qk_game_load02=0x7f010004;
        public static final int qk_game_load03=0x7f010005;
        public static final int qk_game_load04=0x7f010006;
        public static final int qk_game_load05=0x7f010007;
        public static final int qk_game_load06=0x7f010008;
        public static final int qk_game_load07=0x7f010009;
        public static final int qk_game_load08=0x7f01000a;
        public static final int qk_game_loadbg=0x7f01000b;
        public static final int qk_game_loading=0x7f01000c;
    };
    public static final class id {
        public static final int qk_img_loading=0x7f020000;
        public static final int txt_zip_progress=0x7f020001;
    };
    public static final class layout {
        public static final int hsw_permission_activity=0x7f030000;
        public static final int qk_game_view_loading=0x7f030001;
    };
    public static final class string {
        public static final int app_name=0x7f040000;
        //external facebook
        public static final int facebook_app_id=0x7f040001;
        public static final int fb_login_protocol_scheme=0x7f040002;
        //end
        public static final int obb_failed=0x7f040003;
        public static final int obb_file_error=0x7f040004;
    };
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int qk_game_style_loading=0x7f050002;
    };
}
