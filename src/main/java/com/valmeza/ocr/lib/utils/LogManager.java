/*
 * Static flag, off by default and shared by the whole process, that gates one info log line per
 * business id.
 */
package com.valmeza.ocr.lib.utils;

import android.content.Context;

/**
 * 业务日志：打开后，每次请求的业务 id 写入 MyLog
 */
public class LogManager
{
    private static boolean enabled = false;

    public static void init(Context context, boolean enable)
    {
        enabled = enable;
    }

    public static void setBusinessId(String id)
    {
        if (enabled)
        {
            MyLog.info("businessId: " + id);
        }
    }
}
