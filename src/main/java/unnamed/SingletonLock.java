package unnamed;

/**
 * The class whose monitor the search and filter parameter singletons lock while they are created.
 */
public final class SingletonLock {

    private SingletonLock() {
    }
}
