/*
 * Holds a list of feedback rows plus a separate total count, with no logic beyond getters and
 * setters; each row carries a question, an answer and an image field. Nothing ties total to the
 * size of rows.
 */
package com.selvatro.onetooneteacher.ui.mine.model;

import java.util.List;

/**
 * 我的反馈（带官方回复）
 */

public class HelpOpinionModel {

    private int total;
    /**
     * Defaults to null rather than an empty list, so code that iterates it needs a null check.
     */
    private List<RowsBean> rows;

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
     * Answer is null until answered; ImgUrl holds URLs joined with ";".
     */
    public static class RowsBean {

        private String Question;
        private String Answer;
        private String ImgUrl;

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

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
