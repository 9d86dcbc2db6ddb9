/*
 * A plain data holder for a weekly course schedule, built only from getters and setters with no
 * logic or validation. It nests three levels: the outer object carries a status code, a total
 * count and a list of rows. Each row pairs a time string and an int week with a list of schedule
 * entries, and each entry holds class, campus, room, interval, id and state strings.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

public class WeekCourseModel {

    /**
     * Both ints default to 0 when never set, so a missing value reads the same as a real zero.
     */
    private int code;
     /**
      * Stays null until setRows is called; getRows hands back this same list reference, so callers
      * that change it change the model.
      */
     private List<RowsBean> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested class, so rows can be created without an outer WeekCourseModel instance.
     */
    public static class RowsBean {

        private String Time;
        private int Week;
        /**
         * Null until set, so a row may have a time and week but no entries to iterate.
         */
        private List<ScheduleViewBean> ScheduleView;

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public int getWeek() {
            return Week;
        }

        public void setWeek(int Week) {
            this.Week = Week;
        }

        public List<ScheduleViewBean> getScheduleView() {
            return ScheduleView;
        }

        public void setScheduleView(List<ScheduleViewBean> ScheduleView) {
            this.ScheduleView = ScheduleView;
        }

        public static class ScheduleViewBean {

            /**
             * Every entry field is a String, including the interval and id, so no parsing or range
             * check happens here.
             */
            private String ClassName;
            private String Campus;
            private String ClassRoom;
            private String ActuallyRealized;
            private String ShouldBeTo;
            private String TimeInterval;
            private String OpenClassID;

            public String getClassName() {
                return ClassName;
            }

            public void setClassName(String ClassName) {
                this.ClassName = ClassName;
            }

            public String getCampus() {
                return Campus;
            }

            public void setCampus(String Campus) {
                this.Campus = Campus;
            }

            public String getClassRoom() {
                return ClassRoom;
            }

            public void setClassRoom(String ClassRoom) {
                this.ClassRoom = ClassRoom;
            }

            public String getActuallyRealized() {
                return ActuallyRealized;
            }

            public void setActuallyRealized(String ActuallyRealized) {
                this.ActuallyRealized = ActuallyRealized;
            }

            public String getShouldBeTo() {
                return ShouldBeTo;
            }

            public void setShouldBeTo(String ShouldBeTo) {
                this.ShouldBeTo = ShouldBeTo;
            }

            public String getTimeInterval() {
                return TimeInterval;
            }

            public void setTimeInterval(String TimeInterval) {
                this.TimeInterval = TimeInterval;
            }

            public String getOpenClassID() {
                return OpenClassID;
            }

            /**
             * The parameter name differs only in case from the field, so the assignment without
             * this still writes the field.
             */
            public void setOpenClassID(String openClassID) {
                OpenClassID = openClassID;
            }

            /**
             * Declared after the accessors; source order has no effect on behaviour.
             */
            private String State;

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }
        }
    }
}
