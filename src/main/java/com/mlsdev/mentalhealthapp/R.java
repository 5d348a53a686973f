package com.mlsdev.mentalhealthapp;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int activity_vertical_margin_logo=0x7f050002;
        public static final int input_margin=0x7f050003;
        public static final int arrow_width=0x7f050004;
        public static final int arrow_height=0x7f050005;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int arrow_off=0x7f020001;
        public static final int arrow_on=0x7f020002;
        public static final int background=0x7f020003;
        public static final int background_bottom=0x7f020004;
        public static final int button_alphabetically=0x7f020005;
        public static final int button_alphabetically_off=0x7f020006;
        public static final int button_alphabetically_on=0x7f020007;
        public static final int button_back=0x7f020008;
        public static final int button_back_off=0x7f020009;
        public static final int button_back_on=0x7f02000a;
        public static final int button_by_disorder=0x7f02000b;
        public static final int button_by_disorder_off=0x7f02000c;
        public static final int button_by_disorder_on=0x7f02000d;
        public static final int button_clear_input=0x7f02000e;
        public static final int button_get_login_off=0x7f02000f;
        public static final int button_get_login_on=0x7f020010;
        public static final int button_get_password=0x7f020011;
        public static final int button_get_password_off=0x7f020012;
        public static final int button_get_password_on=0x7f020013;
        public static final int button_getlogin=0x7f020014;
        public static final int button_help=0x7f020015;
        public static final int button_help_off=0x7f020016;
        public static final int button_help_on=0x7f020017;
        public static final int button_login=0x7f020018;
        public static final int button_login_off=0x7f020019;
        public static final int button_login_on=0x7f02001a;
        public static final int button_register=0x7f02001b;
        public static final int button_register_off=0x7f02001c;
        public static final int button_register_on=0x7f02001d;
        public static final int ic_launcher=0x7f02001e;
        public static final int input_field=0x7f02001f;
        public static final int logo=0x7f020020;
        public static final int navigation_bar2=0x7f020021;
        public static final int splashscreen=0x7f020022;
        public static final int tab_bar=0x7f020023;
    }
    public static final class id {
        public static final int action_settings=0x7f09001c;
        public static final int Header=0x7f090000;
        public static final int Man=0x7f090001;
        public static final int IOSBack=0x7f090002;
        public static final int fragmCont=0x7f090003;
        public static final int Parent=0x7f090004;
        public static final int Search=0x7f090005;
        public static final int ClearInput=0x7f090006;
        public static final int InstructionsOfUse=0x7f090007;
        public static final int Alphabetically=0x7f090009;
        public static final int ByDisorder=0x7f090008;
        public static final int Help=0x7f09000a;
        public static final int LogOut=0x7f09000b;
        public static final int UserName=0x7f09000c;
        public static final int Password=0x7f09000d;
        public static final int Login=0x7f09000e;
        public static final int Register=0x7f09000f;
        public static final int ForgotPassword=0x7f090010;
        public static final int ForgotUserName=0x7f090011;
        public static final int Name=0x7f090012;
        public static final int Email=0x7f090013;
        public static final int ConfirmPassword=0x7f090014;
        public static final int Text1=0x7f090015;
        public static final int Terms=0x7f090016;
        public static final int logos=0x7f090017;
        public static final int RestoreText=0x7f090018;
        public static final int RestoreButton=0x7f090019;
        public static final int ArticleTitle=0x7f09001a;
        public static final int TextWebView=0x7f09001b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int articles=0x7f030001;
        public static final int home=0x7f030002;
        public static final int login_screen=0x7f030003;
        public static final int register=0x7f030004;
        public static final int restore=0x7f030005;
        public static final int simple_item=0x7f030006;
        public static final int splash=0x7f030007;
        public static final int viewtext=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int alphabetical=0x7f040000;
        public static final int bycategoryes=0x7f040001;
        public static final int help=0x7f040002;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int email_hint=0x7f060002;
        public static final int user_hint=0x7f060003;
        public static final int login_hint=0x7f060004;
        public static final int pass_hint=0x7f060005;
        public static final int confirm_hint=0x7f060006;
        public static final int login_button=0x7f060007;
        public static final int register_button=0x7f060008;
        public static final int forgot_password=0x7f060009;
        public static final int forgot_username=0x7f06000a;
        public static final int register=0x7f06000b;
        public static final int home=0x7f06000c;
        public static final int logout_button=0x7f06000d;
        public static final int help=0x7f06000e;
        public static final int please=0x7f06000f;
        public static final int or=0x7f060010;
        public static final int disorder_button=0x7f060011;
        public static final int alphab_button=0x7f060012;
        public static final int search_hint=0x7f060013;
        public static final int description=0x7f060014;
        public static final int text1=0x7f060015;
        public static final int terms=0x7f060016;
        public static final int restore_text=0x7f060017;
        public static final int dialog_message=0x7f060018;
        public static final int error_message=0x7f060019;
        public static final int shortpasswordmessage=0x7f06001b;
        public static final int WRONG_EMAIL_MSG_BODY=0x7f06001a;
        public static final int LOGIN_ERROR_TITLE=0x7f06001c;
        public static final int CANT_LOGIN=0x7f06001d;
        public static final int Passwordrecovery=0x7f06001e;
        public static final int Typeyournameplease=0x7f06001f;
        public static final int Passwordsdoesntmatchmessage=0x7f060020;
        public static final int Typeyourloginplease=0x7f060021;
        public static final int Registeringnewuser=0x7f060022;
        public static final int Requestingnewpassword=0x7f060023;
        public static final int Symptomsalphabetically=0x7f060024;
        public static final int Symptomsbydisorder=0x7f060025;
        public static final int Login_Recovery=0x7f060026;
        public static final int ERROR=0x7f060027;
        public static final int SUCCESS=0x7f060028;
        public static final int YOUR_LOGIN_HAS_BEEN_SENT=0x7f060029;
        public static final int YOUR_PASSWORD_HAS_BEEN_SENT=0x7f06002a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
