package unnamed;

import com.dream.wedding.bean.pojo.Topic;

/**
 * Callbacks a screen implements to show a loaded topic or an error text.
 */
public interface TopicView {
  void showTopic(Topic topic);

  void showError(String error);
}
