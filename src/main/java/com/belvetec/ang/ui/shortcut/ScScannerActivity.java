/*
 * Declares a final subclass of BaseScannerActivity that adds only a zero $stable constant.
 */
package com.belvetec.ang.ui.shortcut;

import unnamed.BaseScannerActivity;

/**
 * Scanner shortcut activity.
 */
public final class ScScannerActivity extends BaseScannerActivity {
    public static final int $stable = 0;
}
