package com.evrano.android;

public final class R {
    public static final class animator {
        /**
         * Fade in.
         */
        public static final int activity_fade_in_enter=0x7f040000;
        /**
         * Fade out.
         */
        public static final int activity_fade_out_exit=0x7f040001;
        /**
         * Slide the fragment left enter.
         */
        public static final int fragment_slide_left_enter=0x7f040002;
        /**
         * Slide the fragment left exit.
         */
        public static final int fragment_slide_left_exit=0x7f040003;
        /**
         * Slide the fragment right enter.
         */
        public static final int fragment_slide_right_enter=0x7f040004;
        /**
         * Slide the fragment right exit.
         */
        public static final int fragment_slide_right_exit=0x7f040005;
    }
    public static final class array {
        public static final int modeTypes=0x7f060000;
        public static final int inputTypes=0x7f060001;
        public static final int listValues=0x7f060002;
        public static final int capturemodes=0x7f060003;
        public static final int ocrenginemodes=0x7f060004;
        public static final int pagesegmentationmodes=0x7f060005;
    }
    public static final class attr {
        public static final int checkinButton=0x7f010000;
        public static final int collapsible=0x7f010001;
        /**
         * SegmentedButton attributes
         */
        public static final int btnText1=0x7f010002;
        public static final int btnText2=0x7f010003;
        public static final int gradientColorOnStart=0x7f010004;
        public static final int gradientColorOnEnd=0x7f010005;
        public static final int gradientColorOffStart=0x7f010006;
        public static final int gradientColorOffEnd=0x7f010007;
        public static final int gradientColorSelectedStart=0x7f010008;
        public static final int gradientColorSelectedEnd=0x7f010009;
        public static final int strokeColor=0x7f01000a;
        public static final int strokeWidth=0x7f01000b;
        public static final int cornerRadius=0x7f01000c;
        public static final int textStyle=0x7f01000d;
        public static final int btnPaddingTop=0x7f01000e;
        public static final int btnPaddingBottom=0x7f01000f;
        /**
         * PhotoStrip attributes
         */
        public static final int photoSize=0x7f010010;
        public static final int photoSpacing=0x7f010011;
        public static final int photoBorder=0x7f010012;
        public static final int photoBorderStroke=0x7f010013;
        public static final int photoBorderStrokeColor=0x7f010014;
        public static final int photoBorderColor=0x7f010015;
        /**
         * SwipeListView.
         */
        public static final int swipeOpenOnLongPress=0x7f010016;
        public static final int swipeAnimationTime=0x7f010017;
        public static final int swipeOffsetLeft=0x7f010018;
        public static final int swipeOffsetRight=0x7f010019;
        public static final int swipeCloseAllItemsWhenMoveList=0x7f01001a;
        public static final int swipeFrontView=0x7f01001b;
        public static final int swipeBackView=0x7f01001c;
        public static final int swipeMode=0x7f01001d;
        public static final int swipeActionLeft=0x7f01001e;
        public static final int swipeActionRight=0x7f01001f;
    }
    public static final class color {
        public static final int white=0x7f080000;
        public static final int black=0x7f080001;
        public static final int white_gray=0x7f080002;
        public static final int light_gray=0x7f080003;
        public static final int dark_gray=0x7f080004;
        public static final int kindof_gray=0x7f080005;
        public static final int black_gray=0x7f080006;
        public static final int light_blue=0x7f080007;
        public static final int mid_blue=0x7f080008;
        public static final int dark_blue=0x7f080009;
        public static final int steel_blue=0x7f08000a;
        public static final int yellow=0x7f08000b;
        public static final int yellow2=0x7f08000c;
        public static final int transparent=0x7f08000d;
        public static final int transparent_black=0x7f08000e;
        public static final int transparent_gray=0x7f08000f;
        public static final int slate_old=0x7f080010;
        public static final int slate=0x7f080011;
        public static final int blue_gray=0x7f080012;
        public static final int gray=0x7f080013;
        public static final int kindof_skyblue=0x7f080014;
        public static final int light_green=0x7f080015;
        public static final int light_orange=0x7f080016;
        public static final int list_row_selected=0x7f080017;
        public static final int timestamp_color=0x7f080018;
        public static final int red=0x7f080019;
        public static final int about_background_color=0x7f08001a;
        public static final int viewfinder_corners=0x7f08001b;
        public static final int viewfinder_frame=0x7f08001c;
        public static final int viewfinder_mask=0x7f08001d;
        public static final int orange=0x7f08001e;
        public static final int blue_sky=0x7f08001f;
    }
    public static final class dimen {
        public static final int padding_small=0x7f0a0001;
        public static final int padding_normal=0x7f0a0002;
        public static final int padding_large=0x7f0a0003;
        public static final int padding_little_large=0x7f0a0004;
        public static final int padding_little_more_large=0x7f0a0005;
        public static final int medium_text=0x7f0a0006;
        public static final int text_normal=0x7f0a0007;
        public static final int little_over_medium_text=0x7f0a0008;
        public static final int small_text=0x7f0a0009;
        public static final int very_small_text=0x7f0a000a;
        public static final int large_text=0x7f0a000b;
        public static final int little_larger_text=0x7f0a000c;
        public static final int little_extra_larger_text=0x7f0a000d;
        public static final int titlebar_height=0x7f0a000e;
        public static final int actionbar_compat_height=0x7f0a0010;
        public static final int splashscreen_actionbar=0x7f0a000f;
        public static final int divider_height=0x7f0a0000;
        public static final int gallery_list_item_height=0x7f0a0011;
        public static final int gallery_list_item_height_expanded=0x7f0a0012;
        public static final int confirmation_dialog_ok_btn_width=0x7f0a0013;
        public static final int list_height=0x7f0a0014;
        public static final int zero_height=0x7f0a0016;
        public static final int seperator_height=0x7f0a0015;
        public static final int padding_seven=0x7f0a0017;
        public static final int thirty_five=0x7f0a0018;
        public static final int evrano_main_screen_menuitem_width=0x7f0a0019;
        public static final int activity_horizontal_margin=0x7f0a001a;
        public static final int activity_vertical_margin=0x7f0a001b;
        public static final int widget_margin=0x7f0a001c;
    }
    public static final class drawable {
        public static final int call=0x7f020000;
        public static final int custom_progress_bar_horizontal=0x7f020001;
        public static final int header_blue=0x7f020002;
        public static final int ic_action_bar_up=0x7f020003;
        public static final int ic_action_evrano=0x7f020004;
        public static final int ic_alert_dark_modal=0x7f020005;
        public static final int ic_call_dark_modal=0x7f020006;
        public static final int ic_checkin_dark_modal=0x7f020007;
        public static final int ic_download_dark_modal=0x7f020008;
        public static final int ic_email_dark_modal=0x7f020009;
        public static final int ic_key_action_call=0x7f02000a;
        public static final int ic_key_action_checkin=0x7f02000b;
        public static final int ic_key_action_directions=0x7f02000c;
        public static final int ic_key_action_download=0x7f02000d;
        public static final int ic_key_action_email=0x7f02000e;
        public static final int ic_key_action_maps=0x7f02000f;
        public static final int ic_key_action_text_message=0x7f020010;
        public static final int ic_key_action_unknown=0x7f020011;
        public static final int ic_key_action_web_url=0x7f020012;
        public static final int ic_key_action_wifi=0x7f020013;
        public static final int ic_launcher=0x7f020014;
        public static final int ic_maps_dark_modal=0x7f020015;
        public static final int ic_text_clear_dark_bar=0x7f020016;
        public static final int ic_text_message_dark_modal=0x7f020017;
        public static final int ic_undo=0x7f020018;
        public static final int ic_web_url_dark_modal=0x7f020019;
        public static final int ic_wifi_dark_modal=0x7f02001a;
        public static final int image_border=0x7f02001b;
        public static final int img1=0x7f02001c;
        public static final int img2=0x7f02001d;
        public static final int img3=0x7f02001e;
        public static final int launch_ic=0x7f02001f;
        public static final int location=0x7f020020;
        public static final int logo_small=0x7f020021;
        public static final int mic=0x7f020022;
        public static final int evrano_logo=0x7f020023;
        public static final int splash=0x7f020024;
        public static final int text_message=0x7f020025;
        public static final int tv_background=0x7f020026;
        public static final int web=0x7f020027;
    }
    public static final class id {
        public static final int none=0x7f070000;
        public static final int both=0x7f070001;
        public static final int right=0x7f070002;
        public static final int left=0x7f070003;
        public static final int reveal=0x7f070004;
        public static final int dismiss=0x7f070005;
        public static final int menu_help=0x7f070053;
        public static final int menu_history=0x7f070052;
        public static final int outer_screen_layout=0x7f07004f;
        public static final int mic_image=0x7f070050;
        public static final int action_mic=0x7f070051;
        public static final int action_settings=0x7f070054;
        public static final int title=0x7f070028;
        public static final int back=0x7f070027;
        public static final int front=0x7f070026;
        public static final int navigation_title=0x7f070029;
        public static final int decode_succeeded=0x7f070008;
        public static final int decode_failed=0x7f070007;
        public static final int decode=0x7f070006;
        public static final int quit=0x7f07000f;
        public static final int restart_preview=0x7f070010;
        public static final int ocr_decode_succeeded=0x7f07000e;
        public static final int ocr_decode_failed=0x7f07000d;
        public static final int ocr_decode=0x7f07000c;
        public static final int ocr_continuous_decode_succeeded=0x7f07000b;
        public static final int ocr_continuous_decode_failed=0x7f07000a;
        public static final int ocr_continuous_decode=0x7f070009;
        public static final int pager=0x7f070011;
        public static final int custom_auto_txt=0x7f070012;
        public static final int custom_auto_txt_domain=0x7f070013;
        public static final int custom_auto_txt_address=0x7f070014;
        public static final int call_textview=0x7f070016;
        public static final int custom_auto_flag_icon=0x7f07001e;
        public static final int divider_one=0x7f070015;
        public static final int divider_two=0x7f070017;
        public static final int web_textview=0x7f07001a;
        public static final int divider_three=0x7f070019;
        public static final int text_message_textview=0x7f07001c;
        public static final int divider_four=0x7f07001b;
        public static final int location_textview=0x7f070018;
        public static final int divider_five=0x7f07001d;
        public static final int help_done=0x7f07001f;
        public static final int home_fragment_container=0x7f070022;
        public static final int help_webview=0x7f070023;
        public static final int test_image=0x7f070020;
        public static final int test_text=0x7f070021;
        public static final int new_history_ki_list=0x7f070025;
        public static final int history_empty_tv=0x7f070024;
        public static final int new_history_listitem_deleted=0x7f07002a;
        public static final int new_history_listitem_undo=0x7f07002b;
        public static final int new_history_listitem_ki=0x7f07002c;
        public static final int new_history_listitem_date=0x7f07002d;
        public static final int new_history_listitem_icon=0x7f07002e;
        public static final int new_text_auto_list=0x7f07002f;
        public static final int new_text_keyword=0x7f070030;
        public static final int new_text_button_clear=0x7f070031;
        public static final int new_text_bottom_layout=0x7f070032;
        public static final int new_text_horizontallyScrollingLayout=0x7f070033;
        public static final int new_text_hastag=0x7f070034;
        public static final int scan_result_auto_list=0x7f07003a;
        public static final int scan_result_keyword=0x7f07003b;
        public static final int scan_result_button_clear=0x7f07003c;
        public static final int scan_result_bottom_layout=0x7f07003d;
        public static final int scan_result_horizontallyScrollingLayout=0x7f07003e;
        public static final int scan_result_hastag=0x7f07003f;
        public static final int server_layout=0x7f070040;
        public static final int server_api_text_field=0x7f070041;
        public static final int test_to_voice_layout=0x7f070042;
        public static final int voice_toggle=0x7f070043;
        public static final int test_to_be_speeched=0x7f070048;
        public static final int scan_launch_button=0x7f070039;
        public static final int preview_view=0x7f070035;
        public static final int viewfinder_view=0x7f070036;
        public static final int camera_button_view=0x7f070037;
        public static final int voice_layout_screen=0x7f070049;
        public static final int voice_timer=0x7f07004a;
        public static final int voice_result_imglayout=0x7f07004b;
        public static final int voice_result_iv=0x7f07004c;
        public static final int voice_result_tvlayout=0x7f07004d;
        public static final int voice_result_tv=0x7f07004e;
        public static final int imageView1=0x7f070044;
        public static final int splash_layout_root=0x7f070045;
        public static final int splash_pb=0x7f070046;
        public static final int splash_userinfo=0x7f070047;
        public static final int indeterminate_progress_indicator_view=0x7f070038;
        public static final int progress_small=0x01010000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int custom_autocomplete_layout=0x7f030001;
        public static final int custom_view_finish=0x7f030002;
        public static final int finish_button_selector=0x7f030003;
        public static final int help_child_item=0x7f030004;
        public static final int help_fragment_container=0x7f030005;
        public static final int help_layout=0x7f030006;
        public static final int history_item_header=0x7f030007;
        public static final int history_layout=0x7f030008;
        public static final int list_item_selector=0x7f030009;
        public static final int navigation_list_dropdown_item=0x7f03000a;
        public static final int navigation_list_item=0x7f03000b;
        public static final int new_history_list_item=0x7f03000c;
        public static final int new_text_layout=0x7f03000d;
        public static final int scan_page=0x7f03000e;
        public static final int scan_result_layout=0x7f03000f;
        public static final int server_fragment=0x7f030010;
        public static final int splash_screen=0x7f030011;
        public static final int test_to_speech_fragment=0x7f030012;
        public static final int voice_layout=0x7f030013;
        public static final int voice_mic_view=0x7f030014;
    }
    public static final class menu {
        public static final int help_activity_menu=0x7f0c0000;
        public static final int main_screen_action_bar_menu=0x7f0c0001;
    }
    public static final class string {
        public static final int url_base=0x7f090000;
        public static final int dev_server_url=0x7f090001;
        public static final int prod_server_url=0x7f090002;
        public static final int hello=0x7f090003;
        public static final int app_name=0x7f090004;
        public static final int splash_loading_message=0x7f090005;
        public static final int type=0x7f090006;
        public static final int scan=0x7f090007;
        public static final int voice=0x7f090008;
        public static final int history=0x7f090009;
        public static final int clear_history=0x7f09000a;
        public static final int help=0x7f09000b;
        public static final int set_api=0x7f09000c;
        public static final int set_text_to_voice_service=0x7f09000d;
        public static final int setttings=0x7f09000e;
        public static final int mic=0x7f09000f;
        public static final int first_launch=0x7f090010;
        public static final int ki_hint=0x7f090012;
        public static final int home_first_launch=0x7f090011;
        public static final int keyword=0x7f090013;
        public static final int sample_evrano_com=0x7f090015;
        public static final int domain=0x7f090014;
        public static final int ki_hint_tag=0x7f09001b;
        public static final int undo=0x7f09001a;
        public static final int deleted=0x7f090019;
        public static final int history_main_menu_clear=0x7f090017;
        public static final int history_main_menu_cancel=0x7f090018;
        public static final int no_history=0x7f090016;
        public static final int show_history=0x7f09001d;
        public static final int recognizer_status=0x7f09001c;
        public static final int loading=0x7f09001f;
        public static final int error_input_key=0x7f09001e;
        public static final int ki_not_fount=0x7f090020;
        public static final int wifi_changing_network=0x7f090021;
        public static final int no_network_connection=0x7f090023;
        public static final int call_number=0x7f090022;
        public static final int launch_button=0x7f090024;
        public static final int ocr_result=0x7f090025;
        public static final int ocr_failed_message=0x7f090026;
        public static final int sdcard_state1=0x7f090027;
        public static final int sdcard_state2=0x7f090028;
        public static final int sdcard_state3=0x7f090029;
        public static final int sdcard_state4=0x7f09002a;
        public static final int camera_init_error=0x7f09002b;
        public static final int surfaceholder_error=0x7f09002c;
        public static final int scanning=0x7f09002d;
        public static final int delete_history=0x7f09002e;
        public static final int preferences=0x7f09002f;
        public static final int visit_evrano=0x7f090030;
        public static final int splash_tag1=0x7f090031;
        public static final int splash_tag2=0x7f090032;
        public static final int hash=0x7f090033;
        public static final int header=0x7f090034;
        public static final int history_type_indicator=0x7f090035;
        public static final int history_launch_button=0x7f090036;
        public static final int launch=0x7f090037;
        public static final int phone_number=0x7f090038;
        public static final int dial=0x7f09003a;
        public static final int done=0x7f090039;
        public static final int text_message=0x7f09003b;
        public static final int sample_text_message=0x7f09003c;
        public static final int wifi_ssid=0x7f09003d;
        public static final int connect=0x7f09003e;
        public static final int password=0x7f09003f;
        public static final int logout=0x7f090040;
        public static final int application_logo=0x7f090041;
        public static final int menu_drop_down=0x7f090042;
        public static final int camera_first_launch=0x7f090043;
        public static final int set_default_action=0x7f090044;
        public static final int voice_launch_icon=0x7f090045;
        public static final int speak_now_=0x7f090046;
        public static final int listening_=0x7f090047;
        public static final int processing_=0x7f090048;
        public static final int try_again_=0x7f090049;
        public static final int tap_screen_when_ready_for_device_to_begin_listening=0x7f09004a;
        public static final int _type_in_key=0x7f09004b;
        public static final int capture_first_launch=0x7f09004c;
        public static final int tessbasepath=0x7f09004d;
        public static final int clear_your_history_=0x7f09004e;
        public static final int this_action_cannot_be_undone_=0x7f09004f;
        public static final int server_is_not_responding_please_try_again_=0x7f090050;
        public static final int acra_crash_report=0x7f090051;
        public static final int connection_timeout_pelase_check_the_network_connectivity=0x7f090055;
        public static final int invalid_keyword_please_try_again=0x7f090052;
        public static final int please_enter_the_keyword=0x7f090053;
        public static final int enter_a_valid_keyword=0x7f090054;
        public static final int timer_=0x7f090056;
        public static final int scan_first_launch=0x7f090057;
        public static final int content_description=0x7f090059;
        public static final int autocomplete_keytag_type=0x7f090058;
        public static final int call=0x7f09005a;
        public static final int image_view=0x7f09005d;
        public static final int map_location=0x7f09005b;
        public static final int view_website=0x7f09005c;
        public static final int text_message_new=0x7f09005e;
    }
    public static final class style {
        public static final int verticleblock=0x7f0b0000;
        public static final int horizontalblock=0x7f0b0001;
        public static final int fillscreen=0x7f0b0002;
        public static final int wrapscreen=0x7f0b0003;
        public static final int fill=0x7f0b0004;
        public static final int matchParent=0x7f0b0005;
        public static final int h_line=0x7f0b0007;
        public static final int indicator_style=0x7f0b0006;
        public static final int CustomProgressBar=0x7f0b0008;
        public static final int TextViewStyleVenueNameListItem=0x7f0b0009;
        public static final int TextViewStyleVenueAddressListItem=0x7f0b000a;
        public static final int TextViewStyleCheckinListItemLineMessage=0x7f0b000b;
        public static final int TextViewStyleCheckinListItemLineShout=0x7f0b000c;
        public static final int TextViewStyleCheckinListItemLineAddress=0x7f0b000d;
        public static final int TextViewStyleCheckinListItemLineTimestamp=0x7f0b000e;
        public static final int TextViewStyleTipListItemTip=0x7f0b000f;
        public static final int TextViewStyleTipListItemSignature=0x7f0b0010;
        public static final int TextViewStyleUserDetailsActivityTitle=0x7f0b0011;
        public static final int TextViewStyleUserDetailsActivityLastSeen=0x7f0b0012;
        public static final int TextViewStyleUserDetailsActivityGeneralTitle=0x7f0b0013;
        public static final int TextViewStyleUserDetailsActivityGeneralValue=0x7f0b0014;
        public static final int TextViewStyleTipActivityTitle=0x7f0b0015;
        public static final int TextViewStyleTipActivityTitleAddress=0x7f0b0016;
        public static final int TextViewStyleTipActivityDate=0x7f0b0017;
        public static final int TextViewStyleTipActivityAuthor=0x7f0b0018;
        public static final int TextViewStyleTipActivityButtons=0x7f0b0019;
        public static final int TextViewStyleVenueActivityVenueName=0x7f0b001a;
        public static final int TextViewStyleUserReverseGeoLocation=0x7f0b001b;
        public static final int TextViewStyleInviteNonFoursquareUserListItem=0x7f0b001c;
        public static final int TextViewStylePingsTitle=0x7f0b001d;
        public static final int TextViewStylePingsOther=0x7f0b001e;
        public static final int TextViewStyleMapCalloutTitle=0x7f0b001f;
        public static final int TextViewStyleMapCalloutMessage=0x7f0b0020;
        public static final int ThemeTransparentDialogBase=0x7f0b0021;
        public static final int ThemeTransparentDialogBase_TransparentDialog=0x7f0b0022;
        public static final int ThemeCustomDlgBase=0x7f0b0023;
        public static final int CustomDlgTitleStyle=0x7f0b0024;
        public static final int TextViewStyleTipListItemTitle=0x7f0b0025;
        public static final int TextViewStyleTipListItemBody=0x7f0b0026;
        public static final int TextViewStyleTipListItemDateAuthor=0x7f0b0027;
        public static final int TextViewStyleTipListItemCountTodo=0x7f0b0028;
        public static final int TextViewStyleTipListItemCountDone=0x7f0b0029;
        public static final int TextViewStyleHeaderButtonBlue=0x7f0b002a;
        public static final int ListBackContent=0x7f0b002b;
        public static final int ListFrontContent=0x7f0b002c;
        public static final int TextViewStyleHeaderDivider=0x7f0b002d;
        public static final int TextViewStyleVenueActivityBold=0x7f0b002e;
        public static final int TextViewStyleVenueActivityNormal=0x7f0b002f;
        public static final int TextViewStyleVenueActivityTodoHere=0x7f0b0030;
        public static final int TextViewStyleAddTipTodoActivityBold=0x7f0b0031;
        public static final int TextViewStyleAddTipTodoActivityNormal=0x7f0b0032;
        public static final int TextViewStylePingsActivityBody=0x7f0b0033;
        public static final int AppBaseTheme=0x7f0b0034;
        public static final int AppTheme=0x7f0b0035;
        public static final int evrano_main_screen_menu_item_style=0x7f0b0036;
        public static final int evrano_option_menu_horizontal_line_style=0x7f0b0037;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int[] SegmentedButton={
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
         };
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_btnPaddingBottom=13;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_btnPaddingTop=12;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_btnText1=0;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_btnText2=1;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_cornerRadius=10;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_gradientColorOffEnd=5;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_gradientColorOffStart=4;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_gradientColorOnEnd=3;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_gradientColorOnStart=2;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_gradientColorSelectedEnd=7;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_gradientColorSelectedStart=6;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_strokeColor=8;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_strokeWidth=9;
        /**
         * Attributes that can be used with a SegmentedButton.
         */
        public static final int SegmentedButton_textStyle=11;
        /**
         * Attributes that can be used with an VenueView
         */
        public static final int[] VenueView={
            0x7f010000, 0x7f010001
        };
        /**
         * Attributes that can be used with an PhotoStrip.
         */
        public static final int[] PhotoStrip={
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
            0x7f010015
        };
        /**
         * Attributes that can be used with an PhotoStrip.
         */
        public static final int PhotoStrip_photoBorder=2;
        /**
         * Attributes that can be used with an PhotoStrip.
         */
        public static final int PhotoStrip_photoBorderColor=5;
        /**
         * Attributes that can be used with an PhotoStrip.
         */
        public static final int PhotoStrip_photoBorderStroke=3;
        /**
         * Attributes that can be used with an PhotoStrip.
         */
        public static final int PhotoStrip_photoBorderStrokeColor=4;
        /**
         * Attributes that can be used with an PhotoStrip.
         */
        public static final int PhotoStrip_photoSize=0;
        /**
         * Attributes that can be used with an PhotoStrip.
         */
        public static final int PhotoStrip_photoSpacing=1;
        /**
         * Attrs for SwipeListView.
         */
        public static final int[] SwipeListView={
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
        };
        public static final int SwipeListView_swipeActionLeft=8;
        public static final int SwipeListView_swipeActionRight=9;
        public static final int SwipeListView_swipeAnimationTime=1;
        public static final int SwipeListView_swipeBackView=6;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList=4;
        public static final int SwipeListView_swipeFrontView=5;
        public static final int SwipeListView_swipeMode=7;
        public static final int SwipeListView_swipeOffsetLeft=2;
        public static final int SwipeListView_swipeOffsetRight=3;
        public static final int SwipeListView_swipeOpenOnLongPress=0;
        /**
         * Attributes that can be used with an ViewfinderView.
         */
        public static final int[] ViewfinderView={
            
        };
        /**
         * Attributes that can be used with an VenueView
         */
        public static final int VenueView_checkinButton=0;
        /**
         * Attributes that can be used with an VenueView
         */
        public static final int VenueView_collapsible=1;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }

    public R() {}

}
