package unnamed;

/**
 * A screen that a presenter drives. Each screen's own contract (HomeView, ArticleListView...)
 * extends this one.
 */
public interface BaseView {
}
