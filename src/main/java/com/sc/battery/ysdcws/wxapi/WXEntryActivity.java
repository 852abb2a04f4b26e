/*
 * Receives WeChat SDK callbacks and turns an authorization result into an EventBus event. onCreate
 * builds the api and passes it the launching intent; onNewIntent passes later intents the same
 * way. The SDK then calls onResp, which posts a BusEvent to the default EventBus and finishes the
 * activity. On success the event carries the auth code with "WeChatLoginSuccess"; on failure it
 * carries a fixed code string with "WeChatLoginFail".
 */
package com.sc.battery.ysdcws.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.redpacket.BusEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onNewIntent uses this api, so it must be created here first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        try {
            Intent intent = getIntent();
            // If handling throws, the stack trace is printed and no response is delivered.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() returning the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        switch (baseResp.errCode) {
            //用户同意
            case BaseResp.ErrCode.ERR_OK:
                // An ERR_OK response that is not a SendAuth response finishes without posting.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    //获取code了
                    BusEvent wxLogin = new BusEvent(code, "WeChatLoginSuccess");
                    EventBus.getDefault().post(wxLogin);
                }
                finish();
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("wechat login", "用户取消微信授权登录");
                // Each failure branch posts its own fixed string, so subscribers can tell the
                // outcomes apart.
                BusEvent wxLogin2 = new BusEvent("10001", "WeChatLoginFail");
                EventBus.getDefault().post(wxLogin2);
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("wechat login", "用户拒绝微信授权登录");
                BusEvent wxLogin3 = new BusEvent("10000", "WeChatLoginFail");
                EventBus.getDefault().post(wxLogin3);
                finish();
                break;

            // Any other error code ends up here.
            default:
                Log.e("wechat login", "微信授权登录失败");
                BusEvent wxLogin4 = new BusEvent("10002", "WeChatLoginFail");
                EventBus.getDefault().post(wxLogin4);
                finish();
                break;
        }
    }
}
