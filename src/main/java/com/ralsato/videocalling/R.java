package com.ralsato.videocalling;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int dow = 2130903059;

        private array() {
        }
    }

    public static final class attr {
        public static final int arcColor = 2130968640;
        public static final int arcWidth = 2130968642;
        public static final int clockwise = 2130968816;
        public static final int enabled = 2130969041;
        public static final int max = 2130969422;
        public static final int progress = 2130969618;
        public static final int progressColor = 2130969621;
        public static final int progressWidth = 2130969622;
        public static final int rotation = 2130969658;
        public static final int roundEdges = 2130969661;
        public static final int seekArcStyle = 2130969681;
        public static final int startAngle = 2130969766;
        public static final int sweepAngle = 2130969807;
        public static final int thumb = 2130969922;
        public static final int thumbOffset = 2130969928;
        public static final int touchInside = 2130969974;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165271;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_generic_camera_filp = 2131231257;
        public static final int ic_generic_mute_microphone = 2131231258;
        public static final int ic_generic_phone_hangout = 2131231259;
        public static final int ic_generic_watch_call_ended = 2131231260;
        public static final int ic_generic_watch_change_volume = 2131231261;
        public static final int ic_generic_watch_hangout = 2131231262;
        public static final int ic_generic_watch_incoming_call_history = 2131231263;
        public static final int ic_generic_watch_pickup = 2131231264;
        public static final int ic_generic_watch_send_text = 2131231265;
        public static final int ic_generic_watch_voice_call = 2131231266;
        public static final int ic_generic_watch_volume_progress = 2131231267;
        public static final int ici_generic_watch_video_call = 2131231477;
        public static final int img_default_contact = 2131231521;
        public static final int shape_rounded_rectangle = 2131231638;

        private drawable() {
        }
    }

    public static final class id {
        public static final int nav_host_fragment = 2131362953;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_base = 2131558442;

        private layout() {
        }
    }

    public static final class raw {
        public static final int incoming = 2131951617;
        public static final int outgoing = 2131951618;

        private raw() {
        }
    }

    public static final class string {
        public static final int friday = 2132017981;
        public static final int monday = 2132018219;
        public static final int permissions_video_disabled = 2132018432;
        public static final int saturday = 2132018516;
        public static final int sunday = 2132018605;
        public static final int thursday = 2132018688;
        public static final int tuesday = 2132018806;
        public static final int video_calling_loading = 2132018836;
        public static final int wednesday = 2132018874;

        private string() {
        }
    }

    public static final class style {
        public static final int Bold_20 = 2132082987;
        public static final int Bold_Base = 2132082988;
        public static final int Normal_16 = 2132083094;
        public static final int Normal_Base = 2132083095;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] SeekArc = new int[]{2130968640, 2130968642, 2130968816, 2130969041, 2130969422, 2130969618, 2130969621, 2130969622, 2130969658, 2130969661, 2130969766, 2130969807, 2130969922, 2130969928, 2130969974};
        public static final int SeekArcTheme_seekArcStyle = 0;
        public static final int SeekArc_arcColor = 0;
        public static final int SeekArc_arcWidth = 1;
        public static final int SeekArc_clockwise = 2;
        public static final int SeekArc_enabled = 3;
        public static final int SeekArc_max = 4;
        public static final int SeekArc_progress = 5;
        public static final int SeekArc_progressColor = 6;
        public static final int SeekArc_progressWidth = 7;
        public static final int SeekArc_rotation = 8;
        public static final int SeekArc_roundEdges = 9;
        public static final int SeekArc_startAngle = 10;
        public static final int SeekArc_sweepAngle = 11;
        public static final int SeekArc_thumb = 12;
        public static final int SeekArc_thumbOffset = 13;
        public static final int SeekArc_touchInside = 14;
        public static final int[] SeekArcTheme = new int[]{2130969681};

        private styleable() {
        }
    }
}
