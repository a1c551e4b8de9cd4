package unnamed;

/**
 * Which way a list is scrolling: UP as the content moves up (the user reads on), DOWN back, STOP
 * when it settles.
 */
public enum ScrollDirection {
    UP,
    DOWN,
    STOP
}
