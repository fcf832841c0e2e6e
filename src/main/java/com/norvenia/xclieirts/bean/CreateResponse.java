/*
 * Mutable holder for the PPT service's answer, with accessors for the code and the nested Data.
 * data stays null until it is set, so callers must check it before reading its fields.
 */
package com.norvenia.xclieirts.bean;

import com.ly.tool.net.common.vo.OutlineVo;

/** The PPT service's answer to an outline or deck request: code 0 on success. */
public class CreateResponse {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Carries the session id, title, subtitle, cover image address and the outline as the tool
     * library's OutlineVo, the same type BaseApplication keeps in appOutlineVo. Each field is null
     * until set.
     */
    public static class Data {
        private String sid;
        private String title;
        private String subTitle;
        private String coverImgSrc;
        private OutlineVo outlineFormat;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getCoverImgSrc() {
            return coverImgSrc;
        }

        public void setCoverImgSrc(String coverImgSrc) {
            this.coverImgSrc = coverImgSrc;
        }

        public OutlineVo getOutlineFormat() {
            return outlineFormat;
        }

        public void setOutlineFormat(OutlineVo outlineFormat) {
            this.outlineFormat = outlineFormat;
        }
    }
}
