/*
 * Stand-in for XG push's XGPushRegisterResult; the app reads none of its fields.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
