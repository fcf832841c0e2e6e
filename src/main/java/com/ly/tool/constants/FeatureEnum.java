/*
 * Features a user can hold; ensureUse lets a user with AI_TOOL skip the free-trial limit.
 */
package com.ly.tool.constants;

public enum FeatureEnum {
    AI_TOOL
}
