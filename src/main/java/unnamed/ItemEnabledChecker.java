/*
 * Lets a view ask an adapter whether the item at a position accepts clicks.
 */
package unnamed;

/**
 * Adapter item可点击检查
 */
public interface ItemEnabledChecker {
    boolean isItemEnabled(int position);
}
