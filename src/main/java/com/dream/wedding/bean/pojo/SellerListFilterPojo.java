/*
 * Holds the seller-list filter options as SellerTagPojo lists, one per filter: location, category,
 * price and table. Each toTranslate method converts one raw server list into tags, stores the
 * result in the matching field and returns that same list. Calling a method again therefore
 * replaces the field's earlier value, except where a null input makes the method return early.
 */
package com.dream.wedding.bean.pojo;

import java.util.ArrayList;
import java.util.List;

public class SellerListFilterPojo {
    public List<SellerTagPojo> location_list;
    public List<SellerTagPojo> category_option;
    public List<SellerTagPojo> price_option;
    public List<SellerTagPojo> table_option;


    /**
     * Makes one tag per price-range group, with range_id set from catId, an empty subTags list and
     * content left null. A null input returns null and leaves price_option unchanged. A group
     * whose rangeList is null throws NullPointerException at the inner for-each.
     */
    public List<SellerTagPojo> toTranslatePricePojo(List<SellerCategoryPriceRange> s) {
        if (s == null) {
            return null;
        } else {
            List<SellerTagPojo> prices = new ArrayList<>();
            int size = s.size();
            for (int i = 0; i < size; i++) {
                SellerCategoryPriceRange price = s.get(i);
                SellerTagPojo temp = new SellerTagPojo();
                temp.range_id = price.catId;
                temp.subTags = new ArrayList<>();
                List<RangeItem> subItems = price.rangeList;
                for (RangeItem item : subItems) {
                }
                prices.add(temp);
            }
            price_option = prices;
            return prices;
        }
    }

    /**
     * Turns each category into a tag of its name and guid, with one child tag per second-level
     * category; for example, a category with two children gives a tag with two subTags. Unlike the
     * other two methods it has no null check, so a null list, or a category whose
     * secondSellerCategory is null, throws NullPointerException.
     */
    public List<SellerTagPojo> toTranslateCatePojo(List<SellerCategory> s) {

        List<SellerTagPojo> categories = new ArrayList<>();
        int size = s.size();
        for (int i = 0; i < size; i++) {
            SellerCategory cate = s.get(i);
            SellerTagPojo temp = new SellerTagPojo(cate.name, cate.guid);
            temp.subTags = new ArrayList<>();
            List<SellerCategory> subItems = cate.secondSellerCategory;
            for (SellerCategory item : subItems) {
                temp.subTags.add(new SellerTagPojo(item.name, item.guid));
            }
            categories.add(temp);
        }
        category_option = categories;
        return categories;
    }

    /**
     * A null list returns null and leaves table_option as it was; otherwise the new list is stored
     * in table_option and returned.
     */
    public List<SellerTagPojo> toTranslateTablePojo(List<RangeItem> s) {
        if (s == null) {
            return null;
        } else {
            ArrayList<SellerTagPojo> prices = new ArrayList<>();
            int size = s.size();
            for (int i = 0; i < size; i++) {
                RangeItem price = s.get(i);
            }
            table_option = prices;
            return prices;
        }
    }
}
