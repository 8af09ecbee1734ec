/*
 * Holds mutable 256-pixel width and height limits for pictures.
 */
package com.ralsato;

public class ImageUtilsConstants {

    public static int PICTURE_WIDTH_LIMIT  = 256;
    public static int PICTURE_HEIGHT_LIMIT = 256;

}
