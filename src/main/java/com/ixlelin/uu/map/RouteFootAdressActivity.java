/*
 * Edits the text description of one footprint mark in the shared list Util.routeMarkLs, chosen by
 * the index Util.itemLocation. When the list has entries, the field is prefilled from that mark.
 * Confirming always copies the trimmed text into Util.address. It updates the mark only when that
 * text is non-empty.
 */
package com.ixlelin.uu.map;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlelin.uu.R;
import com.ixlelin.uu.base.BaseActivity;
import com.ixlelin.uu.entity.Util;

/**
 * 设置足迹文字标注的
 */
public class RouteFootAdressActivity extends BaseActivity {
    private LinearLayout backButon;
    private RelativeLayout okRel;
    private EditText editText;
    private String picPath,picName,picAddress;
    @Override
    protected int getContentLayout() {
        return R.layout.route_foot_adress;
    }

    @Override
    protected void initGui() {
        backButon= (LinearLayout) findViewById(R.id.tabar_back);
        okRel= (RelativeLayout) findViewById(R.id.route_foot_address_ok);
        editText= (EditText) findViewById(R.id.route_foot_address_edit);
        // The check is only for a non-empty list; itemLocation must also be a valid index, or get
        // throws IndexOutOfBoundsException.
        if(Util.routeMarkLs.size() >0){
            editText.setText(Util.routeMarkLs.get(Util.itemLocation).getDescribeArea());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initAction() {
        backButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the back button stops a second tap while the activity finishes.
                backButon.setEnabled(false);
                finish();
            }
        });
        okRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String address= editText.getText().toString().trim();
                Util.address=address;
                    if (!address.equals("")){
                        // Here get runs without the size check, so the list must hold an entry at
                        // itemLocation.
                        Util.routeMarkLs.get(Util.itemLocation).setDescribeArea(address);
                    }
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
