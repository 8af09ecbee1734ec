/*
 * Lets the user pick an image through a chooser, turn it upright by its EXIF orientation, crop it
 * to at most 400 by 400 and receive the result through Callbacks. select() launches the chooser
 * with REQUEST_PICK, and the host must pass each onActivityResult to handleActivityResult. That
 * method either reports a removal or runs PickedImageTask in the background, which decodes,
 * rotates and re-saves the image and then starts the crop screen. The crop result comes back
 * through handleActivityResult under Crop.REQUEST_CROP, and handleCropResult decodes it for
 * onSelected. mImageUri carries the image location between these steps.
 */
package com.ralsato.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ralsato.ImagePathUtil;
import com.ralsato.ImageUploaderUtil;
import com.ralsato.R;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.ref.WeakReference;

import timber.log.Timber;

public class LegacyImageSelector {

    public static final int REQUEST_PICK = 9162;
	/**
	 * On API 33 and above only media-image read and camera are listed; older versions need storage
	 * read and write plus camera instead.
	 */
	public static final String[] permissions = Build.VERSION.SDK_INT >= 33 ? new String[]{
			Manifest.permission.READ_MEDIA_IMAGES,
			Manifest.permission.CAMERA,
	} : new String[] {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
	};

	public enum Source {
		GALLERY,
		CAMERA,
    }

    /**
     * Set by select() to the output Uri given to the chooser and read by PickedImageTask, then
     * replaced by the crop output, so getImageUri returns whichever stage ran last.
     */
    private Uri mImageUri;
    /**
     * Null when built from an Activity, in which case both the chooser and the crop screen start
     * from, and report back to, the activity.
     */
    private Fragment mFragment;
    private Activity mActivity;
    private Callbacks mCallbacks;
    private Dialog mProgressDialog;
    /**
     * Fragment-built selectors keep the default true, so only the Activity factory can turn off
     * the square crop.
     */
    private boolean asSquare = true;
    private boolean mImageSet = false;

    public interface Callbacks {
        void onSelected(Bitmap bitmap);

        void onDeleted();

        void onError(String message);
    }

    /**
     * The activity is taken from the fragment now, so the fragment must already be attached.
     */
    private LegacyImageSelector(Fragment fragment, Callbacks callbacks) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mCallbacks = callbacks;
    }

    public static LegacyImageSelector create(Fragment fragment, Callbacks callbacks){
        return new LegacyImageSelector(fragment, callbacks);
    }

    private LegacyImageSelector(Activity activity, Callbacks callbacks, boolean isSquare) {
        mActivity = activity;
        mCallbacks = callbacks;
        asSquare = isSquare;
    }

    public static LegacyImageSelector create(Activity activity, Callbacks callbacks, boolean isSquare){
        return new LegacyImageSelector(activity, callbacks, isSquare);
    }

    public Uri getImageUri() {
        return mImageUri;
    }

    /**
     * If no output Uri can be made, nothing is launched and no callback fires; the failure is only
     * logged.
     */
    public void select(boolean isImageSet) {
        mImageSet = isImageSet;
        mImageUri = ImageUploaderUtil.getOutputUri(mActivity);

        if (mImageUri != null) {
            Intent pickIntent = ImageUploaderUtil.getChooserIntents(mActivity, mImageUri, mActivity.getPackageManager(), mImageSet);
            if (mFragment != null) {
                mFragment.startActivityForResult(pickIntent, REQUEST_PICK);
            } else {
                mActivity.startActivityForResult(pickIntent, REQUEST_PICK);
            }

        } else {
            Timber.e("Error when getting output uri from getOutputUri()");
        }
    }


    /**
     * Passing true builds and shows a new dialog that cannot be cancelled; false cancels it and
     * clears the field so a later call does nothing.
     */
    private void ShowProgress(boolean value) {
        if (value) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            View mView = inflater.inflate(R.layout.dialog_loading_progress, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
            dialogBuilder.setView(mView);
            dialogBuilder.setCancelable(false);
            mProgressDialog = dialogBuilder.create();
            mProgressDialog.show();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A failed result for any request code is reported through onError; a cancel is not.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_PICK) {
                // A removal counts only when the result carries "remove_image" and select() was
                // told an image is set; otherwise the result is decoded as a picked image.
                if (data != null && data.hasExtra("remove_image") && mImageSet) {
                    mCallbacks.onDeleted();
                } else {
                    // The dialog shown here is closed in onPostExecute, whether or not the task
                    // succeeded.
                    ShowProgress(true);
                    new PickedImageTask(this, data).execute();
                }
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCropResult(resultCode,data);
            }
        } else if (resultCode != Activity.RESULT_CANCELED) {
            mCallbacks.onError(mActivity.getString(R.string.crop__pick_error));
        }
    }

    /**
     * Static and holding a weak reference, so a pending task does not keep the selector and its
     * activity alive; onPostExecute skips all UI work if the selector is gone.
     */
    private static class PickedImageTask extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<LegacyImageSelector> selectorReference;
        private Intent data;

        PickedImageTask(LegacyImageSelector selector, Intent data) {
            selectorReference = new WeakReference<>(selector);
            this.data = data;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            LegacyImageSelector selector = selectorReference.get();
            ContentResolver resolver = selector.mActivity.getContentResolver();
            int orientation;
            Bitmap bitmap;
            Uri uri = ImageUploaderUtil.getImageUri(selector.mImageUri, data);
            try {
                try {
                    // The bitmap and its EXIF orientation are both read from the same descriptor.
                    ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r");
                    FileDescriptor ff = fd.getFileDescriptor();
                    bitmap = BitmapFactory.decodeFileDescriptor(ff);
                    orientation = ImageUploaderUtil.resolveBitmapOrientation(ff);
                } catch (SecurityException securityException) {
                    // When the descriptor cannot be opened for lack of permission, orientation is
                    // read from a resolved file path and the bitmap is loaded by another helper.
                    String path_uri = ImagePathUtil.getPath(selector.mActivity, uri);
                    orientation = ImageUploaderUtil.resolveBitmapOrientation(path_uri);
                    bitmap = ImageUploaderUtil.BitmapFromUri(selector.mActivity, uri);
                }

                // For example, orientation 6 turns the bitmap 90 degrees, and 1 leaves it
                // unchanged.
                bitmap = rotateBitmap(bitmap, orientation);
                // The upright copy gets its own Uri so the crop screen receives the corrected
                // image rather than the original.
                Uri uprightImageUri = ImageUploaderUtil.getImageUri(selector.mActivity, bitmap);

                // Returning true means only that the crop screen was started; the final image
                // arrives later through handleActivityResult.
                selector.startCrop(uprightImageUri);
            } catch (Exception ex) {
                Timber.e("Error when handling image: %s", ex.getMessage());
                return false;
            }

            return true;
        }


        // Orientation values as defined by EXIF: 6 = 90°, 3 = 180°, 8 = 270°
        private Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return ImageUploaderUtil.RotateBitmap(bitmap, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return ImageUploaderUtil.RotateBitmap(bitmap, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return ImageUploaderUtil.RotateBitmap(bitmap, 270);
                // Any other value, including normal and the mirrored orientations, returns the
                // same bitmap unrotated.
                default:
                    return bitmap;
            }
        }

        @Override
        protected void onPostExecute(Boolean succeeded) {
            LegacyImageSelector selector = selectorReference.get();
            if (selector != null) {
                selector.ShowProgress(false);
                // Success calls nothing here, because onSelected is called only after the crop
                // finishes.
                if (!succeeded)
                    selector.mCallbacks.onError(selector.mActivity.getString(R.string.crop__pick_error));
            }
        }
    }

    private void startCrop(Uri source) {
        // The crop output always goes to the same cache file, so each crop overwrites the previous
        // one.
        Uri destination = Uri.fromFile(new File(mActivity.getCacheDir(), "cropped"));
        // Starting with the fragment sends the crop result to the fragment, and withMaxSize caps
        // both sides at 400 pixels.
        if (mFragment != null) {
            if (asSquare)
                Crop.of(source, destination).asSquare().withMaxSize(400, 400).start(mActivity, mFragment);
            else
                Crop.of(source, destination).withMaxSize(400, 400).start(mActivity, mFragment);
        } else{
            if (asSquare)
                Crop.of(source, destination).asSquare().withMaxSize(400, 400).start(mActivity);
            else
                Crop.of(source, destination).withMaxSize(400, 400).start(mActivity);
        }
    }

    private void handleCropResult(int resultCode, Intent result) {
        final Context context = mActivity;
        if (resultCode == Activity.RESULT_OK) {
            // The crop output replaces the earlier Uri, so getImageUri now points at the cropped
            // file.
            mImageUri = Crop.getOutput(result);
            Bitmap bmp = ImageUploaderUtil.getBitMap(mImageUri, context);
            // If the cropped file cannot be decoded, the caller gets the generic pick error
            // instead of a bitmap.
            if (bmp != null) {
                mCallbacks.onSelected(bmp);
            } else {
                mCallbacks.onError(context.getString(R.string.crop__pick_error));
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            mCallbacks.onError(Crop.getError(result).getMessage());
        }
    }

}
