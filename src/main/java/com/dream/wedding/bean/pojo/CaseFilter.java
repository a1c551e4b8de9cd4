/*
 * Filter tag lists for browsing cases, one FilterTag list per dimension: place, cost, lease cost,
 * photo combo cost, style and color.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class CaseFilter {


    public List<FilterTag> placeTags;
    public List<FilterTag> costTags;
    public List<FilterTag> leaseCostTags;
    public List<FilterTag> photoComboCostTags;
    public List<FilterTag> styleTags;
    public List<FilterTag> colorTags;

}
