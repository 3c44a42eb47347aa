// A replacement for SmartRefreshLayout 1.x's Material header (com.scwang.smartrefresh): the
// SwipeRefreshLayout underneath already draws the Material spinner, so this only names the style.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {

    public MaterialHeader(Context context) {
        super(context);
    }
}
