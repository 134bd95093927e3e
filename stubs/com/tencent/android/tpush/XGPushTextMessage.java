/*
 * Stand-in for XG push's XGPushTextMessage; the app reads none of its fields.
 */
package com.tencent.android.tpush;

/**
 * Empty, unlike the SDK class, which carries the message's title and content.
 */
public class XGPushTextMessage {
}
