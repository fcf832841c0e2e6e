package com.norvenia.xclieirts.bean;

/** The PPT service's progress answer: code 0 is success; data.process runs up to 100. */
public class ProgressResponse {
    public int code;
    public Data data;

    public static class Data {
        public int process;
        public String pptUrl;
    }
}
