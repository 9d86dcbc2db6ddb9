/*
 * Orders list entries by group letter, with the "#" group always last, then by the pinyin of the
 * name within the same letter.
 */
package com.selvatro.onetooneteacher.view.AtoZ;

import java.util.Comparator;

/**
 * 按首字母排序，“#” 排在最后；同一字母内按名称的拼音排。
 */
public class PinyinComparator implements Comparator<CitySortModel> {

    @Override
    public int compare(CitySortModel o1, CitySortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            // When exactly one entry is "#", that entry sorts after the other.
            return other1 ? 1 : -1;
        }
        int c = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (c != 0) {
            return c;
        }
        // Pinyin is recomputed for both names on every comparison that reaches this point.
        return PinyinUtils.getPingYin(o1.getName()).compareTo(PinyinUtils.getPingYin(o2.getName()));
    }
}
