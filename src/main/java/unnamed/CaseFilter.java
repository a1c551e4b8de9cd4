package unnamed;

/**
 * The choices of the case list's filter, sent by WeddingApi.searchCaseList: the case type, the
 * sort, and one id each of color, scene, style and classify (0 for none).
 */
public class CaseFilter {
    public int type;
    public int sort;
    public int color;
    public int scene;
    public int style;
    public int classify;
}
