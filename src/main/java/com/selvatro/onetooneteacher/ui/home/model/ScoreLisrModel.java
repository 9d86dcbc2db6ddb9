package com.selvatro.onetooneteacher.ui.home.model;

/**
 * 一个班一次考试的成绩：与成绩录入的学生同样的字段
 */

public class ScoreLisrModel extends StudentKaoModel {
}
