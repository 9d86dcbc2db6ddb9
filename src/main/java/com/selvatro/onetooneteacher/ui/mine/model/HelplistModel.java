/*
 * Carries a list of question-and-answer rows together with a total count and a hasOpinion flag,
 * all set and read through plain accessors with no checks. The count is kept independently of the
 * list.
 */
package com.selvatro.onetooneteacher.ui.mine.model;

import java.util.List;

/**
 * 常见问题
 */

public class HelplistModel {

    private int total;
    /**
     * Defaults to false when never set.
     */
    private boolean hasOpinion;
    /**
     * Defaults to null rather than an empty list.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasOpinion() {
        return hasOpinion;
    }

    public void setHasOpinion(boolean hasOpinion) {
        this.hasOpinion = hasOpinion;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Answer is HTML.
     */
    public static class RowsBean {

        private String Question;
        private String Answer;

        public String getQuestion() {
            return Question;
        }

        public void setQuestion(String Question) {
            this.Question = Question;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String Answer) {
            this.Answer = Answer;
        }
    }
}
