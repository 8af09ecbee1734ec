package com.ralsato.framework.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Pictures of users, contacts and devices, with the default picture of each kind.
 */
@Singleton
public class ImageService {

    private final ImageRepository mImageRepository;
    private Bitmap mDefaultUserImage;
    private Bitmap mDefaultContactImage;
    private Bitmap mDefaultDeviceImage;

    @Inject
    public ImageService(ImageRepository imageRepository) {
        mImageRepository = imageRepository;
    }

    public void setDefaultBitmaps(Context context, int userRes, int contactRes, int deviceRes) {
        mDefaultUserImage = BitmapFactory.decodeResource(context.getResources(), userRes);
        mDefaultContactImage = BitmapFactory.decodeResource(context.getResources(), contactRes);
        mDefaultDeviceImage = BitmapFactory.decodeResource(context.getResources(), deviceRes);
    }
}
