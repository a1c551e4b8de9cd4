package unnamed;

/**
 * Size and colour of one divider drawn by DividerItemDecoration, made with either builder.
 */
public class ItemDecorationStyle {
    private float size;
    private int color;

    public float getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }

    public static class DecorationBuilder {
        private final ItemDecorationStyle style = new ItemDecorationStyle();

        public DecorationBuilder setSize(float size) {
            style.size = size;
            return this;
        }

        /**
         * The divider's thickness, the same as its size.
         */
        public DecorationBuilder setWidth(float width) {
            return setSize(width);
        }

        public DecorationBuilder setColor(int color) {
            style.color = color;
            return this;
        }

        public ItemDecorationStyle build() {
            return style;
        }
    }

    public static class Builder {
        private final DecorationBuilder builder = new DecorationBuilder();

        public Builder size(float size) {
            builder.setSize(size);
            return this;
        }

        public Builder color(int color) {
            builder.setColor(color);
            return this;
        }

        public ItemDecorationStyle build() {
            return builder.build();
        }
    }
}
