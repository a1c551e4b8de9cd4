package unnamed;

/**
 * Builds the address of a picture resized on the server for a view: the picture's address with
 * the image-service parameter {@code x-oss-process=image/resize,m_fill,w_W,h_H} appended. A server
 * that does not resize ignores the parameter and serves the picture as it is.
 * <p>
 * Sizes are pixels. A size that is not positive (MATCH_PARENT or WRAP_CONTENT layout params)
 * leaves that side out, and with neither side known the address is returned unchanged, as it is
 * for empty, local or already resized addresses.
 */
public class ImageUrlBuilder {

    private static final String PROCESS_PARAM = "x-oss-process=";

    public static String build(String url, int width, int height) {
        return build(url, width, height, 0, 0);
    }

    /**
     * As build(url, width, height), for a picture known to be sourceWidth x sourceHeight (0 when
     * unknown): the request never asks for more than the source has, keeping the view's shape.
     */
    public static String build(String url, int width, int height, int sourceWidth, int sourceHeight) {
        if (CommonUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))
                || url.contains(PROCESS_PARAM)) {
            return url;
        }
        int w = width > 0 ? width : 0;
        int h = height > 0 ? height : 0;
        if (sourceWidth > 0 && w > sourceWidth) {
            if (h > 0) {
                h = (int) ((long) h * sourceWidth / w);
            }
            w = sourceWidth;
        }
        if (sourceHeight > 0 && h > sourceHeight) {
            if (w > 0) {
                w = (int) ((long) w * sourceHeight / h);
            }
            h = sourceHeight;
        }
        if (w <= 0 && h <= 0) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? '&' : '?').append(PROCESS_PARAM).append("image/resize");
        if (w > 0 && h > 0) {
            builder.append(",m_fill");
        }
        if (w > 0) {
            builder.append(",w_").append(w);
        }
        if (h > 0) {
            builder.append(",h_").append(h);
        }
        return builder.toString();
    }

    /**
     * Same as build(url, width, height, sourceWidth, sourceHeight).
     */
    public static String buildUrl(String url, int width, int height, int sourceWidth, int sourceHeight) {
        return build(url, width, height, sourceWidth, sourceHeight);
    }

    /**
     * Same as build(url, width, height, sourceWidth, sourceHeight).
     */
    public static String withSizeOptions(String url, int width, int height, int sourceWidth, int sourceHeight) {
        return build(url, width, height, sourceWidth, sourceHeight);
    }

    /**
     * Same as build(url, width, height).
     */
    public static String withSize(String url, int width, int height) {
        return build(url, width, height);
    }

    /**
     * Same as build(url, width, height).
     */
    public static String buildSizedUrl(String url, int width, int height) {
        return build(url, width, height);
    }

    /**
     * Same as build(url, width, height).
     */
    public static String getSizedUrl(String url, int width, int height) {
        return build(url, width, height);
    }

    /**
     * Same as build(url, width, height).
     */
    public static String buildSimpleUrl(String url, int width, int height) {
        return build(url, width, height);
    }
}
