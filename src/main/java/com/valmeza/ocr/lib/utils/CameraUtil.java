/*
 * Opens the default camera and picks a camera size with an exact 16:9 aspect ratio, preferring the
 * widest; both helpers return null instead of throwing when nothing is available.
 */
package com.valmeza.ocr.lib.utils;

import android.hardware.Camera;

import java.util.List;

public class CameraUtil
{
    public static Camera openCamera()
    {

        try
        {
            // Camera.open() with no id opens the first back-facing camera; any failure is logged
            // and becomes a null return, so callers must null-check.
            return Camera.open();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            MyLog.error("openCamera failed : " + e.getMessage());

            return null;
        }
    }

    public static Camera.Size getBestSize(List<Camera.Size> sizeList)
    {
        Camera.Size bestSize = null;

        for (Camera.Size size : sizeList)
        {
            // Example: 1920x1080 gives the same float as 16f/9f and is kept, while 1600x1200 gives
            // 1.333 and is skipped.
            float ratio = (float) size.width / size.height;

            if (ratio == 16.0f / 9.0f)
            {
                if (bestSize == null)
                {
                    bestSize = size;
                }
                else
                {
                    // Only a strictly wider size replaces the current pick, so among equal widths
                    // the first in the list wins.
                    if (size.width > bestSize.width)
                    {
                        // 分辨率更高
                        bestSize = size;
                    }
                }
            }
        }

        // Null when the list is empty or holds no exact 16:9 entry.
        return bestSize;
    }
}
