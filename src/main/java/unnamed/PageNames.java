/*
 * Holds string constants that name pages for statistics, each spelled like its field. Most
 * category screens get a family of names made from a category prefix plus a tab suffix such as
 * case, combo, seller, diary or Topic. Some values differ only by case, so any matching must be
 * exact.
 */
package unnamed;

/**
 * 统一管理统计页面名称
 */
public class PageNames {

    /**
     * placeLookup, followshot, emcee, overseas and travelPhoto are bare prefixes; the tabbed
     * variants built from them appear further down.
     */
    public static final String placeLookup = "placeLookup";
    public static final String followshot = "followshot";
    public static final String emcee = "emcee"; //统计页面名称
    public static final String overseas = "overseas"; //统计页面名称
    public static final String travelPhoto = "travelPhoto"; //统计页面名称
    public static final String mailBean = "mailBean";
    public static final String searchDetail = "searchDetail"; //搜索
    public static final String homepage = "homepage"; //首页
    /**
     * The findScheme family uses the lowercase suffixes case, combo, seller and diary but a
     * capital T in Topic, and the other families keep this mix.
     */
    public static final String findSchemecase = "findSchemecase";
    public static final String findSchemecombo = "findSchemecombo";
    public static final String findSchemeseller = "findSchemeseller";
    public static final String findSchemediary = "findSchemediary";
    public static final String findSchemeTopic = "findSchemeTopic";
    public static final String findPhotocase = "findPhotocase";
    public static final String findPhotocombo = "findPhotocombo";
    public static final String findPhotoseller = "findPhotoseller";
    public static final String findPhotodiary = "findPhotodiary";
    public static final String findPhotoTopic = "findPhotoTopic";
    /**
     * findDressworks here and findDressWorks further down differ only in the case of W, so they
     * are two distinct page names.
     */
    public static final String findDressworks = "findDressworks";//统计页面名称
    public static final String findDresscombo = "findDresscombo";//统计页面名称
    public static final String findDressseller = "findDressseller";//统计页面名称
    public static final String findDressdiary = "findDressdiary";//统计页面名称
    public static final String findDressTopic = "findDressTopic";
    public static final String emceecase = "emceecase";
    public static final String emceecombo = "emceecombo";//统计页面名称
    public static final String emceeseller = "emceeseller";//统计页面名称
    public static final String homeMenghunli = "homeMenghunli";//统计页面名称
    public static final String travelPhotoTopic = "travelPhotoTopic"; //统计页面名称
    public static final String overseascase = "overseascase";
    public static final String overseascombo = "overseascombo";//统计页面名称
    public static final String overseasseller = "overseasseller";//统计页面名称
    public static final String overseasdiary = "overseasdiary";//统计页面名称
    public static final String overseasTopic = "overseasTopic";//统计页面名称
    /**
     * The publish diary names cover the stage select, second step and third step screens as
     * separate strings.
     */
    public static final String publishDiaryStageSelect = "publishDiaryStageSelect";//统计页面名称
    public static final String publishDiarySecondStep = "publishDiarySecondStep";//统计页面名称
    public static final String publishDiaryThirdStep = "publishDiaryThirdStep";//统计页面名称
    public static final String publishPost = "publishPost";
    public static final String publishVideo = "publishVideo";
    /**
     * Place detail sub-pages start with a capital P, unlike placeDetail further down.
     */
    public static final String PlaceBallroomDetail = "PlaceBallroomDetail";
    public static final String PlaceMenuDetail = "PlaceMenuDetail";
    public static final String homeAllDiary = "homeAllDiary";
    public static final String dreamWeddingLogin = "dreamWeddingLogin";
    /**
     * H5Page and ImagePreview also start with capitals; the case is part of the value.
     */
    public static final String H5Page = "H5Page";
    public static final String ImagePreview = "ImagePreview";
    //跳转往日记本集
    public static final String homeAllDiarybook = "homeAllDiarybook";
    //上一页面
    public static final String lastpage = "lastpage";
    //商家id
    public static final String sellerID = "sellerID";
    /**
     * sellerID and articleID end in a capital D, while EventNames has sellerId and articleId;
     * these are different strings.
     */
    public static final String articleID = "articleID";
    /**
     * Seller sub-page names put the tab word before a capitalised ALL, and selleressayALL and
     * sellerevaluateALL below continue the group.
     */
    public static final String sellercomboALL = "sellercomboALL";
    public static final String sellerdiaryALL = "sellerdiaryALL";
    public static final String sellercaseALL = "sellercaseALL";
    public static final String sellertogetherALL = "sellertogetherALL";
    public static final String sellerdressSingleALL = "sellerdressSingleALL";
    /*商户首页下级页*/
    public static final String sellerDetail = "sellerDetail";
    public static final String selleressayALL = "selleressayALL";
    public static final String sellerevaluateALL = "sellerevaluateALL";
    //组合详页
    public static final String comboDetail = "comboDetail";
    //案例详情页
    public static final String caseDetail = "caseDetail";
    //单品详情页
    public static final String dressSingleDetail = "dressSingleDetail";
    //场地详情页
    public static final String placeDetail = "placeDetail";
    /**
     * The detail page names here all end in Detail, except diarybook and imagediary below.
     */
    public static final String worksDetail = "worksDetail";
    //日记本
    public static final String diarybook = "diarybook";
    //日记详情
    public static final String diaryDetail = "diaryDetail";
    //剖析
    public static final String essayDetail = "essayDetail";
    //长文详情
    public static final String longArticleDetail = "longArticleDetail";
    //图片日记
    public static final String imagediary = "imagediary";
    //发现的商家
    public static final String homeSeller = "homeSeller";
    /**
     * homeFind, homeSeller and homeMe line up by spelling with the tab clicks homeTabFindClick,
     * homeTabSellerClick and homeTabMeClick in EventNames.
     */
    public static final String homeFind = "homeFind";
    //个人中心
    public static final String homeMe = "homeMe";
    //目的地
    public static final String Destination = "Destination";
    /**
     * These entries complete the emcee family that starts with emceecase; the makeup, followshot
     * and videocamera families below use the same five suffixes.
     */
    public static final String emceediary = "emceediary";
    public static final String emceeTopic = "emceeTopic"; //司仪
    public static final String makeupcase = "makeupcase";
    public static final String makeupcombo = "makeupcombo";//统计页面名称
    public static final String makeupseller = "makeupseller";//统计页面名称
    public static final String makeupdiary = "makeupdiary";//统计页面名称
    public static final String makeupTopic = "makeupTopic"; //婚礼妆化
    public static final String followshotcase = "followshotcase";
    public static final String followshotcombo = "followshotcombo";//统计页面名称
    public static final String followshotseller = "followshotseller";//统计页面名称
    public static final String followshotdiary = "followshotdiary";//统计页面名称
    public static final String followshotTopic = "followshotTopic"; //婚礼跟拍
    public static final String videocameracase = "videocameracase";
    public static final String videocameracombo = "videocameracombo";//统计页面名称
    public static final String videocameraseller = "videocameraseller";//统计页面名称
    public static final String videocameradiary = "videocameradiary";//统计页面名称
    public static final String videocameraTopic = "videocameraTopic"; //婚礼摄像
    /**
     * placeLookup uses the capitalised suffixes Seller, Diary and Topic and has no case or combo
     * names, unlike the other families.
     */
    public static final String placeLookupSeller = "placeLookupSeller";
    public static final String placeLookupDiary = "placeLookupDiary";
    public static final String placeLookupTopic = "placeLookupTopic";
    public static final String findDressWorks = "findDressWorks";
    public static final String findTopic = "findTopic";
    /**
     * These complete the travelPhoto family, whose Topic entry appears earlier.
     */
    public static final String travelPhotocase = "travelPhotocase";
    public static final String travelPhotocombo = "travelPhotocombo";//统计页面名称
    public static final String travelPhotoseller = "travelPhotoseller";//统计页面名称
    public static final String travelPhotodiary = "travelPhotodiary";//统计页面名称
    //找方案
    public static final String findScheme = "findScheme";
    /**
     * findScheme, findPhoto and findDress are the bare prefixes of the families defined near the
     * top.
     */
    public static final String findPhoto = "findPhoto";
    public static final String findDress = "findDress";


}
