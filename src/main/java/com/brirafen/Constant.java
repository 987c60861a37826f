package com.brirafen;

/**
 * The app's remote configuration, with its defaults. The stream-provider hosts are matched against
 * channel links (Live_Tv_Channels_item_Adapter), so each is a distinct, non-empty part of a link;
 * the provider logins are paths on the live-TV host (see JsonUtils). An empty loginUrl lets
 * .m3u8 links play as they are.
 */
public class Constant {
    public static String admob_publisher_id = "";
    public static String admob_unit_id = "";
    public static String admob_intrestial = "";
    public static String StartApp_Ads = "";
    public static String StartApp_Ads1 = "";
    public static String loginUrl = "";
    public static String Password = "";
    public static String loginUrlNew = "/swift/login/ebound";
    public static String PasswordNew = "";
    public static String Version = "";
    public static String ChangeApp = "";
    public static String AppUpdateUrl = "";
    public static String TitleUpdate = "";
    public static String BtName = "";
    public static String Agent = "";
    public static String Referer = "";
    public static String Disclaimer = "";
    public static String eboundUrl = "/ebound/";
    public static String LiveTvUrl = "/livetv/";
    public static String LiveTvLogin = "/swift/login/livetv";
    public static String PasswordLiveTv = "";
    public static String HelloLogin = "/swift/login/hello";
    public static String HelloUrl = "/hello/";
    public static String HelloUrl1 = "/hello1/";
    public static String PasswordHello = "";
    public static String admob_player = "";
    public static String admob_androidplayer = "";
    public static String admob_intrestialch = "";
    public static String admob_intrestialplay = "";
    public static String nexgtvUrl = "/nexgtv/";
    public static String nexgtvToken = "/swift/login/nexgtv";
    public static String nexgtvPass = "";
    public static String ABSCOUNT = "";
    public static String ABSCOUNTPlayer = "";
    public static String Share = "";
    public static String About = "";
    public static String facebook = "";
    public static String website = "";
    public static String email = "";
    public static String block = "";
    public static String block1 = "";
    public static String block2 = "";
    public static String block3 = "";
    public static String block4 = "";
}
