package com.pelnorex.hslibs;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        public static final int border=2130772274;
        public static final int border_color=2130772276;
        public static final int border_width=2130772275;
        public static final int cacheColorHint=2130772534;
        public static final int circularImageViewStyle=2130772500;
        public static final int columnWidth=2130772541;
        public static final int drawSelectorOnTop=2130772530;
        public static final int gravity=2130771980;
        public static final int gridViewStyle=2130771981;
        public static final int horizontalSpacing=2130772538;
        public static final int listSelector=2130772529;
        public static final int numColumns=2130772543;
        public static final int numRows=2130772544;
        public static final int rowHeight=2130772542;
        public static final int scrollDirectionLandscape=2130772537;
        public static final int scrollDirectionPortrait=2130772536;
        public static final int scrollingCache=2130772532;
        public static final int shadow=2130772277;
        public static final int smoothScrollbar=2130772535;
        public static final int stackFromBottom=2130772531;
        public static final int stretchMode=2130772540;
        public static final int transcriptMode=2130772533;
        public static final int verticalSpacing=2130772539;
    }
    public static final class id {
        public static final int alwaysScroll=2131755166;
        public static final int auto_fit=2131755173;
        public static final int bottom=2131755062;
        public static final int button1=2131755824;
        public static final int center=2131755063;
        public static final int center_horizontal=2131755064;
        public static final int center_vertical=2131755065;
        public static final int clip_horizontal=2131755066;
        public static final int clip_vertical=2131755067;
        public static final int columnWidth=2131755170;
        public static final int disabled=2131755167;
        public static final int fill=2131755068;
        public static final int fill_horizontal=2131755069;
        public static final int fill_vertical=2131755070;
        public static final int horizontal=2131755168;
        public static final int left=2131755071;
        public static final int none=2131755082;
        public static final int normal=2131755084;
        public static final int right=2131755072;
        public static final int spacingWidth=2131755171;
        public static final int spacingWidthUniform=2131755172;
        public static final int textView1=2131755703;
        public static final int top=2131755073;
        public static final int vertical=2131755169;
    }
    public static final class layout {
        public static final int test=2130968767;
    }
    public static final class string {
        public static final int http_status_200=2131296519;
    }
    public static final class styleable {
        public static final int[] CircularImageView = {
            2130772274, 2130772275, 2130772276, 2130772277
        };
        public static final int CircularImageView_border = 0;
        public static final int CircularImageView_border_color = 2;
        public static final int CircularImageView_border_width = 1;
        public static final int CircularImageView_shadow = 3;
        public static final int[] Theme = {
            2130772500
        };
        public static final int Theme_circularImageViewStyle = 0;
        public static final int[] TwoWayAbsListView = {
            2130772529, 2130772530, 2130772531, 2130772532, 2130772533, 2130772534,
            2130772535, 2130772536, 2130772537
        };
        public static final int TwoWayAbsListView_cacheColorHint = 5;
        public static final int TwoWayAbsListView_drawSelectorOnTop = 1;
        public static final int TwoWayAbsListView_listSelector = 0;
        public static final int TwoWayAbsListView_scrollDirectionLandscape = 8;
        public static final int TwoWayAbsListView_scrollDirectionPortrait = 7;
        public static final int TwoWayAbsListView_scrollingCache = 3;
        public static final int TwoWayAbsListView_smoothScrollbar = 6;
        public static final int TwoWayAbsListView_stackFromBottom = 2;
        public static final int TwoWayAbsListView_transcriptMode = 4;
        public static final int[] TwoWayGridView = {
            2130771980, 2130772538, 2130772539, 2130772540, 2130772541, 2130772542,
            2130772543, 2130772544
        };
        public static final int TwoWayGridView_columnWidth = 4;
        public static final int TwoWayGridView_gravity = 0;
        public static final int TwoWayGridView_horizontalSpacing = 1;
        public static final int TwoWayGridView_numColumns = 6;
        public static final int TwoWayGridView_numRows = 7;
        public static final int TwoWayGridView_rowHeight = 5;
        public static final int TwoWayGridView_stretchMode = 3;
        public static final int TwoWayGridView_verticalSpacing = 2;
    };
}
