package be.melletia.mobile;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int orien_lock = 2130968582;

        private bool() {
        }
    }

    public static final class color {
        public static int bootsplash_background = 2131034156;
        public static int ic_launcher_background = 2131034274;
        public static int status_bar_color = 2131034987;
        public static int white = 2131035004;
        public static int yellow = 2131035006;

        private color() {
        }
    }

    public static final class drawable {
        public static int bootsplash_branding = 2131165308;
        public static int ic_add = 2131165345;
        public static int ic_launcher_foreground = 2131165350;
        public static int ic_notifications = 2131165358;
        public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131165420;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131165421;
        public static int node_modules_reanimatedcolorpicker_lib_src_assets_arrowicon = 2131165422;
        public static int node_modules_reanimatedcolorpicker_lib_src_assets_blackgradient = 2131165423;
        public static int node_modules_reanimatedcolorpicker_lib_src_assets_blackradial = 2131165424;
        public static int node_modules_reanimatedcolorpicker_lib_src_assets_circularhue = 2131165425;
        public static int node_modules_reanimatedcolorpicker_lib_src_assets_grid = 2131165426;
        public static int node_modules_reanimatedcolorpicker_lib_src_assets_hue = 2131165427;
        public static int node_modules_reanimatedcolorpicker_lib_src_assets_transparenttexture = 2131165428;
        public static int rn_edit_text_material = 2131165442;

        private drawable() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131296323;
        public static int react_native_inspector_proxy_port = 2131296324;

        private integer() {
        }
    }

    public static final class mipmap {
        public static int bootsplash_logo = 2131558400;
        public static int ic_launcher = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int API = 2131755008;
        public static int FRONTEND = 2131755009;
        public static int PRODUCTION = 2131755010;
        public static int app_name = 2131755040;
        public static int build_config_package = 2131755048;
        public static int default_web_client_id = 2131755099;
        public static int gcm_defaultSenderId = 2131755106;
        public static int google_api_key = 2131755107;
        public static int google_app_id = 2131755108;
        public static int google_crash_reporting_api_key = 2131755109;
        public static int google_maps_api_key = 2131755110;
        public static int google_storage_bucket = 2131755111;
        public static int project_id = 2131755227;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820555;
        public static int BootTheme = 2131820835;
        public static int Dialog_Theme = 2131820841;

        private style() {
        }
    }
}
