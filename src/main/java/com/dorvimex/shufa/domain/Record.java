package com.dorvimex.shufa.domain;

import org.litepal.crud.DataSupport;

/**
 * A saved, not yet published reading recording, kept in the local LitePal database. The row id
 * comes from DataSupport; no id field is declared here.
 */
public class Record extends DataSupport {

    String recordPath;
    /**
     * Save time; the list shows the part after "年".
     */
    String time;
    String grade;
    /**
     * Score with its unit, e.g. "67分".
     */
    String fraction;
    String title;
    /**
     * LRC text of the lesson.
     */
    String content;
    /**
     * Drawable resource id of the grade picture.
     */
    int imgId;
    String kwUrl;

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getKwUrl() {
        return kwUrl;
    }

    public void setKwUrl(String kwUrl) {
        this.kwUrl = kwUrl;
    }
}
