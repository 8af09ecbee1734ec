/*
 * Host contract for the two sign-up steps: step one hands over a User, step two a photo and phone.
 */
package com.ralsato.ui.createaccount.createaccount;

import com.ralsato.framework.model.user.User;

/** What the two sign-up steps tell the activity that hosts them. */
public interface Callbacks {

    void onFirstStep(User user);

    void onSecondStep(String photo, String phone);

    void onReset();

    void onBackPressed();
}
