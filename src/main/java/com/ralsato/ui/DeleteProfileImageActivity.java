/*
 * Has no UI. On creation it returns RESULT_OK with remove_image set to true and finishes, so the
 * caller learns of the removal from the result alone.
 */
package com.ralsato.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The picture chooser's "remove current photo" entry: answers at once that the photo is to go. */
public class DeleteProfileImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("remove_image", true));
        finish();
    }
}
