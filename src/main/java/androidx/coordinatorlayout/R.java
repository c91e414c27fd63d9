package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int coordinatorLayoutStyle = 2130903364;
        public static int keylines = 2130903665;
        public static int layout_anchor = 2130903681;
        public static int layout_anchorGravity = 2130903682;
        public static int layout_behavior = 2130903683;
        public static int layout_dodgeInsetEdges = 2130903728;
        public static int layout_insetEdge = 2130903737;
        public static int layout_keyline = 2130903738;
        public static int statusBarBackground = 2130904090;

        private attr() {
        }
    }

    public static final class id {
        public static int bottom = 2131230823;
        public static int end = 2131230890;
        public static int left = 2131230949;
        public static int none = 2131231033;
        public static int right = 2131231065;
        public static int start = 2131231143;
        public static int top = 2131231191;

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout = 2131821686;

        private style() {
        }
    }

    public static final class styleable {
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int[] CoordinatorLayout = {2130903665, 2130904090};
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] CoordinatorLayout_Layout = {16842931, 2130903681, 2130903682, 2130903683, 2130903728, 2130903737, 2130903738};

        private styleable() {
        }
    }
}
