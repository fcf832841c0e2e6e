/*
 * Names the drawing and PPT functions by constant.
 */
package com.ly.tool.constants;

public enum FunctionEnum {
    DRAWING_FUNCTION,
    PPT_FUNCTION
}
