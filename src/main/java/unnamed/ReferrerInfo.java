package unnamed;

/**
 * The page a screen or list was reached from, passed on to the screens it opens for their
 * reports; a PageInfo.
 */
public class ReferrerInfo extends PageInfo {
}
