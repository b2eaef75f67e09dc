/*
 * Shows a member-center screen whose two buttons share a promoter invitation link to WeChat
 * friends or WeChat Moments through ShareSDK. initGui finds the title bar and buttons and reads
 * the current user's id, and initAction makes this activity the click listener for both buttons.
 * onClick then builds the link around that id and hands it to the chosen platform, with this
 * activity registered to receive the share result.
 */
package com.ixlelin.uu.map;

import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixlelin.uu.R;
import com.ixlelin.uu.base.BaseActivity;
import com.ixlelin.uu.base.application.MyApplication;
import com.ixlelin.uu.common.myview.TopBackView;
import com.ixlelin.uu.common.util.ActivityCollector;

import java.util.HashMap;

/**
 * 会员中心
 *
 */
public class VipCenterActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    private TopBackView titleView;
    private Button wechatBtn, wechatMomentsBtn;
    /**
     * Read once in initGui, and only when the application's user info holds an object; onClick
     * embeds it in every shared link.
     */
    private String userId;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initGui() {
        titleView = (TopBackView) findViewById(R.id.vip_center_title);
        titleView.setTitle("会员中心");
        wechatBtn = (Button) findViewById(R.id.vip_center_wechat_share_btn);
        wechatMomentsBtn = (Button) findViewById(R.id.vip_center_wechat_moments_btn);
        // Without this guard getUserId would be called on a missing object; when it is absent,
        // userId keeps its default.
        if (MyApplication.getInstance().getUserInfo().getOBJECT() != null) {
            userId = MyApplication.getInstance().getUserInfo().getOBJECT().getUserId();
        }
        // The target is named by its fully qualified class name as a plain string, so the compiler
        // will not catch a rename or move of VipPayActivity.
        ActivityCollector.removeSpecifiedActivity("com.ixlelin.uu.map.VipPayActivity");
    }

    @Override
    protected void initAction() {
        wechatBtn.setOnClickListener(this);
        wechatMomentsBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // ShareSDK is initialized on each click, before getPlatform is called in either branch.
        ShareSDK.initSDK(this);
        // The link is built before the switch so both branches share one URL; userId is appended
        // as the promoteUserId parameter of the inner page address.
        String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://www.example-app.example/uuapplication/wxRedictUrl.do?url=http://www.example-app.example/uuapplication/wxprojectbendi/html/join_uu_promoter.html?promoteUserId=" + userId + "&response_type=code&scope=snsapi_userinfo&state=123#wechat_redirect";
        switch (view.getId()) {
            case R.id.vip_center_wechat_share_btn:
                final Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setTitle("快来加入uu客推广员");
                sp.setText("快来加入uu客推广员获得推广奖励");
                sp.setImageUrl("http://www.example-app.example:100/images/mark/joinus.png");
                // SHARE_WEBPAGE makes the title, text and image a card that opens the url.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);

                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.setPlatformActionListener(this); // 设置分享事件回调
                // 执行图文分享
                weChat.share(sp);
                break;
            // This uses the same parameters as the friends branch, still built as
            // Wechat.ShareParams; only the target platform differs.
            case R.id.vip_center_wechat_moments_btn:
                final Wechat.ShareParams sp2 = new Wechat.ShareParams();
                sp2.setTitle("快来加入uu客推广员");
                sp2.setText("快来加入uu客推广员获得推广奖励");
                sp2.setImageUrl("http://www.example-app.example:100/images/mark/joinus.png");
                sp2.setShareType(Platform.SHARE_WEBPAGE);
                sp2.setUrl(url);

                Platform wxComment = ShareSDK.getPlatform(WechatMoments.NAME);
                wxComment.setPlatformActionListener(this);
                wxComment.share(sp2);
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
