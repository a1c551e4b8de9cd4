/*
 * Turns a case's nested module tree into one flat list of ContentNode rows, and gathers the
 * pictures of such a list for a gallery. buildCaseNodes walks second-level and then third-level
 * modules in order. It adds a heading text node for each second-level module, and gives each
 * third-level module a subtitle, either on its first text node or on an inserted text node.
 * collectPictures then runs over such a list and writes each picture node's starting offset into
 * the combined picture list.
 */
package unnamed;

import com.dream.wedding.bean.pojo.CaseDetailBody;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

public class CaseNodeBuilder {

    /**
     * Each type-2 node gets a picIndex equal to the number of pictures gathered before it. For
     * example, nodes with 3 and then 2 pictures get 0 and 3, and the result holds 5. A type-2 node
     * with no pictures still gets an index, which equals the next node's index.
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
        // The scaling uses integer arithmetic: w=1200, h=800, wh=600 gives 600*800/1200 = 400. A
        // zero width returns 0 instead of dividing by zero.
        if (w == 0) {
            return 0;
        }
        return (wh * h / w);
    }

    /**
     * Type 90 marks a heading row whose only data is its content text.
     */
    private static ContentNode newTextNode(String content) {
        ContentNode node = new ContentNode();
        node.content = content;
        node.contentNodeIntType = 90;
        return node;
    }

    public static List<ContentNode> buildCaseNodes(CaseDetailBody.CaseModuleFirst caseModuleFirst, PageInfo pageInfo) {
        List<ContentNode> tag_node_lists = new ArrayList<>();
        List<CaseDetailBody.CaseModuleSecond> caseModuleSecondList = caseModuleFirst.caseModule2List;
        if (!CommonUtils.isEmpty(caseModuleSecondList)) {
            int listSize_second = caseModuleSecondList.size();
            for (int j = 0; j < listSize_second; j++) {
                CaseDetailBody.CaseModuleSecond caseModuleSecond = caseModuleSecondList.get(j);
                // A second-level module that is null or has id 2 is skipped, together with
                // everything under it.
                if (caseModuleSecond != null && caseModuleSecond.caseModule2Id != 2) {
                    // No heading is added when the name is empty, when it is "不限" after trimming,
                    // or when the first-level module's id is 3. The module's children are still
                    // added in these cases.
                    if (!CommonUtils.isEmpty(caseModuleSecond.caseModule2Name) && !caseModuleSecond.caseModule2Name.trim().equals("不限") && caseModuleFirst.caseModule1Id != 3)
                        tag_node_lists.add(newTextNode(caseModuleSecond.caseModule2Name));
                    List<CaseDetailBody.CaseModuleThird> caseModuleThirdList = caseModuleSecond.caseModule3List;
                    if (!CommonUtils.isEmpty(caseModuleThirdList)) {
                        int listSize_thrid = caseModuleThirdList.size();
                        for (int x = 0; x < listSize_thrid; x++) {
                            List<ContentNode> contentNodeList = caseModuleThirdList.get(x).caseContentNodes;
                            if (!CommonUtils.isEmpty(contentNodeList)) {
                                int listSize_f = contentNodeList.size();
                                for (int i = 0; i < listSize_f; i++) {
                                    ContentNode node = contentNodeList.get(i);
                                    // A text node at index 0 carries the third-level module's name
                                    // and id itself. textContent is computed only after those
                                    // subtitle fields are set.
                                    if (node.contentNodeIntType == 1) {
                                        if (i == 0) {
                                            node.subTitle = caseModuleThirdList.get(x).caseModule3Name.trim();
                                            node.subTitleId = caseModuleThirdList.get(x).caseModule3Id;
                                        }
                                        node.textContent = ContentTextUtils.getTextContent(node).trim();
                                    } else {
                                        // When the first node is not text, a separate type-1 node
                                        // holding only the subtitle is inserted ahead of it. This
                                        // way every third-level module with nodes opens with a
                                        // subtitle row.
                                        if (i == 0) {
                                            ContentNode caseModule = new ContentNode();
                                            caseModule.subTitle = caseModuleThirdList.get(x).caseModule3Name.trim();
                                            caseModule.subTitleId = caseModuleThirdList.get(x).caseModule3Id;
                                            caseModule.textContent = ContentTextUtils.getTextContent(caseModule).trim();
                                            caseModule.contentNodeIntType = 1;
                                            tag_node_lists.add(caseModule);
                                        }
                                        // Picture nodes at any position take the third-level name
                                        // as their subtitle, not only the first one.
                                        if (node.contentNodeIntType == 2) {
                                            node.subTitle = caseModuleThirdList.get(x).caseModule3Name.trim();
                                        }
                                    }
                                    tag_node_lists.add(node);
                                }
                            }
                        }
                    }
                }
            }
        }
        return tag_node_lists;
    }
}
