/*
 * Holds the string constants that name statistics events, plus the keys for their extra
 * parameters. Each value is spelled exactly like its field. Renaming a field therefore changes
 * only Java code, while changing a value changes the string that callers pass on. Many names
 * differ from others only by case or a suffix, so a new name must be checked against the existing
 * ones for a clash.
 */
package unnamed;

public class EventNames {

    public static final String diaryBookId = "diaryBookId";

    //案例详情页-点击案例的商家
    public static final String clickPhoneSeller = "clickPhoneSeller";

    //案例详情页-点击案例的商家
    public static final String clickLetterSeller = "clickLetterSeller";

    //案例详情页-点击案例的场地
    public static final String clickPhonePlace = "clickPhonePlace";

    //案例详情页-点击案例的场地
    public static final String clickLetterPlace = "clickLetterPlace";

    //开始拨打电话(组合详情)
    public static final String phoneComboDetail = "phoneComboDetail";

    //开始拨打电话(单品详情)
    public static final String phoneSingleDetail = "phoneSingleDetail";

    //联系我TA(组合详情)
    public static final String letterComboDetail = "letterComboDetail";

    //联系我TA(单品详情)
    public static final String letterSingleDetail = "letterSingleDetail";

    //拨打电话(案例详情)
    public static final String phoneCaseDetail = "phoneCaseDetail";
    //联系我TA(案例详情)
    public static final String letterCaseDetail = "letterCaseDetail";

    /**
     * This name shares the homeTab…Click pattern with homeTabFindClick and homeTabSellerClick
     * further down, so searching by that prefix finds every tab click.
     */
    public static final String homeTabMenghunliClick = "homeTabMenghunliClick";
    //求推荐Click
    public static final String homeFindTopicClick = "homeFindTopicClick";
    //  TAB-我的Click
    public static final String homeTabMeClick = "homeTabMeClick";


    /**
     * sellerHomeSeller is a separate string from comboHomeSeller below and from the homeSeller
     * page name in PageNames.
     */
    public static final String sellerHomeSeller = "sellerHomeSeller";
    //婚礼跟拍
    public static final String followshotHotweddingClick = "followshotHotweddingClick";
    //婚礼摄像
    public static final String videoCameraHotweddingClick = "videoCameraHotweddingClick";
    /**
     * The hot-wedding clicks share the suffix HotweddingClick and differ only in the leading
     * category word, which matches category prefixes in PageNames such as emcee and makeup.
     */
    public static final String emceeHotweddingClick = "emceeHotweddingClick";
    public static final String makeupHotweddingClick = "makeupHotweddingClick";
    //VIP旅拍
    public static final String travelPhotoHotweddingClick = "travelPhotoHotweddingClick";
    //海外婚礼
    public static final String overseasHotweddingClick = "overseasHotweddingClick";
    /**
     * Banner names end in Banner, except findphotobanner below, which is all lowercase; any
     * comparison must use the exact spelling.
     */
    public static final String travelPhotoBanner = "travelPhotoBanner";
    //海外婚礼
    public static final String overseasBanner = "overseasBanner";
    public static final String placeLookupBanner = "placeLookupBanner";
    //找拍照Banner
    public static final String findphotobanner = "findphotobanner";
    public static final String findDressBanner = "findDressBanner";
    //返回时间
    public static final String previousTime = "previousTime";
    //登陆
    public static final String enter = "enter";
    /**
     * land, enter and thethirdland are three distinct strings even though the labels describe all
     * of them as login.
     */
    public static final String land = "land";
    //接到验证码
    public static final String captcha = "captcha";
    //登陆的验证码
    public static final String thethirdcaptcha = "thethirdcaptcha";
    //登陆
    public static final String thethirdland = "thethirdland";
    public static final String mailBeanClick = "mailBeanClick";
    /**
     * AssessDiaryDetailClick and laudDiaryDetailClick differ from AssessDiaryDetail and
     * laudDiaryDetail further down only by the Click suffix, so the two pairs are separate names.
     */
    public static final String AssessDiaryDetailClick = "AssessDiaryDetailClick";
    public static final String laudDiaryDetailClick = "laudDiaryDetailClick";
    public static final String diaryDetailClick = "diaryDetailClick";
    //记录本集收藏
    public static final String collectdiarybook = "collectdiarybook";
    //记录本集分享
    public static final String sharediarybook = "sharediarybook";
    /*目录Click*/
    public static final String catalogClick = "catalogClick";
    /*购物清单*/
    public static final String shoppinglistClick = "shoppinglistClick";
    /**
     * ComboenterSeller and the labelled ComboenterSellerClick below differ only by the Click
     * suffix.
     */
    public static final String ComboenterSeller = "ComboenterSeller";
    //组合商品页面点击进入商家和喜欢的次数
    public static final String ComboenterSellerClick = "ComboenterSellerClick";
    /**
     * The Combo names begin with a capital C while most other names start lowercase; the case is
     * part of the value.
     */
    public static final String ComboTABparameter = "ComboTABparameter";
    public static final String ComboTABshop = "ComboTABshop";
    public static final String ComboTABdiary = "ComboTABdiary";
    public static final String ComboadsenseClick = "ComboadsenseClick";
    public static final String homeSellerEnterList = "homeSellerEnterList";
    public static final String findSchemeBanner = "findSchemeBanner";
    /**
     * The clickappoint names use the same split into seller, place, combo and single that the
     * share names use further down.
     */
    public static final String clickappointSeller = "clickappointSeller";
    public static final String clickappointPlace = "clickappointPlace";
    public static final String clickappointCombo = "clickappointCombo";
    public static final String clickappointSingle = "clickappointSingle";
    /**
     * Assess and Follow names for seller and place start with click, whereas the diary and essay
     * detail screens have their own AssessXDetail and FollowXDetail names below.
     */
    public static final String clickAssessSeller = "clickAssessSeller";
    public static final String clickFollowSeller = "clickFollowSeller";
    public static final String clickAssessPlace = "clickAssessPlace";
    public static final String clickFollowPlace = "clickFollowPlace";
    /*日记本*/
    public static final String diaryDetailAll = "diaryDetailAll";
    public static final String comboHomeSeller = "comboHomeSeller";
    /**
     * Appending a lowercase suffix to diaryDetailAll gives the diary, seller and combo variants;
     * the bare diaryDetailAll above is a different string.
     */
    public static final String diaryDetailAlldiary = "diaryDetailAlldiary";
    public static final String diaryDetailAllseller = "diaryDetailAllseller";
    public static final String diaryDetailAllcombo = "diaryDetailAllcombo";
    /*收藏组合*/
    public static final String clickcollectCombo = "clickcollectCombo";
    /*收藏单品*/
    public static final String clickcollectSingle = "clickcollectSingle";
    //案例
    public static final String laudCaseDetail = "laudCaseDetail";
    /**
     * 案例收藏
     */
    public static final String collectCaseDetail = "collectCaseDetail";

    /**
     * The diary detail actions come as collect, laud, Assess and Follow, and the last two start
     * with a capital letter; the essay detail set below mirrors this layout.
     */
    public static final String collectDiaryDetail = "collectDiaryDetail";
    /**
     * 详情点赞
     */
    public static final String laudDiaryDetail = "laudDiaryDetail";

    /***
     * 详情点评论
     */
    public static final String AssessDiaryDetail = "AssessDiaryDetail";
    /***
     * 详情点关注
     */
    public static final String FollowDiaryDetail = "FollowDiaryDetail";
    public static final String laudEssayDetail = "laudEssayDetail";
    /***
     * 剖析点收藏
     */
    public static final String collectEssayDetail = "collectEssayDetail";

    /***
     * 剖析评论
     */
    public static final String AssessEssayDetail = "AssessEssayDetail";
    /***
     * 剖析关注
     */
    public static final String FollowEssayDetail = "FollowEssayDetail";
    /**
     * currentTime is kept among the event names and pairs by spelling with previousTime earlier in
     * the class.
     */
    public static final String currentTime = "currentTime";
    //筛选确定
    public static final String searchDetailEnsure = "searchDetailEnsure";
    /*Hot Wedding*/
    public static final String homeMenghunliHotweddingClick = "homeMenghunliHotweddingClick";

    public static final String homeMenghunliBanner = "homeMenghunliBanner";

    /**
     * The find and place hot-wedding clicks follow the same category plus HotweddingClick pattern
     * as the block near the top.
     */
    public static final String findSchemeHotweddingClick = "findSchemeHotweddingClick";

    public static final String placeLookupHotweddingClick = "placeLookupHotweddingClick";
    public static final String findPhotoHotweddingClick = "findPhotoHotweddingClick";
    public static final String findDressHotweddingClick = "findDressHotweddingClick";


    public static final String homeTabFindClick = "homeTabFindClick";
    //  发现-商家
    public static final String homeTabSellerClick = "homeTabSellerClick";
    /**
     * Seller and place shares start with clickShare, while the share names for detail screens
     * below start with share and end with Detail.
     */
    public static final String clickShareSeller = "clickShareSeller";
    public static final String clickSharePlace = "clickSharePlace";
    /*分享作品*/
    public static final String shareworksDetail = "shareworksDetail";
    /*分享组合*/
    public static final String shareComboDetail = "shareComboDetail";
    /*分享单品*/
    public static final String shareSingleDetail = "shareSingleDetail";
    /*分享案例*/
    public static final String shareCaseDetail = "shareCaseDetail";
    /*分享日记本*/
    public static final String shareDiaryDetail = "shareDiaryDetail";
    /*分享剖析*/
    public static final String shareEssayDetail = "shareEssayDetail";


    /**
     * 参数
     */

    public static final String tabName = "tabName";
    /**
     * These parameter keys end in Id, whereas PageNames has sellerID and articleID with a capital
     * D, so keys from the two classes are not interchangeable; Refresh is the only key here that
     * starts with a capital.
     */
    public static final String adPlace = "adPlace";
    public static final String sellerId = "sellerId";
    public static final String Refresh = "Refresh";
    public static final String articleId = "articleId";
    public static final String searchValue = "searchValue";
    public static final String topicId = "topicId";
}
