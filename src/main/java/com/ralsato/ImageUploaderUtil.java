/*
 * Picks, decodes, resizes, rotates, encodes and stores images for upload. getChooserIntents builds
 * a picker that offers the gallery, each camera app (told to write to a URI such as one from
 * getOutputUri) and an optional remove entry; getImageUri(Uri, Intent) then picks between the
 * returned URI and that preset one. Bitmaps are decoded with power-of-two sampling (decodeUri) or
 * at full size (BitmapFromUri). They are then scaled to a width limit, turned upright from their
 * EXIF orientation tag and written to a file, a MediaStore entry or a Base64 string. All methods
 * are static and share no state.
 */
package com.ralsato;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralsato.ui.DeleteProfileImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ImageUploaderUtil {

    private final static String TAG = ImageUploaderUtil.class.getName();

    /**
     * Create a chooser intent to select the source to get image from.<br/>
     * The source can be camera's (ACTION_IMAGE_CAPTURE) or gallery's (ACTION_PICK).<br/>
     * All possible sources are added to the intent chooser.<br/>
     * Final intent is returned and must be called with startActivityForResult() method.<br/><br/>
     *
     * @param context           de context.
     * @param outputFileUri     de output file uri.
     * @param packageManager    package manager.
     * @param hasRemoveOption   whether to add the remove current photo option.
     *
     * @return Intent           intent.
     */
    public static Intent getChooserIntents(Context context, Uri outputFileUri, PackageManager packageManager, boolean hasRemoveOption) {

        // Each activity that handles ACTION_IMAGE_CAPTURE gets its own copy of the intent, pinned
        // to that component and told to write the photo to outputFileUri, so the chooser lists it
        // beside the gallery pickers.
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent captureIntent      = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for(ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            cameraIntents.add(intent);
        }

        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");

        Intent intent = Intent.createChooser(galleryIntent, context.getString(R.string.select_source));

        if (hasRemoveOption ) {

            Intent removeIntent = new Intent(context, DeleteProfileImageActivity.class);
            final String packageName = context.getPackageName();
            ComponentName name = removeIntent.resolveActivity(context.getPackageManager());
            try {
                final Intent finalIntent = new Intent();
                finalIntent.setComponent(name);
                finalIntent.setData(removeIntent.getData());
                // The entry shows the remove_current_photo text with the app's icon; if the app's
                // own package info can't be found, the catch drops the entry and the chooser is
                // built without it.
                cameraIntents.add(
                        new LabeledIntent(
                                finalIntent, packageName, context.getString(R.string.remove_current_photo), context.getPackageManager().getApplicationInfo(packageName, 0).icon));
            } catch (PackageManager.NameNotFoundException e) {
                // Do nothing
            }
        }

        // Add the camera options.
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        return intent;
    }

    /**
     * Returns a content URI for a not yet created jpg in MyDir under the app-specific external
     * files directory, named img_ plus epoch milliseconds; returns null after a toast if the
     * directory can't be made.
     */
    public static Uri getOutputUri(Context context) {
        String file   = context.getExternalFilesDir(null) + File.separator + "MyDir" + File.separator;
        File dir      = new File(file);
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(context, String.format(context.getString(R.string.creation_directory_error), dir.getPath()), Toast.LENGTH_LONG).show();
            return null;
        }

        String fileName = "img_" + Long.toString(System.currentTimeMillis()) + ".jpg";
        File outputFile = new File(dir, fileName);
        // The authority package name plus ".files" must match a FileProvider declared for this app
        // whose paths cover this directory, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".files", outputFile);
    }

    /**
     * When the result intent is null or has no data, defaultUri, for example the URI handed to the
     * camera, is returned unchanged.
     */
    public static Uri getImageUri(Uri defaultUri, Intent data) {
        if (data != null && data.getData() != null) {
            defaultUri = data.getData();
        }
        return defaultUri;
    }

    /**
     * Logs and returns null when the URI can't be opened; a null URI also yields null.
     */
    public static Bitmap getBitMap(Uri imageUri, Context context){
        try {
            return decodeUri(imageUri, context);
        } catch(FileNotFoundException e) {
            Timber.e(e.getMessage());
            return null;
        }
    }

    /**
     * Decodes in two passes over two separately opened streams: the first reads only the
     * dimensions, the second decodes with a power-of-two sample size, and the result is then
     * rotated upright.
     */
    public static Bitmap decodeUri(Uri uri_selected, Context context) throws FileNotFoundException {

        if (uri_selected != null) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream inputStream;
            inputStream = context.getContentResolver().openInputStream(uri_selected);
            BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            final int REQUIRED_SIZE = 140;
            int scale = 1;
            int width_tmp = options.outWidth, height_tmp = options.outHeight;

            // Halves both sides while both halves stay at least 140 pixels. For 1000x600: 500x300
            // passes, 250x150 passes, then 125 is below 140, so scale is 4 and the decoded bitmap
            // is about 250x150.
            while (true)
            {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }

                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;

            inputStream = context.getContentResolver().openInputStream(uri_selected);
            Bitmap original = BitmapFactory.decodeStream(inputStream, null, options2);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // Any failure reading the orientation is logged and the sampled but unrotated
                // bitmap is returned.
                return applyOrientation(original, resolveBitmapOrientation(ImagePathUtil.getPath(context, uri_selected)));
            } catch (Exception ex) {
                Timber.e("Could not rotate image " + ex.getMessage());
            }
            return original;
        }
        return null;
    }




    /**
     * Only images wider than width_limit are changed: both sides are divided by width /
     * width_limit, so 1024x768 with limit 256 gives 256x192. The content at imageUri is then
     * truncated ("rwt") and rewritten as PNG; write failures are only logged.
     */
    public static void compressImage(Context context, Uri imageUri, float width_limit){
        Timber.d("Compressing image: %s", imageUri.toString());
        Bitmap bmp = BitmapFromUri(context, imageUri);
        if(bmp != null && bmp.getWidth()>width_limit) {
            double scaling = bmp.getWidth()/width_limit;
            bmp = Bitmap.createScaledBitmap(bmp,
                    (int)(bmp.getWidth()/scaling),
                    (int)(bmp.getHeight()/scaling),
                    true
            );

            try {
                AssetFileDescriptor clippingDescriptor = context.getContentResolver()
                        .openAssetFileDescriptor(imageUri, "rwt");
                FileOutputStream fileStream = clippingDescriptor.createOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
                fileStream.close();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        if (bmp != null) {
            bmp.recycle();
        }
    }

    /**
     * With a null directory, createTempFile uses the JVM's default temp directory and adds random
     * characters between prefix and suffix, so two calls in the same second still get distinct
     * files.
     */
    public static File createImageFile(Context context)  throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG" + timeStamp;
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                null      /* directory */
        );

        return image;
    }

    /**
     * Same as createImageFile, with an MP4_ prefix and .mp4 suffix.
     */
    public static File createVideoFile(Context context)  throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String videoFileName = "MP4_" + timeStamp;
        File video = File.createTempFile(
                videoFileName,  /* prefix */
                ".mp4",         /* suffix */
                null      /* directory */
        );
        return video;
    }

    /**
     * Writes a scaled, upright copy to a new temp file in the cache directory and returns it,
     * leaving the source untouched; returns null if decoding or any file step fails.
     */
    public static File compressBitmapToFile(Context context, Uri imageUri, float width_limit) {
        Bitmap bmp = BitmapFromUri(context, imageUri);
        if (bmp == null) {
            return null;
        }

        // Scale bitmap to width_limit
        double scaling = bmp.getWidth() / width_limit;
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp,
                (int) (bmp.getWidth() / scaling),
                (int) (bmp.getHeight() / scaling),
                true
        );

        try {
            // Read the source's EXIF orientation
            ParcelFileDescriptor imageFileDescriptor = context.getContentResolver()
                    .openFileDescriptor(imageUri, "r");

            // Orientation is read through the source's file descriptor, so no file path is needed;
            // it is applied after scaling, so 90 or 270 swaps the sides.
            int orientation = ImageUploaderUtil.resolveBitmapOrientation(imageFileDescriptor.getFileDescriptor());
            Bitmap baseBitmap = applyOrientation(scaledBmp, orientation);

            // Create temporary file
            File tempFile = File.createTempFile("compressed_image", ".jpg", context.getCacheDir());
            FileOutputStream fileStream = new FileOutputStream(tempFile);
            baseBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
            fileStream.flush();
            fileStream.close();
            imageFileDescriptor.close();
            return tempFile;
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
    }

    private static Bitmap rotateBitmap(Bitmap bmp, int orientation) {

        Bitmap rotatedBitmap;

        switch(orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                rotatedBitmap = RotateBitmap(bmp, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotatedBitmap = RotateBitmap(bmp, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotatedBitmap = RotateBitmap(bmp, 270);
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                rotatedBitmap = bmp;
        }

        return rotatedBitmap;
    }

    /**
     * Encodes as quality-100 JPEG into one Base64 line (NO_WRAP adds no breaks); a null bitmap
     * gives null, and transparency is lost.
     */
    public static String toBase64(Bitmap bitmap) {

        String encodedImage = null;
        if (null != bitmap) {
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
            byte[] b = byteArrayOS.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
        }

        return encodedImage;
    }

    /**
     * decode throws IllegalArgumentException on malformed Base64, decodeByteArray returns null for
     * bytes that aren't an image, and a null string throws NullPointerException.
     */
    public static Bitmap toBitmap(String base64String) {

        byte[] imageAsBytes = Base64.decode(base64String.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }


    /**
     * Falls back to ORIENTATION_NORMAL when the tag is absent; the descriptor overload below does
     * the same.
     */
    public static int resolveBitmapOrientation(String filePath) throws IOException {
        ExifInterface ei = new ExifInterface(filePath);
        return ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    public static int resolveBitmapOrientation(FileDescriptor fileDescriptor) throws IOException {
        ExifInterface ei = new ExifInterface(fileDescriptor);
        return ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    /**
     * Only the three pure rotations change the bitmap; normal, mirrored, transposed and unknown
     * values return the same instance.
     */
    public static Bitmap applyOrientation(Bitmap bitmap, int orientation) {

        Bitmap rotatedBitmap = bitmap;

        switch(orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                rotatedBitmap = RotateBitmap(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotatedBitmap = RotateBitmap(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotatedBitmap = RotateBitmap(bitmap, 270);
                break;
        }

        return rotatedBitmap;
    }

    /**
     * Returns a new filtered bitmap; createBitmap recomputes the bounds, so 90 or 270 turns
     * 400x300 into 300x400. The source is kept.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Saves the bitmap as quality-100 JPEG in shared pictures and returns its MediaStore URI, or
     * null if writing fails on Android 10 and later.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            long currentTime = System.currentTimeMillis();
            ContentValues content = new ContentValues();
            content.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            content.put(MediaStore.MediaColumns.TITLE, "avatar_" + currentTime);
            content.put(MediaStore.MediaColumns.DISPLAY_NAME, "avatar_" + currentTime);
            content.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // IS_PENDING=1 hides the new row from other apps until the update below clears it,
            // which must come after the bytes are written.
            content.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = inContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);

            try {
                OutputStream outputStream = inContext.getContentResolver().openOutputStream(uri);
                inImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                return null;
            }

            content.clear();
            content.put(MediaStore.MediaColumns.IS_PENDING, 0);
            inContext.getContentResolver().update(uri, content, null, null);
            return uri;

        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            File dcim = Environment.getExternalStorageDirectory();

            if (dcim != null) {
                File file = new File(dcim, "DCIM/Camera");
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            // insertImage stores the bitmap through the legacy MediaStore API, titled IMG_ plus
            // epoch milliseconds, and returns the new entry's URI as a string.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + System.currentTimeMillis(), null);
            return Uri.parse(path);
        }
    }


    /**
     * Decodes at full resolution with no sampling or rotation; returns null when the resolver
     * gives no stream, reading fails or the data can't be decoded.
     */
    public static Bitmap BitmapFromUri(Context context, Uri imageUri) {
        ContentResolver resolver = context.getContentResolver();
        try {
            InputStream stream = resolver.openInputStream(imageUri);
            if(stream == null) {
                return null;
            }
            Bitmap image = BitmapFactory.decodeStream(stream);
            stream.close();
            return image;
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
    }


}
