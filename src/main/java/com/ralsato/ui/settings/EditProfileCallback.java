/*
 * Lets the profile editor hand off a password change and report when editing ends.
 */
package com.ralsato.ui.settings;

import com.ralsato.framework.model.user.User;

/** What the profile editor asks of its host. */
public interface EditProfileCallback {

    void changePassword(User user);

    void onEditComplete();
}
