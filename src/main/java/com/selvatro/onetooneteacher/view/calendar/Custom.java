package com.selvatro.onetooneteacher.view.calendar;

/**
 * 日历中某一天的条目（课表页只声明了它的列表）
 */
public class Custom {
}
