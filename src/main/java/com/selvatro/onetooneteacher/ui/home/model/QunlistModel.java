/*
 * Lists the teacher's groups: each row has an id, a group name and a separate chat group id.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 老师的群组
 */

public class QunlistModel {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * LineGroupId is the chat group id.
     */
    public static class RowsBean {

        /**
         * ID is what the member screen receives under the key QunId; LineGroupId is a different
         * value, so the two must not be swapped.
         */
        private String ID;
        /**
         * The only text each row of the group list shows.
         */
        private String GroupName;
        private String LineGroupId;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getLineGroupId() {
            return LineGroupId;
        }

        public void setLineGroupId(String LineGroupId) {
            this.LineGroupId = LineGroupId;
        }
    }
}
