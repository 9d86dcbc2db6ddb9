/*
 * Holds a single data object with one count and three averages, all plain ints with getters and
 * setters and no computation.
 */
package com.selvatro.onetooneteacher.ui.mine.model;

/**
 * 我收到的评价（平均分）
 */

public class MypingModel {

    /**
     * Null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to 0, so an unset count cannot be told apart from zero evaluations.
         */
        private int EvaluateStudentCount;
        /**
         * The averages are ints, so any fractional part must already be gone before they are set;
         * a value such as 4.6 cannot be stored here.
         */
        private int TeacherAverage;
        private int SchoolCourseAverage;
        private int SchoolAllCourseAverage;

        public int getEvaluateStudentCount() {
            return EvaluateStudentCount;
        }

        public void setEvaluateStudentCount(int EvaluateStudentCount) {
            this.EvaluateStudentCount = EvaluateStudentCount;
        }

        public int getTeacherAverage() {
            return TeacherAverage;
        }

        public void setTeacherAverage(int TeacherAverage) {
            this.TeacherAverage = TeacherAverage;
        }

        public int getSchoolCourseAverage() {
            return SchoolCourseAverage;
        }

        public void setSchoolCourseAverage(int SchoolCourseAverage) {
            this.SchoolCourseAverage = SchoolCourseAverage;
        }

        public int getSchoolAllCourseAverage() {
            return SchoolAllCourseAverage;
        }

        public void setSchoolAllCourseAverage(int SchoolAllCourseAverage) {
            this.SchoolAllCourseAverage = SchoolAllCourseAverage;
        }
    }
}
