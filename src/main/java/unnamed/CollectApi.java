package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;

import java.util.HashMap;

/**
 * Collects and uncollects products and articles for the signed-in user through WeddingApi. A user
 * who is not signed in is sent to login and nothing is requested. The outcome comes back on the
 * CollectCallback: success is true only for a reply with retcode 0.
 */
public class CollectApi {

    /**
     * Receives the outcome of a request, with the id of the product or article. A screen overrides
     * the methods it needs: an uncollect goes to onUncollect, which by default passes it on to
     * onCancel, onCancelCollect and then onCancelCollectResult; a collect goes to onCollect and
     * then onCollectResult.
     */
    public static abstract class CollectCallback {

        public void onCollect(boolean success, long id) {
            onCollectResult(success, id);
        }

        public void onUncollect(boolean success, long id) {
            onCancel(success, id);
        }

        public void onCancel(boolean success, long id) {
            onCancelCollect(success, id);
        }

        public void onCancelCollect(boolean success, long id) {
            onCancelCollectResult(success, id);
        }

        public void onCollectResult(boolean success, long id) {
        }

        public void onCancelCollectResult(boolean success, long id) {
        }
    }

    /**
     * Collects a product. type is the collect category: 101 for a single product, 100 for a
     * combo.
     */
    public static void collect(Context context, long productId, int type, CollectCallback callback) {
        if (!checkLogin(context)) {
            return;
        }
        WeddingApi.addCollectProduct(productId, type, new ResultCallback(callback, productId, true));
    }

    public static void uncollect(Context context, long productId, int type, CollectCallback callback) {
        if (!checkLogin(context)) {
            return;
        }
        WeddingApi.deleteCollectProduct(productId, type, new ResultCallback(callback, productId, false));
    }

    /**
     * Same as uncollect.
     */
    public static void cancelCollect(Context context, long productId, int type, CollectCallback callback) {
        uncollect(context, productId, type, callback);
    }

    /**
     * Toggles the collect state of an article (a case, diary or post): isCollected 1 uncollects
     * it, any other value collects it.
     */
    public static void collect(Context context, int category, int isCollected, long articleId,
            CollectCallback callback) {
        if (!checkLogin(context)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("category", category);
        if (isCollected == 1) {
            WeddingApi.deleteCollectArticle(params, new ResultCallback(callback, articleId, false));
        } else {
            WeddingApi.addCollectArticle(params, new ResultCallback(callback, articleId, true));
        }
    }

    /**
     * Same as the article form of collect.
     */
    public static void switchCollect(Context context, int category, int isCollected, long articleId,
            CollectCallback callback) {
        collect(context, category, isCollected, articleId, callback);
    }

    private static boolean checkLogin(Context context) {
        if (LoginState.isLogin()) {
            return true;
        }
        LoginActivity.startLoginActivity(context);
        return false;
    }

    /**
     * Turns the API answer into the callback's success flag.
     */
    private static class ResultCallback extends ApiCallback<RootPojo> {
        private final CollectCallback callback;
        private final long id;
        private final boolean collect;

        ResultCallback(CollectCallback callback, long id, boolean collect) {
            this.callback = callback;
            this.id = id;
            this.collect = collect;
        }

        private void deliver(boolean success) {
            if (callback == null) {
                return;
            }
            if (collect) {
                callback.onCollect(success, id);
            } else {
                callback.onUncollect(success, id);
            }
        }

        @Override
        public void onResponse(RootPojo response, String message, int code) {
            deliver(true);
        }

        @Override
        protected void onError(RootPojo response, String message, int code) {
            deliver(false);
        }

        @Override
        public void onFailure(Throwable throwable) {
            deliver(false);
        }

        @Override
        public void onNoNetwork() {
            deliver(false);
        }
    }
}
