package unnamed;


/**
 * An ApiCallback with no owner, for requests that outlive the screen that made them (the startup
 * calls).
 */
public abstract class WeddingApiCallback<T> extends ApiCallback<T> {
}
