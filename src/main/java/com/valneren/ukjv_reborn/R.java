package com.valneren.ukjv_reborn;

public final class R {
    public static final class attr {
        public static final int appID=0x7f010000;
        public static final int adType=0x7f010001;
        public static final int adAlignment=0x7f010002;
        public static final int refreshInterval=0x7f010003;
        public static final int age=0x7f010004;
        public static final int gender=0x7f010005;
        public static final int keywords=0x7f010006;
        public static final int requiredAdWidth=0x7f010007;
        public static final int requiredAdHeight=0x7f010008;
        public static final int optionalAdWidth=0x7f010009;
        public static final int optionalAdHeight=0x7f01000a;
    }
    public static final class color {
        public static final int notepad_paper=0x7f050000;
        public static final int notepad_lines=0x7f050001;
        public static final int notepad_margin=0x7f050002;
        public static final int notepad_text=0x7f050003;
        public static final int titletextcolor=0x7f050004;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back_draw=0x7f020001;
        public static final int backbutton=0x7f020002;
        public static final int backbutton1=0x7f020003;
        public static final int background=0x7f020004;
        public static final int backh=0x7f020005;
        public static final int book=0x7f020006;
        public static final int bookdraw=0x7f020007;
        public static final int bookh=0x7f020008;
        public static final int bookmark=0x7f020009;
        public static final int bookmark_draw=0x7f02000a;
        public static final int bookmarkh=0x7f02000b;
        public static final int bookmarkicon=0x7f02000c;
        public static final int bookmarkicon_draw=0x7f02000d;
        public static final int bookmarkiconh=0x7f02000e;
        public static final int bookmarks=0x7f02000f;
        public static final int bookmarks_draw=0x7f020010;
        public static final int bookmarksh=0x7f020011;
        public static final int content1=0x7f020012;
        public static final int content2=0x7f020013;
        public static final int green_search=0x7f020014;
        public static final int green_search_draw=0x7f020015;
        public static final int green_searchh=0x7f020016;
        public static final int home=0x7f020017;
        public static final int homedraw=0x7f020018;
        public static final int homeh=0x7f020019;
        public static final int ic_launcher=0x7f02001a;
        public static final int list0=0x7f02001b;
        public static final int list1=0x7f02001c;
        public static final int list10=0x7f02001d;
        public static final int list11=0x7f02001e;
        public static final int list12=0x7f02001f;
        public static final int list13=0x7f020020;
        public static final int list14=0x7f020021;
        public static final int list15=0x7f020022;
        public static final int list16=0x7f020023;
        public static final int list17=0x7f020024;
        public static final int list18=0x7f020025;
        public static final int list19=0x7f020026;
        public static final int list2=0x7f020027;
        public static final int list20=0x7f020028;
        public static final int list21=0x7f020029;
        public static final int list3=0x7f02002a;
        public static final int list4=0x7f02002b;
        public static final int list5=0x7f02002c;
        public static final int list6=0x7f02002d;
        public static final int list7=0x7f02002e;
        public static final int list8=0x7f02002f;
        public static final int list9=0x7f020030;
        public static final int main_notes=0x7f020031;
        public static final int main_notes_draw=0x7f020032;
        public static final int main_notesh=0x7f020033;
        public static final int next=0x7f020034;
        public static final int next_draw=0x7f020035;
        public static final int nexth=0x7f020036;
        public static final int noteicon=0x7f020037;
        public static final int noteicon_draw=0x7f020038;
        public static final int noteiconh=0x7f020039;
        public static final int notes=0x7f02003a;
        public static final int notes_draw=0x7f02003b;
        public static final int notesh=0x7f02003c;
        public static final int red_button=0x7f02003d;
        public static final int rounded_corner_box=0x7f02003e;
        public static final int search=0x7f02003f;
        public static final int search1=0x7f020040;
        public static final int searchdraw=0x7f020041;
        public static final int searchh=0x7f020042;
        public static final int square=0x7f020043;
        public static final int wheel_bg=0x7f020044;
        public static final int wheel_val=0x7f020045;
        public static final int zoomin=0x7f020046;
        public static final int zoomin_draw=0x7f020047;
        public static final int zoominh=0x7f020048;
        public static final int zoomout=0x7f020049;
        public static final int zoomout_draw=0x7f02004a;
        public static final int zoomouth=0x7f02004b;
    }
    public static final class id {
        public static final int Banner=0x7f040000;
        public static final int Text=0x7f040001;
        public static final int Interstitial=0x7f040002;
        public static final int Rectangle=0x7f040003;
        public static final int TOP_LEFT=0x7f040004;
        public static final int TOP_CENTER=0x7f040005;
        public static final int TOP_RIGHT=0x7f040006;
        public static final int BOTTOM_LEFT=0x7f040007;
        public static final int BOTTOM_CENTER=0x7f040008;
        public static final int BOTTOM_RIGHT=0x7f040009;
        public static final int CENTER_LEFT=0x7f04000a;
        public static final int CENTER=0x7f04000b;
        public static final int CENTER_RIGHT=0x7f04000c;
        public static final int the_key=0x7f04000d;
        public static final int adView=0x7f04000e;
        public static final int mainRelLayout=0x7f04000f;
        public static final int btnAddNote=0x7f040014;
        public static final int btnBack=0x7f040010;
        public static final int btnBookMarks=0x7f04001d;
        public static final int btnLoadChapter=0x7f040031;
        public static final int btnMarket=0x7f040039;
        public static final int btnNext=0x7f040021;
        public static final int btnNotes=0x7f040020;
        public static final int btnPrevious=0x7f04001c;
        public static final int btnUKJV=0x7f040038;
        public static final int btnZoomIn=0x7f04001f;
        public static final int btnZoomOut=0x7f04001e;
        public static final int contentTableRow=0x7f040018;
        public static final int editTitle=0x7f040013;
        public static final int titleText=0x7f040011;
        public static final int txtEditTitle=0x7f040012;
        public static final int inneractiveAppId=0x7f040017;
        public static final int linearLayoutAdsNotes_inn=0x7f040016;
        public static final int txtBookTitle=0x7f040024;
        public static final int txtChapterName=0x7f040019;
        public static final int bookmarkTableLayout=0x7f04001a;
        public static final int table_layout=0x7f04001b;
        public static final int txtEditNote=0x7f040015;
        public static final int contentTableRow1=0x7f040023;
        public static final int rel_layout=0x7f040022;
        public static final int contentTableRow2=0x7f040025;
        public static final int txtChapterTitle=0x7f040026;
        public static final int buttonsTable=0x7f040037;
        public static final int outRelLayout=0x7f040029;
        public static final int trWebView=0x7f040027;
        public static final int webView=0x7f040028;
        public static final int backButton=0x7f04002b;
        public static final int linearMain=0x7f04002c;
        public static final int linearTop=0x7f04002a;
        public static final int linearBottom=0x7f04002d;
        public static final int wheelBooks=0x7f04002e;
        public static final int wheelChapters=0x7f04002f;
        public static final int wheelSections=0x7f040030;
        public static final int getApp=0x7f040032;
        public static final int manRelLayout=0x7f040033;
        public static final int theTopSpace=0x7f040034;
        public static final int theImage=0x7f040035;
        public static final int theText=0x7f040036;
        public static final int ads=0x7f04003b;
        public static final int text_message=0x7f04003c;
        public static final int progress_bar=0x7f04003d;
        public static final int calltabs_content=0x7f04003a;
        public static final int ImageView01=0x7f04003e;
    }
    public static final class layout {
        public static final int addnote=0x7f030000;
        public static final int bookmark=0x7f030001;
        public static final int chaptercontents=0x7f030002;
        public static final int chapters=0x7f030003;
        public static final int entrance=0x7f030004;
        public static final int home=0x7f030005;
        public static final int main=0x7f030006;
        public static final int notes=0x7f030007;
        public static final int splash=0x7f030008;
    }
    public static final class string {
        public static final int app_id=0x7f060002;
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
        public static final int link=0x7f060003;
    }
    public static final class style {
        public static final int style_text=0x7f070000;
        public static final int style_home_text=0x7f070001;
        public static final int style_button=0x7f070002;
        public static final int styleButton=0x7f070003;
    }
    public static final class styleable {
        public static final int[] com_inneractive_api_ads_InneractiveAd = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        public static final int com_inneractive_api_ads_InneractiveAd_adAlignment = 2;
        public static final int com_inneractive_api_ads_InneractiveAd_adType = 1;
        public static final int com_inneractive_api_ads_InneractiveAd_age = 4;
        public static final int com_inneractive_api_ads_InneractiveAd_appID = 0;
        public static final int com_inneractive_api_ads_InneractiveAd_gender = 5;
        public static final int com_inneractive_api_ads_InneractiveAd_keywords = 6;
        public static final int com_inneractive_api_ads_InneractiveAd_optionalAdHeight = 10;
        public static final int com_inneractive_api_ads_InneractiveAd_optionalAdWidth = 9;
        public static final int com_inneractive_api_ads_InneractiveAd_refreshInterval = 3;
        public static final int com_inneractive_api_ads_InneractiveAd_requiredAdHeight = 8;
        public static final int com_inneractive_api_ads_InneractiveAd_requiredAdWidth = 7;
    }
}
