/*
 * Holds a response made of a code and one rows object with a SystemId, a GroupName and a Members
 * list. Each MembersBean carries the same seven fields as the student beans in IsReadModel, yet
 * the types are unrelated, so converting between them means copying field by field. Getters hand
 * back stored references, so the Members list returned is the very one held here.
 */
package com.selvatro.onetooneteacher.ui.message.model;

import java.util.List;

public class QunmenberlistModel {

    private int code;
    /**
     * rows is null until setRows runs, so a caller reading getRows().getMembers() must check both
     * steps for null.
     */
    private RowsBean rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RowsBean getRows() {
        return rows;
    }

    public void setRows(RowsBean rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String SystemId;
        private String GroupName;
        /**
         * Members has no separate count beside it, unlike IsReadModel; its size is the only member
         * count here, and the caller must tell a null list from an empty one.
         */
        private List<MembersBean> Members;

        public String getSystemId() {
            return SystemId;
        }

        public void setSystemId(String SystemId) {
            this.SystemId = SystemId;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public List<MembersBean> getMembers() {
            return Members;
        }

        public void setMembers(List<MembersBean> Members) {
            this.Members = Members;
        }

        public static class MembersBean {

            private String SystemStudentId;
            private String LineStudentId;
            private String UserName;
            private String UserHead;
            private String UserPhone;
            private String UserCode;
            /**
             * IsTeacher is stored as any int; no range or meaning is enforced here.
             */
            private int IsTeacher;


            public String getSystemStudentId() {
                return SystemStudentId;
            }

            public void setSystemStudentId(String SystemStudentId) {
                this.SystemStudentId = SystemStudentId;
            }

            public String getLineStudentId() {
                return LineStudentId;
            }

            public void setLineStudentId(String LineStudentId) {
                this.LineStudentId = LineStudentId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getUserHead() {
                return UserHead;
            }

            public void setUserHead(String UserHead) {
                this.UserHead = UserHead;
            }

            public String getUserPhone() {
                return UserPhone;
            }

            public void setUserPhone(String UserPhone) {
                this.UserPhone = UserPhone;
            }

            public String getUserCode() {
                return UserCode;
            }

            public void setUserCode(String UserCode) {
                this.UserCode = UserCode;
            }

            public int getIsTeacher() {
                return IsTeacher;
            }

            public void setIsTeacher(int IsTeacher) {
                this.IsTeacher = IsTeacher;
            }
        }
    }
}
