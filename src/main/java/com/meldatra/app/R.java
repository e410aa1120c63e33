package com.meldatra.app;

public final class R {

    private R() {
    }

    public static final class id {
        public static int fragment_container = 2131362423;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558429;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int add_image_plus = 2131755008;
        public static int cancel_d2 = 2131755011;
        public static int ic_launcher = 2131755089;
        public static int ic_launcher_round = 2131755090;
        public static int send_img = 2131755110;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2132017224;
        public static int gcm_defaultSenderId = 2132017552;
        public static int google_api_key = 2132017557;
        public static int google_app_id = 2132017558;
        public static int google_crash_reporting_api_key = 2132017559;
        public static int google_storage_bucket = 2132017560;
        public static int project_id = 2132017944;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132082699;

        private style() {
        }
    }
}
