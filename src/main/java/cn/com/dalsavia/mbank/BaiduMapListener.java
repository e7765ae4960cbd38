/*
 * Receives general status callbacks from the Baidu map SDK and records whether the map key was
 * authorized. Only the permission callback changes shared state. It writes the application
 * singleton's autoStart flag: true when the key check returns 0, false for any other code.
 */
package cn.com.dalsavia.mbank;

import com.baidu.mapapi.MKGeneralListener;

public final class BaiduMapListener implements MKGeneralListener {

    @Override
    public final void onGetNetworkState(final int iError) {
        // Only network codes 2 and 3 are told apart, and each puts the API key in front of its own
        // message text.
        if (iError == 2) {
            final StringBuilder stringBuilder = new StringBuilder();

            // 百度地图
            final String str = MobileBankApplication.apiKey;

            stringBuilder.append(str).append("百度key===================您的网络出错啦");
        } else if (iError == 3) {
            final StringBuilder stringBuilder = new StringBuilder();

            // 百度地图
            final String str = MobileBankApplication.apiKey;

            stringBuilder.append(str).append("百度key===================输入正确的检索条件");
        }
    }

    @Override
    public final void onGetPermissionState(final int iError) {

        // Any code other than 0 counts as a failed key check, so autoStart is cleared and the key
        // is reported as wrong.
        if (iError != 0) {
            final StringBuilder stringBuilder = new StringBuilder();

            // 百度地图
            final String str = MobileBankApplication.apiKey;

            stringBuilder.append(str)
                    .append("百度key==============文件输入正确的授权Key,并检查您的网络连接是否正常");
            MobileBankApplication application = MobileBankApplication.getInstance();
            application.autoStart = false;
        } else {
            // A result of exactly 0 is the only case that turns autoStart on.
            MobileBankApplication application = MobileBankApplication.getInstance();
            application.autoStart = true;
            final StringBuilder stringBuilder = new StringBuilder();

            // 百度地图
            final String str = MobileBankApplication.apiKey;

            stringBuilder.append(str).append("百度key==============key认证成功");
        }

    }

}
