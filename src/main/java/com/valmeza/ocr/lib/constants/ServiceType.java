/*
 * Chooses the recognition backend for a run: ALI_CLOUD or ESAND_CLOUD.
 */
package com.valmeza.ocr.lib.constants;

/**
 * 识别服务
 */
public enum ServiceType {
    ALI_CLOUD,
    ESAND_CLOUD
}
