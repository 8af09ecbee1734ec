/*
 * Both passwords are final and set once by the constructor, and the class offers no getter or
 * setter for either.
 */
package com.ralsato.framework.model.user;

/** The password change sent to v2/password/set: the current password and the new one. */
public class UserPassword {

    private final String oldPassword;
    private final String newPassword;

    public UserPassword(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
