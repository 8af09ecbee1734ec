/*
 * Static helpers around the device contacts provider and contact sharing. One writes a single
 * vCard to the cache and exposes it through a FileProvider URI. Others add a contact in one batch
 * unless isContactExist already finds the same name and number, and read the name, phones, email
 * or photo of a contact picked through an Intent. Every query reads columns through
 * getCursorStringFromIndex, which yields "" for missing columns. Most failures are logged or
 * swallowed, so callers get defaults such as false, an empty Bundle or null instead of exceptions.
 */
package com.ralsato.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ralsato.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import timber.log.Timber;

public class ContactUtil {

    /**
     * Each call overwrites the same "generated.vcf" in the cache directory. The URI uses the
     * authority packageName + ".files", which must match a FileProvider declared by the app. A
     * write failure is only logged, and the URI is still returned.
     */
    public static Uri createVcard(Context context, String personName, String personPhoneNumber) {
        // create a vCard with the specified logged in user information
        String vCard = "BEGIN:VCARD\r\n"
                + "VERSION:3.0\r\n"
                + String.format("FN:%s\r\n", personName)
                + String.format("TEL;type=MAIN;type=pref:%s\r\n", personPhoneNumber)
                + "END:VCARD\r\n";

        // write vCard to the cache directory
        File vCardFile = new File(context.getCacheDir(), "generated.vcf");
        FileWriter writer;
        try {
            writer = new FileWriter(vCardFile);
            writer.write(vCard);
            writer.close();
        } catch (IOException e) {
            Timber.e("Error when creating vcard %s", e.getMessage());
            e.printStackTrace();
        }

        // expose the vCard file through the FileProvider
        Uri lsPath = FileProvider.getUriForFile(context, context.getPackageName() + ".files", vCardFile);
        return lsPath;
    }

    /**
     * @param name     first name
     * @param lastName last name
     * @param number   phone number
     * @return true if contact exists or was added successfully
     */
    public static boolean addContact(Activity context, String name, String lastName, String number, byte[] image) {
        Timber.i("addContact(%s, %s)", name, lastName);
        boolean success = true;
        if (isContactExist(context, name, lastName, number)) {
            return success;
        }
        Timber.i("Contact(%s, %s) does not exist.", name, lastName);
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Create a new RawContact
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // First/last name
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastName)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name + " " + lastName)
                .build());

        // Image
        if (image != null && image.length > 0) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Contacts.Photo.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, image)
                    .build());
        }

        // Phone number
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            Timber.i("addContact(%s, %s) succeeded.", name, lastName);
            success = true;
        } catch (Exception e) {
            Timber.e(e);
            Toast.makeText(context, context.getResources().getString(R.string.pairing_add_contact_error), Toast.LENGTH_SHORT).show();
            success = false;
        }
        return success;
    }

    /**
     * Returns "" when the cursor is null, the column name is empty, or the column is absent;
     * otherwise it returns whatever getString gives for the current row.
     */
    public static String getCursorStringFromIndex(Cursor cursor, String valueName) {
        if (cursor != null && !TextUtils.isEmpty(valueName)) {
            int index = cursor.getColumnIndex(valueName);
            if (index >= 0) return cursor.getString(index);
        }
        return "";
    }

    /**
     * @param name     first name
     * @param lastName last name
     * @param number   phone number
     * @return true if a contact exists with matching name and number.
     */
    public static boolean isContactExist(Context context, String name, String lastName, String number) {
        boolean isPermAccordToDoc = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        if (isPermAccordToDoc) {
            boolean found = false;
            Cursor cursor = null;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    // A last name that is empty or a single space is left off, so the match is on
                    // the first name alone.
                    if (!TextUtils.isEmpty(lastName) && lastName.compareToIgnoreCase(" ") != 0) {
                        name += " " + lastName;
                    }
                    cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String id = getCursorStringFromIndex(cursor, ContactsContract.Contacts._ID);
                            String name_s = getCursorStringFromIndex(cursor, ContactsContract.Contacts.DISPLAY_NAME);

                            // An absent HAS_PHONE_NUMBER column yields "", which parseInt rejects;
                            // the outer catch then ends the search.
                            if (Integer.parseInt(getCursorStringFromIndex(cursor,
                                    ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                                Cursor phoneCursor = context.getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                                        null,
                                        null);

                                while (phoneCursor.moveToNext()) {
                                    String phoneNumberStr = getCursorStringFromIndex(phoneCursor, ContactsContract.CommonDataKinds.Phone.NUMBER);

                                    phoneNumberStr = phoneNumberStr.replace(" ", "")
                                            .replace("(", "").replace(")", "");

                                    if (phoneNumberStr.contains(number) && !TextUtils.isEmpty(name_s)
                                            && name_s.equalsIgnoreCase(name)) {
                                        found = true;
                                        break;
                                    }
                                }
                                // Closed after each contact, because a new phone cursor is opened
                                // for every contact that has phones.
                                phoneCursor.close();

                                if (found) {
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Timber.e("Error in isContactExist: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return found;
        }
        return false;
    }

    /**
     * Reads the picked contact's id from the Intent's data URI; if that fails, an empty Bundle is
     * returned. It then fills "name" and "lastName", "phones" and "email" in three independent
     * blocks, so a failure in one leaves the others intact. For names and emails, each row
     * overwrites the previous one, so the last row wins.
     */
    public static Bundle requestContactInfo(Activity activity, Intent data) {
        Bundle bundle = new Bundle();
        ContentResolver cr = activity.getContentResolver();
        String id = null;
        try {
            // access all the contacts
            Cursor mainCursor = cr.query(data.getData(), null, null, null, null);
            mainCursor.moveToFirst();
            id = getCursorStringFromIndex(mainCursor, ContactsContract.Contacts._ID);
            mainCursor.close();
        } catch (Exception e) {
            return bundle;
        }

        try {
            //get the name contact
            String where = ContactsContract.Data.MIMETYPE + " = ? AND " +
                    ContactsContract.Data.CONTACT_ID + " = ?";
            String[] params = new String[] { StructuredName.CONTENT_ITEM_TYPE, id };
            Cursor nameCur = cr.query(ContactsContract.Data.CONTENT_URI, null, where, params,
                    StructuredName.GIVEN_NAME);
            while (nameCur.moveToNext()) {
                bundle.putString("name", getCursorStringFromIndex(nameCur, StructuredName.GIVEN_NAME));
                bundle.putString("lastName",getCursorStringFromIndex(nameCur, StructuredName.FAMILY_NAME));
            }
            nameCur.close();
        } catch (Exception e) {
        }
        try {
            //get the phone contact
            String[] projection = new String[] { Phone.NORMALIZED_NUMBER };
            Cursor phones = cr.query(Phone.CONTENT_URI, projection, Phone.CONTACT_ID + " = ?",
                    new String[] { id }, null);
            ArrayList<String> parsedPhones = new ArrayList<>();
            while (phones.moveToNext()) {
                String phoneToParsed = getCursorStringFromIndex(phones, Phone.NORMALIZED_NUMBER);
                parsedPhones.add(phoneToParsed);
            }
            bundle.putStringArrayList("phones", parsedPhones);
            phones.close();
        } catch (Exception e) {
        }
        try {
            //get the email contact
            Cursor emails = cr.query(Email.CONTENT_URI, null, Email.CONTACT_ID + " = ?",
                    new String[] { id }, null);
            while (emails.moveToNext()) {
                String email = getCursorStringFromIndex(emails, Email.DATA1);
                bundle.putString("email",email);
            }
            emails.close();
        } catch (Exception ex) {
        }
        return bundle;
    }

    /**
     * Resolves the picked contact's id, then decodes the contact's photo stream into a Bitmap. It
     * returns null when there is no photo stream or when any step throws.
     */
    public static Bitmap requestContactImage(Activity activity, Intent data) {
        String id;
        Bitmap photo = null;
        ContentResolver cr = activity.getContentResolver();
        // access all the contacts
        try {
            Cursor mainCursor = cr.query(data.getData(), null, null, null, null);
            mainCursor.moveToFirst();
            id = getCursorStringFromIndex(mainCursor, ContactsContract.Contacts._ID);
            if(id != null) {
                InputStream inputStream = ContactsContract.Contacts
                        .openContactPhotoInputStream(cr,
                                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                        Long.parseLong(id)));
                if (inputStream != null) {
                    photo = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
            }
            mainCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photo;
    }
}
