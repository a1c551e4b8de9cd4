package unnamed;

/**
 * A filter was picked: type names the filter (2: place type and price), text is the summary its
 * tab shows.
 */
public class FilterEvent {

    public int type;
    public String text;

    public FilterEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
