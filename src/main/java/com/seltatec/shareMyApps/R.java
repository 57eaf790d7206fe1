package com.seltatec.shareMyApps;

public final class R {
	public static final class styleable {
		public static final int[] com_admob_android_ads_AdView ={
                                                               0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004
		};

		public static final int com_admob_android_ads_AdView_backgroundColor=0;

		public static final int com_admob_android_ads_AdView_keywords=3;

		public static final int com_admob_android_ads_AdView_primaryTextColor=1;

		public static final int com_admob_android_ads_AdView_refreshInterval=4;

		public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
	}

	public static final class xml {
		public static final int preferences=0x7f050000;
	}

	public static final class style {
		public static final int Animations=0x7f0a0013;

		public static final int Animations_GrowFromBottom=0x7f0a0014;

		public static final int Animations_GrowFromTop=0x7f0a0015;

		public static final int Animations_PopDownMenu=0x7f0a0016;

		public static final int Animations_PopDownMenu_Center=0x7f0a0019;

		public static final int Animations_PopDownMenu_Left=0x7f0a0017;

		public static final int Animations_PopDownMenu_Right=0x7f0a0018;

		public static final int Animations_PopUpMenu=0x7f0a001a;

		public static final int Animations_PopUpMenu_Center=0x7f0a001d;

		public static final int Animations_PopUpMenu_Left=0x7f0a001b;

		public static final int Animations_PopUpMenu_Right=0x7f0a001c;

		public static final int HomeButton=0x7f0a0002;

		public static final int ListItem=0x7f0a000f;

		public static final int NoteContent=0x7f0a000d;

		public static final int NoteCreate=0x7f0a000c;

		public static final int NoteTime=0x7f0a000e;

		public static final int SessionSubtitle=0x7f0a000b;

		public static final int SessionTitle=0x7f0a000a;

		public static final int TextBody=0x7f0a0012;

		public static final int TextHeader=0x7f0a0010;

		public static final int TextHeaderTwo=0x7f0a0011;

		public static final int Theme=0x7f0a0000;

		public static final int Theme_IOSched=0x7f0a0001;

		public static final int TitleBar=0x7f0a0003;

		public static final int TitleBarAction=0x7f0a0004;

		public static final int TitleBarLogo=0x7f0a0007;

		public static final int TitleBarProgressIndicator=0x7f0a0005;

		public static final int TitleBarSeparator=0x7f0a0006;

		public static final int TitleBarSpring=0x7f0a0008;

		public static final int TitleBarText=0x7f0a0009;
	}

	public static final class string {
		public static final int about=0x7f09001e;

		public static final int addNote=0x7f090014;

		public static final int appPlug=0x7f090003;

		public static final int app_name=0x7f090001;

		public static final int barcodeMissing=0x7f090012;

		public static final int cancelBtnTxt=0x7f09000e;

		public static final int clipLinkToast=0x7f09000b;

		public static final int clipToast=0x7f09000a;

		public static final int continueBtnTxt=0x7f09000d;

		public static final int copyLink=0x7f090010;

		public static final int copyList=0x7f09000f;

		public static final int createQR=0x7f090011;

		public static final int defMarket=0x7f090000;

		public static final int exportStr=0x7f09001f;

		public static final int gatheringMessage=0x7f090007;

		public static final int gatheringTitle=0x7f090008;

		public static final int getBarcodeApplication=0x7f090013;

		public static final int htmlAppPlug=0x7f090004;

		public static final int importStr=0x7f090020;

		public static final int newPrefix=0x7f090009;

		public static final int okBtn=0x7f090015;

		public static final int prefHTMLEmailSummary=0x7f09001b;

		public static final int prefHTMLEmailTitle=0x7f090017;

		public static final int prefIncludeLinksSummary=0x7f09001a;

		public static final int prefIncludeLinksTitle=0x7f090016;

		public static final int prefIncludePlugSummary=0x7f09001d;

		public static final int prefIncludePlugTitle=0x7f090019;

		public static final int prefIncludeVersionsSummary=0x7f09001c;

		public static final int prefIncludeVersionsTitle=0x7f090018;

		public static final int preferences=0x7f090006;

		public static final int smsTextLimit=0x7f090005;

		public static final int subjectText=0x7f09000c;

		public static final int title_name=0x7f090002;
	}

	public static final class layout {
		public static final int action_item=0x7f030000;

		public static final int main=0x7f030001;

		public static final int quickaction=0x7f030002;
	}

	public static final class id {
		public static final int arrow_down=0x7f080017;

		public static final int arrow_up=0x7f080013;

		public static final int blocks_now=0x7f080007;

		public static final int blocks_ruler=0x7f080006;

		public static final int btn_title_search=0x7f08000c;

		public static final int btn_title_select_all=0x7f08000d;

		public static final int btn_title_select_none=0x7f08000e;

		public static final int btn_title_share=0x7f08000b;

		public static final int clearButton=0x7f080011;

		public static final int dialog_discard_confirm=0x7f080003;

		public static final int dialog_moderator=0x7f080004;

		public static final int dialog_wave=0x7f080005;

		public static final int footer=0x7f080016;

		public static final int header2=0x7f080012;

		public static final int icon=0x7f080008;

		public static final int mainLayout=0x7f08000a;

		public static final int scroll=0x7f080014;

		public static final int searchArea=0x7f08000f;

		public static final int searchBox=0x7f080010;

		public static final int title=0x7f080009;

		public static final int title_container=0x7f080000;

		public static final int title_logo=0x7f080001;

		public static final int title_text=0x7f080002;

		public static final int tracks=0x7f080015;
	}

	public static final class drawable {
		public static final int action_item_selected=0x7f020000;

		public static final int btn_bg_pressed=0x7f020001;

		public static final int btn_bg_selected=0x7f020002;

		public static final int copy=0x7f020003;

		public static final int ic_menu_mark=0x7f020004;

		public static final int ic_menu_qr=0x7f020005;

		public static final int ic_title_search=0x7f020006;

		public static final int ic_title_share=0x7f020007;

		public static final int ic_title_share_alt=0x7f020008;

		public static final int ic_title_share_default=0x7f020009;

		public static final int icon=0x7f02000a;

		public static final int note=0x7f02000b;

		public static final int note_bw=0x7f02000c;

		public static final int popup=0x7f02000d;

		public static final int quickcontact_arrow_down=0x7f02000e;

		public static final int quickcontact_arrow_up=0x7f02000f;

		public static final int quickcontact_bottom_frame=0x7f020010;

		public static final int quickcontact_disambig_bottom_bg=0x7f020011;

		public static final int quickcontact_disambig_divider=0x7f020012;

		public static final int quickcontact_drop_shadow=0x7f020013;

		public static final int quickcontact_photo_frame=0x7f020014;

		public static final int quickcontact_slider_background=0x7f020015;

		public static final int quickcontact_slider_btn=0x7f020016;

		public static final int quickcontact_slider_btn_normal=0x7f020017;

		public static final int quickcontact_slider_btn_on=0x7f020018;

		public static final int quickcontact_slider_btn_pressed=0x7f020019;

		public static final int quickcontact_slider_btn_selected=0x7f02001a;

		public static final int quickcontact_slider_grip_left=0x7f02001b;

		public static final int quickcontact_slider_grip_right=0x7f02001c;

		public static final int quickcontact_top_frame=0x7f02001d;

		public static final int select_all=0x7f02001e;

		public static final int select_none=0x7f02001f;

		public static final int sms=0x7f020020;

		public static final int sym_action_add=0x7f020021;

		public static final int sym_action_map=0x7f020022;

		public static final int title_button=0x7f020023;
	}

	public static final class dimen {
		public static final int colorstrip_height=0x7f070000;

		public static final int now_playing_height=0x7f070002;

		public static final int text_size_large=0x7f070005;

		public static final int text_size_medium=0x7f070004;

		public static final int text_size_small=0x7f070003;

		public static final int title_height=0x7f070001;
	}

	public static final class color {
		public static final int background1=0x7f060005;

		public static final int background2=0x7f060006;

		public static final int background3=0x7f060007;

		public static final int foreground1=0x7f060003;

		public static final int foreground2=0x7f060004;

		public static final int pinned_header_background=0x7f06000a;

		public static final int session_foreground_past=0x7f060009;

		public static final int title_background=0x7f060000;

		public static final int title_separator=0x7f060008;

		public static final int title_text=0x7f060001;

		public static final int title_text_alt=0x7f060002;
	}

	public static final class attr {
		public static final int backgroundColor=0x7f010000;

		public static final int keywords=0x7f010003;

		public static final int primaryTextColor=0x7f010001;

		public static final int refreshInterval=0x7f010004;

		public static final int secondaryTextColor=0x7f010002;
	}

	public static final class anim {
		public static final int grow_from_bottom=0x7f040000;

		public static final int grow_from_bottomleft_to_topright=0x7f040001;

		public static final int grow_from_bottomright_to_topleft=0x7f040002;

		public static final int grow_from_top=0x7f040003;

		public static final int grow_from_topleft_to_bottomright=0x7f040004;

		public static final int grow_from_topright_to_bottomleft=0x7f040005;

		public static final int rail=0x7f040006;

		public static final int shrink_from_bottom=0x7f040007;

		public static final int shrink_from_bottomleft_to_topright=0x7f040008;

		public static final int shrink_from_bottomright_to_topleft=0x7f040009;

		public static final int shrink_from_top=0x7f04000a;

		public static final int shrink_from_topleft_to_bottomright=0x7f04000b;

		public static final int shrink_from_topright_to_bottomleft=0x7f04000c;
	}
}
