/*
 * Edits the route title kept in the shared static Util.roadlineTitle. The edit field is prefilled
 * with that title. Confirming writes the trimmed text back, and going back leaves the title
 * unchanged. Both buttons are made unclickable after finish so they cannot be tapped again, and
 * onResume makes them clickable again.
 */
package com.ixlelin.uu.map;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlelin.uu.R;
import com.ixlelin.uu.base.BaseActivity;
import com.ixlelin.uu.common.myview.EmojiEdite;
import com.ixlelin.uu.entity.Util;

/**
 * 设置路线标题
 */
public class RouteBiaotiActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout back_btn;
    private RelativeLayout ok_btn;
    private EmojiEdite content_edit;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_routebiaoti;
    }

    @Override
    protected void initGui() {
        back_btn = (LinearLayout) findViewById(R.id.tabar_back);
        ok_btn = (RelativeLayout) findViewById(R.id.contint_ok_two);
        content_edit = (EmojiEdite) findViewById(R.id.route_title_biaoti_text);
        // Prefills with whatever title is currently stored.
        content_edit.setText(Util.roadlineTitle);
    }

    @Override
    protected void initAction() {
        ok_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Restores the clickable state that the click handlers turn off after finish.
        back_btn.setClickable(true);
        ok_btn.setClickable(true);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onNoDoubleClick(View v) {
    switch (v.getId()){
        case R.id.tabar_back:
            finish();
            back_btn.setClickable(false);
            break;
        case R.id.contint_ok_two:
            String content=content_edit.getText().toString().trim();
            // Empty or whitespace-only input keeps the previous title instead of clearing it.
            if(!content.equals("")) {
                Util.roadlineTitle = content;
            }
            finish();
            ok_btn.setClickable(false);
            break;
        default:
            break;
    }
    }
}
