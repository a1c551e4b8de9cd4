package unnamed;

/**
 * Work a screen keeps for its lifetime; the screen releases it in onDestroy. MainActivity, its one
 * user, attaches nothing to it yet, so there is nothing to let go of.
 */
public class PageHelper {

    /**
     * Lets go of what the helper holds.
     */
    public void release() {
    }
}
