/*
 * Builds the content rows for an essay detail page, and a sized picture list for a gallery.
 * buildEssayNodes emits at most one text node, one picture-group node and one video node, in that
 * order. toPictureLists walks a node list and turns each picture of its type-2 nodes into a
 * PictureList entry with a fixed width of 600.
 */
package unnamed;

import android.text.TextUtils;

import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PictureList;

import java.util.ArrayList;
import java.util.List;

public class EssayNodeBuilder {

    /**
     * Returns null for a null body. Otherwise it returns a list, which is empty when the body has
     * no text, no pictures and no video identifiers.
     */
    public static List<ContentNode> buildEssayNodes(EssayDetailBody body, List<Picture> pictures) {
        if (body == null) {
            return null;
        }
        List<ContentNode> nodes = new ArrayList<>();
        if (!TextUtils.isEmpty(body.content)) {
            ContentNode node = new ContentNode();
            node.contentNodeIntType = 1;
            node.content = body.content;
            // The essay text is used as-is for both content and textContent, and the node is
            // marked with isEssay.
            node.textContent = body.content;
            node.isEssay = true;
            nodes.add(node);
        }

        if (!CommonUtils.isEmpty(pictures)) {
            ContentNode node = new ContentNode();
            node.pictureList = pictures;
            node.contentNodeIntType = 4;
            nodes.add(node);
        }

        // Any one of the three video identifiers is enough to add the video node; all four video
        // fields are copied either way.
        if (!CommonUtils.isEmpty(body.aliVideoId) ||
                !CommonUtils.isEmpty(body.videoUrl) || !CommonUtils.isEmpty(body.videoId)) {
            ContentNode node = new ContentNode();
            node.videoCover = body.videoCover;
            node.aliVideoId = body.aliVideoId;
            node.videoUrl = body.videoUrl;
            node.videoId = body.videoId;
            node.contentNodeIntType = 3;
            nodes.add(node);
        }
        return nodes;
    }

    public static ArrayList<PictureList> toPictureLists(List<ContentNode> imageNodes) {
        ContentNode imageNode;
        ArrayList<PictureList> pictureList = new ArrayList<>();
        for (int i = 0; i < imageNodes.size(); i++) {
            imageNode = imageNodes.get(i);
            if (imageNode.contentNodeIntType == 2) {
                // picIndex is the count of entries already added, so it points at this node's
                // first picture in the result.
                imageNode.picIndex = pictureList.size();
                if (!CommonUtils.isEmpty(imageNode.pictureList)) {
                    int newHeight = 0;
                    for (Picture image : imageNode.pictureList) {
                        // The height keeps the picture's aspect ratio at width 600: 1000x1500
                        // gives 600*1500/1000 = 900. A zero width gives height 0.
                        newHeight = scaleValue(image.width, image.height, 600);
                        pictureList.add(new PictureList(image.url, imageNode.subTitle, 600, newHeight));
                    }
                }
            }
        }
        return pictureList;
    }

    /**
     * 等比缩放换算
     *
     * @param wh 被乘数
     * @param h  乘数
     * @param w  除数
     * @return 缩放后的值
     */
    private static int scaleValue(int w, int h, int wh) {
        if (w == 0) {
            return 0;
        }
        return (wh * h / w);
    }
}
