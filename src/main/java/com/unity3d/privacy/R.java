package com.unity3d.privacy;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int topPanel = 2131166375;
        public static final int agreeBtn = 2131165213;
        public static final int texPrivacy = 2131166362;
        public static final int llBtns = 2131166009;
        public static final int tvHand = 2131166395;
        public static final int rejectBtn = 2131166251;
    }

    public static final class string {
        private string() {
        }

        public static final int privacyUrl = 2131493061;
        public static final int privacyUrl2 = 2131493062;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_privacy = 2131296284;
    }
}
