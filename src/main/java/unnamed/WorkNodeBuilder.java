/*
 * Flattens a work's first-level modules into a list of ContentNode rows, and gathers their
 * pictures for a gallery. buildWorkNodes adds an optional heading for each module, followed by the
 * module's own nodes, and tags the first text node with the module name. collectPictures then
 * records each picture node's offset into the combined picture list.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.WorkDetailBody;

import java.util.ArrayList;
import java.util.List;

public class WorkNodeBuilder {

    /**
     * Each type-2 node's picIndex is the count of pictures before it. For example, groups of 4 and
     * 1 get 0 and 4, with 5 pictures in total.
     */
    public static ArrayList<Picture> collectPictures(List<ContentNode> contentNodes) {
        ArrayList<Picture> pictureList = new ArrayList<>();
        ContentNode imageNode;
        for (int i = 0; i < contentNodes.size(); i++) {
            imageNode = contentNodes.get(i);
            if (imageNode.contentNodeIntType == 2) {
                imageNode.picIndex = pictureList.size();
                if (!CommonUtils.isEmpty(imageNode.pictureList)) {
                    pictureList.addAll(imageNode.pictureList);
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
        // The scaling uses integer arithmetic: w=1080, h=1920, wh=600 gives 600*1920/1080 = 1066,
        // truncated. A zero width returns 0.
        if (w == 0) {
            return 0;
        }
        return (wh * h / w);
    }

    /**
     * Type 90 is the heading row type that carries only content text.
     */
    private static ContentNode newTextNode(String content) {
        ContentNode node = new ContentNode();
        node.content = content;
        node.contentNodeIntType = 90;
        return node;
    }

    public static List<ContentNode> buildWorkNodes(List<WorkDetailBody.WorkModuleFirst> workModuleFirstList, int parentModule1Id) {
        List<ContentNode> contentNodes = new ArrayList<>();
        if (!CommonUtils.isEmpty(workModuleFirstList)) {
            for (int i = 0, size = workModuleFirstList.size(); i < size; i++) {
                WorkDetailBody.WorkModuleFirst workModuleFirst = workModuleFirstList.get(i);
                // The heading node is skipped when the name is empty, when parentModule1Id is 10,
                // or when the name equals "作品内容".
                if (!CommonUtils.isEmpty(workModuleFirst.workModule1Name) && (parentModule1Id != 10 && !workModuleFirst.workModule1Name.equals("作品内容"))) {
                    contentNodes.add(newTextNode(workModuleFirst.workModule1Name));
                }

                // workContentNodes is iterated without a null or emptiness check, so each module
                // must provide a non-null list.
                List<ContentNode> contentNodeList = workModuleFirst.workContentNodes;
                for (int n = 0; n < contentNodeList.size(); n++) {
                    ContentNode node = contentNodeList.get(n);
                    // Only a text node at index 0 carries the module name and id. Every text node
                    // gets its raw content as textContent.
                    if (node.contentNodeIntType == 1) {
                        if (n == 0) {
                            node.subTitle = workModuleFirst.workModule1Name;
                            node.subTitleId = workModuleFirst.workModule1Id;
                        }
                        node.textContent = node.content;
                    } else if (node.contentNodeIntType == 2) {
                        // Picture nodes have their subtitle cleared to an empty string.
                        node.subTitle = "";
                    }
                    contentNodes.add(node);
                }
            }
        }
        return contentNodes;
    }
}
