package com.ly.tool.net.common.vo;

import java.util.ArrayList;
import java.util.List;

/** A PPT outline: title, subtitle and chapters, each chapter holding its sections. */
public class OutlineVo {
    public String title;
    public String subTitle;
    public List<Chapter> chapters;

    public OutlineVo() {
    }

    /** Copies the list, so removals here leave the caller's list alone. */
    public OutlineVo(String title, String subTitle, List<Chapter> chapters) {
        this.title = title;
        this.subTitle = subTitle;
        this.chapters = chapters == null ? new ArrayList<>() : new ArrayList<>(chapters);
    }

    public static class Chapter {
        public String chapterTitle;
        public List<Chapter> chapterContents;
    }
}
