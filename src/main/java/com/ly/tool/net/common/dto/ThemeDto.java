package com.ly.tool.net.common.dto;

/** One PPT template of the service's list. */
public class ThemeDto {
    public String key;
    public String name;
    public String thumbnail;
}
