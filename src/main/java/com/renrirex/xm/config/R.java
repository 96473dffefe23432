package com.renrirex.xm.config;

public final class R {
    private R() { }
    public static final class bool {
        private bool() {
        }
        public static final int home_status_light=2131034114;
        public static final int mobile_status_light=2131034116;
    }
    public static final class color {
        private color() {
        }
        public static final int active_color=2131099675;
        public static final int colorContent=2131099698;
        public static final int colorPrimary=2131099699;
        public static final int home_title_color=2131099772;
        public static final int home_title_content_color=2131099773;
        public static final int ic_launcher_background=2131099774;
        public static final int in_active_color=2131099775;
        public static final int mobile_status_bar_color=2131100346;
        public static final int mobile_title_back_color=2131100347;
        public static final int mobile_title_color=2131100348;
        public static final int mobile_title_content_color=2131100349;
        public static final int mobile_title_txt_color=2131100350;
        public static final int white=2131100509;
    }
    public static final class dimen {
        private dimen() {
        }
        public static final int home_title_elevation=2131165375;
        public static final int html_logo_height=2131165378;
    }
    public static final class drawable {
        private drawable() {
        }
        public static final int logo_app=2131230939;
        public static final int logo_html_loading=2131230940;
    }
    public static final class integer {
        private integer() {
        }
        public static final int fm_home_iv_scan_vis=2131361800;
        public static final int gone=2131361801;
        public static final int home_loading_bg=2131361804;
        public static final int html_max_load_time=2131361805;
        public static final int invisible=2131361806;
        public static final int visible=2131361866;
    }
    public static final class mipmap {
        private mipmap() {
        }
        public static final int ic_launcher=2131689472;
        public static final int ic_launcher_foreground=2131689473;
        public static final int ic_launcher_round=2131689474;
    }
    public static final class string {
        private string() {
        }
        public static final int app_id=2131886258;
        public static final int app_id_dev=2131886259;
        public static final int app_id_test=2131886260;
        public static final int app_name=2131886262;
        public static final int context_mobile_appstore=2131886335;
        public static final int context_mobile_appstore_dev=2131886336;
        public static final int context_mobile_appstore_test=2131886337;
        public static final int im_api_url=2131886438;
        public static final int im_api_url_dev=2131886439;
        public static final int im_api_url_test=2131886440;
        public static final int im_ws_url=2131886442;
        public static final int im_ws_url_dev=2131886443;
        public static final int im_ws_url_test=2131886444;
        public static final int privacy_agreement=2131886614;
        public static final int server_mobile_appstore=2131886706;
        public static final int server_mobile_appstore_dev=2131886707;
        public static final int server_mobile_appstore_test=2131886708;
        public static final int txt_company_name=2131886733;
        public static final int txt_gesture_app_name=2131886734;
        public static final int txt_gesture_company_name=2131886735;
    }
}
