package com.norveren.pulsetime.wear;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int android_wear_capabilities = 0x7f020000;
    }

    public static final class color {
        private color() {}

        public static int ic_launcher_background = 0x7f040014;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher = 0x7f060082;

        public static int tile_preview = 0x7f060092;
    }

    public static final class string {
        private string() {}

        public static int add_tile_hint = 0x7f0c0000;

        public static int app_name = 0x7f0c0002;

        public static int back = 0x7f0c0004;

        public static int calibration = 0x7f0c0005;

        public static int calibration_hint = 0x7f0c0006;

        public static int calibration_step = 0x7f0c0007;

        public static int finish = 0x7f0c0029;

        public static int got_it = 0x7f0c002a;

        public static int intensity = 0x7f0c002d;

        public static int lesson_n = 0x7f0c002e;

        public static int next = 0x7f0c0030;

        public static int play_sample = 0x7f0c0032;

        public static int precision = 0x7f0c0033;

        public static int precision_desc = 0x7f0c0034;

        public static int precision_locked = 0x7f0c0035;

        public static int quiz_n = 0x7f0c0036;

        public static int settings = 0x7f0c003a;

        public static int start_quiz = 0x7f0c003c;

        public static int tell_time = 0x7f0c0043;

        public static int tell_time_hint = 0x7f0c0044;

        public static int tile_label = 0x7f0c0046;

        public static int training = 0x7f0c0049;

        public static int training_done = 0x7f0c004a;
    }
}
