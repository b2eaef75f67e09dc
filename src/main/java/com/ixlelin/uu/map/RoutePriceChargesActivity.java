/*
 * Shows the fee details screen; it only supplies its layout to the base activity and sets up no
 * views, listeners or data.
 */
package com.ixlelin.uu.map;

import com.ixlelin.uu.R;
import com.ixlelin.uu.base.BaseActivity;

/**
 * 关于收费明细
 */
public class RoutePriceChargesActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.route_price_charge;
    }

    @Override
    protected void initGui() {

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {

    }
}
