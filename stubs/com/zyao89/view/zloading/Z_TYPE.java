// A replacement for zloading's animation styles (com.zyao89.view.zloading).
package com.zyao89.view.zloading;

public enum Z_TYPE {
    DOUBLE_CIRCLE,
    ROTATE_CIRCLE
}
