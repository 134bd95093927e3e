package com.eldero.android.widget.qrcode.activity;

/**
 * 扫描二维码（zxing）：识别后以 RESULT_OK 返回，结果文本在 extra "SCAN_RESULT" 中
 */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
