/*
 * Carries no data; LoginActivity and RegisterActivity subscribe to it to close.
 */
package com.ly.tool.bean;

public class LoginSucceedEvent {
}
