package unnamed;

import com.dream.wedding.bean.pojo.LocationParam;

/**
 * The choices of the case list's filter, sent by WeddingApi.searchCaseList: the case type, the
 * sort, and one id each of color, scene, style and classify (0 for none). AllCaseActivity also
 * keeps its location choice here.
 */
public class CaseFilter {
    public int type;
    public int sort;
    public int color;
    public int scene;
    public int style;
    public int classify;
    public LocationParam location = new LocationParam();
}
