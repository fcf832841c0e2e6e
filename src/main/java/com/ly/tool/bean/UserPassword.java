/*
 * Immutable name and password pair that the login and register screens pass to LoginViewModel.
 */
package com.ly.tool.bean;

public class UserPassword {
    private final String userName;
    private final String password;

    public UserPassword(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
