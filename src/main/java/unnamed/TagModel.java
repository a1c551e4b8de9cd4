package unnamed;

/**
 * One label of a TagView: its text and how it looks (text size in sp, corner radius in dp).
 */
public class TagModel {
    public String text;
    public boolean deletable;
    public int textColor;
    public int backgroundColor;
    public float textSize;
    public float cornerRadius;

    public TagModel(String text) {
        this.text = text;
    }
}
