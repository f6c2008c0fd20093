/*
 * Holds string constants, grouped by comment into sections, plus a nested class LoginParams with
 * more of them; nothing here computes anything. Every field is a compile-time constant, so javac
 * copies each value into the classes that use it, and editing a value here takes effect there only
 * after those classes are recompiled. Several names share one value, and because the strings are
 * compared as text, whatever receives them cannot tell such constants apart.
 */
package com.lorletec.ddbase.commons.stats;

public class EventConstants {

    //Common
    public static final String EXPOSURE = "exposure";
    /**
     * Values are case-sensitive: EXPOSURE is all lower case, while HEXPOSURE, BEXPOSURE and
     * HOMEEXPOSURE capitalise differently, so equals between any of them fails even where the
     * words look alike.
     */
    public static final String VISIT = "visit";
    public static final String VIEWSIM = "ViewSim";
    public static final String VIEWCON = "ViewCon";
    /**
     * The value "likesub" is shorter than the name; when tracing a received string back to its
     * constant, search for the value, not the name.
     */
    public static final String LIKESUBSCRIBE = "likesub";
    public static final String LIKEEXPOSURE = "LikeExposure";
    public static final String BVIEWSIM = "BViewSim";
    public static final String HVIEWSIM = "HViewSim";
    /**
     * VIELIKE ("VieLike") and VIEWLIKE ("ViewLike") differ by one letter and are distinct values,
     * so one cannot stand in for the other.
     */
    public static final String VIELIKE = "VieLike";
    public static final String HEXPOSURE = "Hexposure";
    public static final String VIEWLIKE = "ViewLike";
    public static final String BEXPOSURE = "Bexposure";
    /**
     * The hyphen is part of the value; ADDSUBSCRIBE and the Area, Rent, List, Detail, Cancel and
     * Confirm subscribe constants keep it, while SUBSCRIBE, APARTSUBSCRIBE and HOMESUBCRIBE do
     * not.
     */
    public static final String ADDSUBSCRIBE = "Add-Subscribe";
    public static final String COMUTING_ROUTE_PLAN_LIST = "RoutePlanList";
    public static final String COMUTING_ROUTE_PLAN_MAP = "RoutePlanMap";


    //NewHous
    public final static  String NEWHOUSE="NewHouse";
    public final static  String DETAILSELECT="DetailSelect";
    public final static  String CHANGESERVICECITY="ChangeServiceCity";
    public final static  String SELECTAPPOINT="SelectAppoint";
    public final static  String DETAILAPPOINT="DetailAppoint";
    public final static  String SUCCONTACT="SucContact";
    public final static  String QUITEVENT="QuitEvent";
    public final static  String QUITSUBWAY="QuitSubway";
    public static final  String QUITEVALUATE="QuitEvaluate";
    public static final  String SUCFIND="SucFind";

    //Event
    public final static  String SIGN="Sign";
    public final static  String QUITREG="QuitReg";
    public final static  String DETAILSTAY="DetailStay";
    public final static  String QUITENTRUST="QuitEntrust";
    public final static  String BDCOUPON="BDCoupon";
    public final static  String SUBSCRIBE="Subscribe";
    public final static  String DESCRIPTION="Description";
    public final static  String ENTRUST="Entrust";
    public final static  String AGREEMENT="Agreement";
    public final static  String PREVIEW="Preview";
    public final static  String SUCSCHEDULE="SucSchedule";
    public final static  String REFRESH="refresh";
    public final static  String AREASUBSCRIBE="Area-Subscribe";
    public final static  String RENTSUBSCRIBE="Rent-Subscribe";
    public final static  String  LISTSUBSCRIBE="List-Subscribe";
    /**
     * The value starts with a space character, which equals and length both count: it is 17
     * characters long and does not equal "Detail-Subscribe".
     */
    public final static  String  DETAILSUBSCRIBE=" Detail-Subscribe";
    public final static  String  CANCELSUBSCRIBE="Cancel-Subscribe";
    public final static  String  CONFIRMSUBSCRIBE="Confirm-Subscribe";
    public final static  String QUITCALL="QuitCall";

    public static final  String WDONE = "Wdone";


    //HOME
    public static final  String COMMON="common";
    /**
     * Name and value order differ here: INV_BDCOUPON_CLICK holds "ClickInvBD", so a received value
     * maps back to its constant only by lookup.
     */
    public final static  String INV_BDCOUPON_CLICK="ClickInvBD";
    public final static  String INV_BDCOUPON_ACTIVITY="InvBDActivity";
    public static final  String HOMEPAY="HomePay";
    public static final  String FOCUS="focus";
    public final static  String BDACTIVITY="BDActivity";
    public final static  String COMMUNITYPERIPHERY="Periphery";
    public final static  String COMMUNITYRESRECORDS="ResRecords";
    public final static  String COMMUTING_CHANGE_WAY="ChangeWay";
    /**
     * The value is spelled "WeiboLogin", the same spelling the Weibo bind and unbind constants
     * further down use.
     */
    public static final String WE_BO_LOGIN = "WeiboLogin";
    public static final String VERIFIC_CODE_LOGIN="VerificCodeLogin";
    public static final String PASSWORD_LOGIN="PasswordLogin";
    public static final String SCHDETAILCOTACT="SchDetailCotact";
    public static final String SCHDETAILEVALUATE="SchDetailEvaluate";
    public static final String TESTTEL="TestTel";
    public final static  String GETCODE="GetCode";
    /**
     * VOICECODE and MODVOICECODE in the My section both hold "VoiceCode", while GETCODE, NGETCODE
     * and PGETCODE are distinct.
     */
    public final static  String VOICECODE="VoiceCode";
    /**
     * The leading A belongs to the value: RES_DETAIL is "AResDetail" against CLICKRESDETAIL's
     * "ClickResDetail", and IN_RENT is "AInRent" against COMMUNITYINRENT's "InRent".
     */
    public static final String RES_DETAIL="AResDetail";

    //INDEX
    public final static  String ASKME="AskMe";
    public static final  String RELEASE="release";

    //BRAND
    public final static  String BRAND_HOUSE_TAB="HouseTab";
    public final static  String BRAND_DETAIL_RECORD="RentRecord";
    public final static  String BRAND_DETAIL_HOUSE="RentHouse";
    public final static  String BRAND_DETAIL_EXP="BrandHExp";
    public static final  String BRAND_SHOP_TAB = "ShopTab";
    public final static  String BRAND_SHOP_EXP="brandexp";
    public static final  String BRAND_SHOP_DETAIL = "ShopDetail";
    public final static  String BRAND_SHOP_ALLHOUSE = "AllHouse";

    public static final String SHARE_BANNER="ShareH5";



    public final static  String HOMESEARCH="HomeSearch";
    /**
     * The three view values start with "Sharebene" and the four click values below with
     * "ClickSharebene", so a startsWith test on either prefix separates views from clicks within
     * this group.
     */
    public static final  String SHAREBENE_MAINVIEW = "SharebeneMainView";
    public static final  String SHAREBENE_PICKVIEW = "SharebenePickView";
    public static final  String SHAREBENE_ORDER_VIEW = "SharebeneOrderView";
    public static final  String CLICK_SHAREBENE_MON = "ClickSharebeneMon";
    public static final  String CLICK_SHAREBENE_CLOSE = "ClickSharebeneClose";
    public static final  String CLICK_SHAREBENE_PICK = "ClickSharebenePick";
    public static final  String CLICK_SHAREBENE_ORDER = "ClickSharebeneOrder";
    public static final  String MISSHOUSE="MissHouse";

    public final static  String BIZHOUSELIST = "BizHouseList";
    public final static  String MAPHOUSELIST = "MapHouseList";
    /**
     * MAPSUBWAYHOUSELIST and SUBWAYHOUSELIST both hold "SubwayHouseList", so the two cannot be
     * told apart by value.
     */
    public final static  String MAPSUBWAYHOUSELIST = "SubwayHouseList";
    public final static  String NEARBYHOUSELIST = "NearbyHouseList";
    public final static  String SUBWAYHOUSELIST = "SubwayHouseList";
    public final static  String HOMEFOCUS="Homefocus";
    public final static  String HOMESUBCRIBE="HomeSubcribe";
    public final static  String HOMECOMMUTE="HomeCommute";
    public final static  String HOMEEXPOSURE="HomeExposure";
    /**
     * HOMEBRAND drops the Home prefix its neighbours keep; its value is just "Brand".
     */
    public final static  String HOMEBRAND="Brand";
    public final static  String HOMEJOINT="HomeJoint";
    public final static  String HOMEMAP="HomeMap";
    public final static  String HOMERENT="HomeRent";
    public static final  String HOMEENTIRE="HomeEntire";
    public static final  String HOMETOOWNER="HomeToOwner";
    public static final  String HOMETORENTER="HomeToRenter";
    public static final  String PROTOOWNER = "ProToOwner";
    /**
     * PROTOOWNER and PROTORENTER are not parallel in value: "ProToOwner" against
     * "ProfileToRenter".
     */
    public static final  String PROTORENTER = "ProfileToRenter";
    public final static  String HOMEEVENT="HomeEvent";
    public static final  String REGBACK = "RegBack";
    public static final  String EMPTYRENT = "EmptyRent";
    public static final  String MSGSIGN = "Sign";
    public static final  String REQUIREMENT = "Requirement";
    public static final  String MSGRECORD = "MsgRecord";
    public static final  String CALLBACK = "Callback";
    /**
     * The three HOUSELIST_POP_ constants hold CallLayer values, so the value names the layer
     * rather than the house list.
     */
    public static final  String HOUSELIST_POP_SHOW = "CallLayerView";
    public static final  String HOUSELIST_POP_CLICK = "ClickCallLayer";
    public static final  String HOUSELIST_POP_CLOSE = "CloseCallLayer";
    public static final  String SORT_ORDER = "sort";
    public static final  String FOCUS_RESBLOCK = "ClickAttentionRes";
    public static final  String HOMOWNER="HomeOwner";
    public final static  String MAPNAVI="MapNavi";
    public final static  String NAVIGATION = "Navigation";
    /**
     * The SEARCHBY values share the "SearchBy" prefix, and SEARCHHOT's "SearchByHot" shares it
     * too, but SEARCHLAST's "SearchLast" does not, so a prefix test on "SearchBy" misses it.
     */
    public final static  String SEARCHBYINPUT = "SearchByInput";
    public final static  String SEARCHBYHISTORY = "SearchByHistory";
    public final static  String SEARCHBYASSOCIATE = "SearchByAssociate";

    public final static  String SEARCHLAST = "SearchLast";
    public final static  String SEARCHHOT = "SearchByHot";
    public final static  String ENTIRE_SEARCH = "EntireSearch";
    public final static  String JOINT_SEARCH = "JointSearch";
    public final static  String MAP_SEARCH = "MapSearch";



    public static  final  String  DVISIT="DVisit";
    public static  final String BACKHOME="BackHome";
    public static final String PAYDETAIL="PayDetail";
    //账号绑定解绑
    public final static  String BIND_WECHAT_OK="YBindWeChat";
    public final static  String BIND_WECHAT_CANCEL="NBindWeChat";
    public final static  String UNBIND_WECHAT_OK="YUnbundWeChat";
    public final static  String UNBIND_WECHAT_CANCEL="NUnbundWeChat";
    public final static  String BIND_WEIBO_OK="YBindWeibo";
    public final static  String BIND_WEIBO_CANCEL="NBindWeibo";
    public final static  String UNBIND_WEIBO_OK="YUnbundWeibo";
    public final static  String UNBIND_WEIBO_CANCEL="NUnbundWeibo";



    //My
    public static  final  String ALLTALK="AllTalk";

    public static  final  String MODVOICECODE="VoiceCode";
    public static  final  String WE_CHAT_LOGIN="WeChatLogin";
    public static  final  String CLICKCALLKEY="ClickCallKey";
    public static  final  String CLICKSELECT="ClickSelect";

    public static  final  String MCLICKDETAIL="MClickDetail";
    public static  final  String MYCLICKEVALUATE="MyClickEvaluate";


    /**
     * PADMITCALL, MADMITCALL and SADMITCALL differ only in their first letter, which each value
     * keeps.
     */
    public static final  String PADMITCALL = "PAdmitCall";
    public static final  String MOREINF = "MoreInf";

    public static final  String CLICK_RES_TAB = "ClickResTab";

    public static final  String MORERENTINF = "MoreRentInf";
    public static final  String FCLICLDETAIL = "FCliclDetail";

    public static final  String ALLFUR = "AllFur";
    public static final  String FURNITURES = "Furnitures";
    public static final  String VIEWTOPHOUSE = "ViewTopHouse";
    /**
     * MONTHPAY is the lower-case "month-pay", while BAITIAOWANTMONTH embeds "Month-pay" with a
     * capital M, so a case-sensitive contains test for "month-pay" matches only MONTHPAY.
     */
    public static final  String MONTHPAY = "month-pay";

    public static final  String BAITIAOWANTMONTH = "BaitiaoWantMonth-pay";
    public static final  String STOPPAY = "StopPay";
    public static final  String INPUTNAME = "InputName";
    public static final  String FIXEDTIME="FixedTime";
    public static final  String ANYTIME="AnyTime";

    public static final  String APPOINTTIME = "AppointTime";
    public static final  String CLICKPCHOUSE = "ClickPCHouse";
    public static final  String ADJUST = "adjust";
    public static final  String REMARK="Remark";
    public static final  String DDCHARGE = "DdCharge";
    public static final  String OPENDETAIL = "OpenDetail";
    public static final  String HOUSESIGN = "Sign";




    public static final  String CLICKRESDETAIL = "ClickResDetail";
    public static final  String FIND_COMMUTE = "FindCommute";

    public final static  String CONTACT_CSC = "ContactCSC";
    public final static  String FORGET_PASSWORD = "ForgetPassword";
    public final static  String MOFFSHELVES = "Moffshelves";
    public final static  String MDELOFFSHELVES = "MDelOffshelves";
    public final static  String MHTYPE = "MHType";
    public final static  String HPERMIT = "HPermit";

    public final static  String INTEREST = "Interest";

    public static final String EDITHOUSE="EdItHouse";
    public static final String DELETEHOUSE="DeleteHouse";
    public static final String CHECKALL="CheckAll";
    public static final String CLEARINVALID="ClearInvalid";
    public static final String ONSHELVES="OnShelves";
    public static final String COMMUNITYINRENT="InRent";
    /**
     * MAP_SEARCH_SELECT and LSELECT further down both hold "Lselect".
     */
    public static final String MAP_SEARCH_SELECT="Lselect";
    public static final String IN_RENT="AInRent";
    public static final String CHECK_ROUTE="CheckRoute";

    /**
     * COUPON_RULE's value is "Readme"; nothing in it refers to coupons.
     */
    public static final String COUPON_RULE = "Readme";

    public final static String NET_PERFORMANCE = "NetworkPerformance";
    /**
     * TICKET_OPEN and TICKET_REDEEM hold "ClickCoupon" and "ClickExchange"; no value uses the word
     * Ticket.
     */
    public final static String TICKET_OPEN = "ClickCoupon";
    public final static String TICKET_REDEEM = "ClickExchange";

    public final static String SUBMITEVALUATE = "SubmitEvaluate";
    /**
     * APPOINTSUBMIT has the same value, "AppointSubmit", as LoginParams.PARAM_APPOINT_SUBMIT.
     */
    public final static String APPOINTSUBMIT="AppointSubmit";

    public final static String APARTSUBSCRIBE = "ApartSubscribe";
    public final static String CALL400 = "call400";
    public final static String CAMERA = "camera";
    public final static String CHANGECITY = "ChangeCity";
    public final static String CHANGEGENDER = "ChangeGender";
    public final static String CHANGELOCATECITY = "ChangeLocateCity";
    public final static String CHANGEOMOBILE = "ChangeOMobile";
    public final static String CHANGERMOBILE = "ChangeRMobile";
    public final static String CLICKBANK = "ClickBank";
    public final static String CLICKBIZ = "ClickBiz";
    public final static String CLICKBUS = "ClickBus";
    public final static String CLICKCATERING = "ClickCatering";
    /**
     * CLICKDETAIL holds "ClickSDetail", with an S that the name lacks; MCLICKDETAIL and
     * CLICKRESDETAIL are separate values.
     */
    public final static String CLICKDETAIL = "ClickSDetail";
    public final static String CLICKHOME = "ClickHome";
    public final static String CLICKHOSPITAL = "ClickHospital";
    public final static String CLICKLOGIN = "ClickLogin";
    public final static String CLICKNEXT = "Clicknext";
    public final static String CLICKPROFILE = "ClickProfile";
    public final static String CLICKRECORDS = "ClickRecords";
    public final static String CLICKRELEASE = "ClickRelease";
    public final static String CLICKRESBLOCK = "ClickResblock";
    public final static String CLICKSCHEDULE = "ClickSchedule";
    public final static String CLICKSCHOOL = "ClickSchool";
    public final static String CLICKSHOP = "ClickShop";
    public final static String CLICKSUBWAY = "ClickSubway";
    /**
     * CLICKSUBWAYH holds the same "ClickSubway" as CLICKSUBWAY, despite the extra H in its name.
     */
    public final static String CLICKSUBWAYH = "ClickSubway";
    public final static String COMPLEMENT = "complement";
    public final static String COMUTING_MAP = "ComMap";
    public final static String CONFIRM = "confirm";
    public final static String CONFIRMDATE = "ConfirmDate";
    public final static String DELETE = "delete";
    public final static String DELVISIT = "DelVisit";
    public final static String DESTINATION = "destination";
    public final static String DIALOGUE = "dialogue";
    public final static String HOME_ACSIGN = "HomeACsign";
    public final static String HOME_BDCOUPON = "HomeBDcoupon";
    public final static String HOME_COUPON = "HomeCoupon";
    public final static String HOME_FOCUS_HOUSE = "HomeFocushouse";
    /**
     * HOSCALL, LOOKCALL, MSGCALL and LoginParams.PARAM_CALL all hold "Call", and HOSQUITCALL and
     * MSGQUITCALL repeat QUITCALL's "QuitCall"; the name prefixes do not reach the values.
     */
    public final static String HOSCALL = "Call";
    public final static String HOSQUITCALL = "QuitCall";
    public final static String HOTEXPOSURE = "HotExp";
    public final static String HOUSEINFO_AGENT_HOUSE = "AgentHouse";
    public final static String HOUSEINFO_AGENT_NAME = "AgentName";
    public final static String HOUSEINFO_AGENT_RECORD = "AgentRecord";
    public final static String HOUSEINFO_ANALYSE = "PriceAnalysis";
    public final static String HOUSEINFO_PLEDGE = "Pledge";
    public final static String HOUSEINFO_PRICE_EXPOSURE = "PriceExposure";
    public final static String HOUSELIST_CLICK = "ClickHL";
    public final static String HOUSEPAGING = "HousePaging";
    public final static String HOUSESHARE = "HouseShare";
    public final static String INVITEDATE = "InviteDate";
    public final static String LIVEINTIME = "LiveinTime";
    public final static String LOGIN = "login";
    public final static String LOOKCALL = "Call";
    public final static String LSELECT = "Lselect";
    public final static String MADMITCALL = "MAdmitCall";
    public final static String MSGCALL = "Call";
    public final static String MSGQUITCALL = "QuitCall";
    public final static String NAVICATE = "Navicate";
    public final static String NCHANGETEL = "NChangeTel";
    public final static String NEXTSTEP = "NextStep";
    public final static String NGETCODE = "NGetCode";
    public final static String OCHANGECITY = "OChangeCity";
    public final static String OFFSHELVES = "OffShelves";
    public final static String OFORBID = "OForbid";
    public final static String OPEN = "open";
    /**
     * PAGEBACK holds "return" and WU_LI_RETURN holds "wulireturn"; both are lower case, unlike
     * BACKHOME's "BackHome".
     */
    public final static String PAGEBACK = "return";
    public final static String PGETCODE = "PGetCode";
    public final static String PICTURE = "picture";
    public final static String PPDONE = "PPdone";
    public final static String PROBDACTIVITY = "ProBDActivity";
    public final static String PROEVALUATE = "ProEvaluate";
    public final static String QFOCUS = "Qfocus";
    public final static String QUITAPPOINT = "QuitAppoint";
    public final static String QUITCHANGECITY = "QuitChangeCity";
    public final static String QUITSEARCH = "QuitSearch";
    public final static String RESEXPOSURE = "ResExp";
    public final static String SADMITCALL = "SAdmitCall";
    public final static String SAVE = "save";
    public final static String SFORBID = "SForbid";
    public final static String SIGNTOP = "SignTop";
    public final static String SKIP = "skip";
    public final static String SLIDE = "slide";
    public final static String SUBMIT = "submit";
    public final static String SUCQUIT = "SucQuit";
    public final static String TOP = "top";
    public final static String UPLOADPICTURES = "UploadPictures";
    public final static String WU_LI_RETURN = "wulireturn";
    public final static String YCHANGETEL = "YChangeTel";

/**
 * A static nested class, so its fields are read as EventConstants.LoginParams.PARAM_PUSH with no
 * EventConstants instance; its values are kept apart from the names above, though several repeat
 * them.
 */
public static class LoginParams {
    public final static String PARAM_PUSH = "Push";
    public final static String PARAM_CALL = "Call";
    public final static String PARAM_MESSAGE = "Message";
    public final static String PARAM_REPORT_HOUSE = "ReportHouse";
    public final static String PARAM_CHAT = "Chat";
    public final static String PARAM_COUPON = "Coupon";
    public final static String PARAM_PAY_APPLY = "PayApply";
    /**
     * This value holds a space between its words and a lower-case second word, "Online signing",
     * unlike the single-word values around it.
     */
    public final static String PARAM_ONLINE_SIGNING = "Online signing";
    public final static String PARAM_SCHEDULE = "Schedule";
    /**
     * PARAM_VIEW_PUBLIC_HOUSE holds "ClickPHouse", while CLICKPCHOUSE above holds "ClickPCHouse";
     * they differ by one letter and are distinct.
     */
    public final static String PARAM_VIEW_PUBLIC_HOUSE = "ClickPHouse";
    public final static String PARAM_CONTRACT="MyContract";
    public final static String PARAM_SUBSCRIPTION="MySubscription";
    public final static String PARAM_FOCUS="focus";
    public final static String PARAM_TOKEN_EXPIRE="TokenExpire";
    public final static String PARAM_EVALUATION="MyEvaluation";
    public final static String PARAM_WELFAREBAG="WelfareBag";
    public final static String PARAM_APPOINT_SUBMIT="AppointSubmit";
    public final static String PARAM_ACTIVE_LOG="ActiveLog";
    /**
     * The value starts with "OwnerHome", whereas HOMOWNER above holds "HomeOwner"; the word order
     * differs, so the two are distinct values.
     */
    public final static String PARAM_PUBLISH_HOUSE="OwnerHomePublish";
}

}
