/*
 * Lets the user step the route's day count up and down and stores it as a string in
 * Util.roadlineDays. The working value lives in num, and each tap sets the text view to it. A
 * TextWatcher on that view greys out and disables the minus control whenever the text reads 1.
 * Confirming writes num back as a string. Back finishes without saving.
 */
package com.ixlelin.uu.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlelin.uu.R;
import com.ixlelin.uu.base.BaseActivity;
import com.ixlelin.uu.entity.Util;

/**
 * 设置路线天数
 */
public class RouteDaysActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout back_btn;
    private RelativeLayout ok_btn;
    private LinearLayout minusLay,addLay;
    private TextView dayNumText;
    /**
     * Working day count, never below 1 through the minus button, with no upper limit on the add
     * button.
     */
    private int num = 1;
    private String selectDays;

    private ImageView minusImage;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_route_days;
    }

    @Override
    protected void initGui() {
        back_btn = (LinearLayout) findViewById(R.id.tabar_back);
        ok_btn = (RelativeLayout) findViewById(R.id.contint_ok_two);
        minusLay = (LinearLayout)findViewById(R.id.route_days_minus_lin);
        // Minus starts disabled; the watcher sets its real state once the stored count is shown.
        minusLay.setEnabled(false);
        addLay = (LinearLayout)findViewById(R.id.route_days_add_lin);
        dayNumText = (TextView)findViewById(R.id.route_days_num);
        minusImage = (ImageView)findViewById(R.id.route_days_minus_image);
        // An empty stored value becomes "1" so Integer.valueOf gets a number. A non-numeric stored
        // string would still make it throw NumberFormatException.
        if (Util.roadlineDays.equals("")){
            Util.roadlineDays = "1";
        }
        num = Integer.valueOf(Util.roadlineDays);
    }

    @Override
    protected void initAction() {
       ok_btn.setOnClickListener(this);
       back_btn.setOnClickListener(this);
        minusLay.setOnClickListener(this);
        addLay.setOnClickListener(this);
        dayNumText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: text "2" enables minus with the normal icon, and text "1" disables it
                // with the grey icon. The text must be a whole number or Integer.valueOf throws.
                if (Integer.valueOf(s.toString())==1){
                    minusLay.setEnabled(false);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.route_days_minus_grey, minusImage);
                }else {
                    minusLay.setEnabled(true);
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.route_days_minus, minusImage);
                }
            }
        });
        // Shown once the watcher is in place, so the minus control matches the stored count.
        dayNumText.setText(Util.roadlineDays);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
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
                // Example: stored "3", add tapped twice, so num is 5 and "5" is saved.
                Util.roadlineDays = String.valueOf(num);
                finish();
                ok_btn.setClickable(false);
                break;
            case R.id.route_days_minus_lin:
                // At 1 the count is not lowered; the text is only set again to the same value.
                if (num==1){
                    dayNumText.setText(String.valueOf(num));
                }else {
                    num--;
                    dayNumText.setText(String.valueOf(num));
                }
                break;
            case R.id.route_days_add_lin:
                // No upper bound is checked, so the count can grow on every tap.
                num++;
                dayNumText.setText(String.valueOf(num));
                break;
            default:
                break;

        }

    }
}
