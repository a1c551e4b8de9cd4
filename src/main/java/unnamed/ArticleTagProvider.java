package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Topic;

/**
 * The card of a diary in the lists that show tags (type TYPE_TAGGED): a diary card whose topic
 * line holds all the diary's topics, as "#婚礼 #婚纱".
 */
public class ArticleTagProvider extends ArticleVideoProvider {

    public ArticleTagProvider(PageInfo host) {
        super(host, 78);
    }

    @Override
    protected CharSequence topicText(ArticleBase article) {
        if (CommonUtils.isEmpty(article.diaryTopicsList)) {
            return super.topicText(article);
        }
        StringBuilder tags = new StringBuilder();
        for (Topic topic : article.diaryTopicsList) {
            if (topic != null && !CommonUtils.isEmpty(topic.name)) {
                tags.append(tags.length() == 0 ? "#" : " #").append(topic.name);
            }
        }
        return tags.toString();
    }
}
