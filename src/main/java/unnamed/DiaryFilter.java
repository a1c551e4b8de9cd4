package unnamed;

/**
 * The sort and the wedding stage of the diary list, sent by WeddingApi.getAllDiaryWithLocation.
 */
public class DiaryFilter {
    public int sort;
    public long diaryStageTopicId;
}
