/*
 * Holds a display name and its group letter for the A-Z list. sortLetters starts as "#", the group
 * for entries without a letter; PinyinComparator and SortAdapter read it for ordering and headers.
 */
package com.selvatro.onetooneteacher.view.AtoZ;

/**
 * 排序列表的一项：名称和它的拼音首字母（没有字母的归到 “#”）。
 */
public class CitySortModel {

    private String name;
    private String sortLetters = "#";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
