/*
 * Settings screen for two server endpoints, the transaction server and the common-service server,
 * each given as host, port, server name and an SSL flag. onCreate loads the stored values into the
 * inputs, falling back to the current AppConfig values, and creates the one SharedPreferences
 * editor that saveSettings reuses. saveSettings clears the session, stores all eight values,
 * writes them into AppConfig's static fields and rebuilds both base URLs. The sign button opens
 * the sign screen, and the title bar's left button closes this one.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * IP、端口、应用服务器名称设置界面
 */
public class SettingIPActivity extends YTActivity {
    private final String logTag = "SettingIPActivity----";
    private Context context;
    String extraText = null;
    String extraNote = null;

    /**
     * onCreate must have run first, because this reads the preferences, the editor and every input
     * field assigned there.
     */
    static void saveSettings(SettingIPActivity settingActivity) {

        // Changing servers also ends the current session and drops the client cached in ApiUrls.
        SessionState.getInstance().clear();
        ApiUrls.httpClient=null;

		// Each text value is trimmed but not otherwise checked, so an empty field is stored and
		// used as an empty string.
		settingActivity.editor.putString("SETTING_IP", settingActivity.ipInput.getText().toString().trim());
		settingActivity.editor.putString("SETTING_PORT", settingActivity.portInput.getText().toString().trim());
		settingActivity.editor.putString("SETTING_SERVERNAME", settingActivity.serverNameInput.getText().toString().trim());
		settingActivity.editor.putBoolean("SETTING_SSL", settingActivity.sslCheckBox.isChecked());

		settingActivity.editor.putString("COM_SETTING_IP", settingActivity.commonIpInput.getText().toString().trim());
		settingActivity.editor.putString("COM_SETTING_PORT", settingActivity.commonPortInput.getText().toString().trim());
		settingActivity.editor.putString("COM_SETTING_SERVERNAME", settingActivity.commonServerNameInput.getText().toString().trim());
        settingActivity.editor.putBoolean("COM_SETTING_SSL", settingActivity.commonSslCheckBox.isChecked());

        // commit writes synchronously. It must come before the SSL flags are read back below,
        // because the protocols are taken from the stored flags and not directly from the check
        // boxes.
        settingActivity.editor.commit();
		// 设置到AppConfig静态变量中去,生效
		AppConfig.serverIp = settingActivity.ipInput.getText().toString().trim();
		AppConfig.serverPort = settingActivity.portInput.getText().toString().trim();
		AppConfig.serverName = settingActivity.serverNameInput.getText().toString().trim();

		AppConfig.commonServerIp = settingActivity.commonIpInput.getText().toString().trim();
		AppConfig.commonServerPort = settingActivity.commonPortInput.getText().toString().trim();
		AppConfig.commonServerName = settingActivity.commonServerNameInput.getText().toString().trim();

		if (settingActivity.preferences.getBoolean("SETTING_SSL", false)) {
			AppConfig.protocol = "https://";
		} else {
			AppConfig.protocol = "http://";
		}
		if (settingActivity.preferences.getBoolean("COM_SETTING_SSL", false)) {
			AppConfig.commonProtocol = "https://";
		} else {
			AppConfig.commonProtocol = "http://";
		}
		AppConfig.serverUrl = AppConfig.protocol + AppConfig.serverIp + ":" + AppConfig.serverPort + "/" + AppConfig.serverName;
		AppConfig.netServerUrl = AppConfig.commonProtocol + AppConfig.commonServerIp + ":" + AppConfig.commonServerPort + "/" + AppConfig.commonServerName;

        String ipLog = "==================交易IP" + AppConfig.serverUrl;
        String comLog = "==================公共服务IP" + AppConfig.netServerUrl;

		DialogUtils.showAlert(settingActivity.activity, "设置已保存");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsb_settingip);

        // context and the inherited activity field both refer to this screen; the listeners and
        // saveSettings use activity to start screens and show the alert.
        context = this;
        activity = this;
        MobileBankApplication.getInstance().activities.add(activity);

        // 添加标题栏
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
        TitleBarView titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());
        titleBar.setTitle("设置");
        titleBar.setLeftText("");
        titleBar.setLeftClickListener(new FinishClickListener(this));
        // Values are kept in the private preferences file named by AppConfig.settingsKey; the
        // editor made here is the one saveSettings fills and commits.
        preferences = getSharedPreferences(AppConfig.settingsKey, MODE_PRIVATE);
        editor = preferences.edit();

        ipInput = (EditText) findViewById(R.id.txtIP);
        portInput = (EditText) findViewById(R.id.txtPort);
        serverNameInput = (EditText) findViewById(R.id.txtServerName);

        sslCheckBox = (CheckBox) findViewById(R.id.chkSSL);

        commonIpInput = (EditText) findViewById(R.id.txt_common_IP);
        commonPortInput = (EditText) findViewById(R.id.txt_common_Port);
        commonServerNameInput = (EditText) findViewById(R.id.txt_common_ServerName);

        commonSslCheckBox = (CheckBox) findViewById(R.id.ch_common_SSL);
        saveButton = (Button) findViewById(R.id.btn_common_Save);

        // Stored values take priority. On first run, or for any key never saved, the field shows
        // the matching AppConfig value instead.
        String ip = preferences.getString("SETTING_IP", AppConfig.serverIp);
        String port = preferences.getString("SETTING_PORT", AppConfig.serverPort);
        String serverName = preferences.getString("SETTING_SERVERNAME", AppConfig.serverName);

        String common_ip = preferences.getString("COM_SETTING_IP", AppConfig.commonServerIp);
        String common_port = preferences.getString("COM_SETTING_PORT", AppConfig.commonServerPort);
        String common_serverName = preferences.getString("COM_SETTING_SERVERNAME", AppConfig.commonServerName);


        ipInput.setText(ip);
        portInput.setText(port);
        serverNameInput.setText(serverName);

        commonIpInput.setText(common_ip);
        commonPortInput.setText(common_port);
        commonServerNameInput.setText(common_serverName);

        String protocolLog = "SettingIPActivity===" + AppConfig.protocol;
        // The transaction SSL box follows AppConfig.protocol and the common SSL box follows
        // AppConfig.commonProtocol. The saved SETTING_SSL and COM_SETTING_SSL flags are not
        // consulted here.
        if ("http://".equals(AppConfig.protocol)) {
            sslCheckBox.setChecked(false);
        } else {
            sslCheckBox.setChecked(true);
        }
        if ("http://".equals(AppConfig.commonProtocol)) {
            commonSslCheckBox.setChecked(false);
        } else {
            commonSslCheckBox.setChecked(true);
        }
        signButton = (Button) findViewById(R.id.bt_sign);// 签到
        signButton.setOnClickListener(new SignClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Save button and the transaction server's inputs, which saveSettings stores under keys
     * without a prefix.
     */
    Button saveButton;
    EditText ipInput;
    EditText portInput;
    EditText serverNameInput;
    CheckBox sslCheckBox;


    /**
     * The same inputs for the common-service server, stored under keys with the COM_ prefix.
     */
    EditText commonIpInput;
    EditText commonPortInput;
    EditText commonServerNameInput;
    CheckBox commonSslCheckBox;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Button signButton;

}
