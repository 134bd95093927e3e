/*
 * Stand-in for XG push's XGPushShowedResult; the app reads none of its fields.
 */
package com.tencent.android.tpush;

/**
 * Empty, unlike the SDK class, which carries the shown notification's title and content.
 */
public class XGPushShowedResult {
}
