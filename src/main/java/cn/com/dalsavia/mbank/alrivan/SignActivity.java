/*
 * Builds a sample payment message from the name, account and amount fields and shows it as the
 * source text. The sign button runs SignTask on a new thread with the device name, the source text
 * and the PIN, and SignHandler writes the results into the sign and server fields. The link button
 * opens SelectDeviceActivity, which starts this activity again with the chosen device name as the
 * "name" extra.
 */
package cn.com.dalsavia.mbank.alrivan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;

public class SignActivity extends YTActivity implements View.OnClickListener{

	private static final String TAG = SignActivity.class.getSimpleName();
	private EditText nameEdit;
	private EditText accountEdit;
	private EditText amountEdit;
	private EditText pinEdit;
	private EditText sourceMsgEdit;
	/**
	 * These two fields are package-private so SignHandler can write the signature and the server
	 * message into them.
	 */
	EditText signMsgEdit;
	EditText serverMsgEdit;
	private Button signButton;
	private Button linkButton;
	private String accountName;

	
	private Handler handler26;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sign:
			// Signing is skipped silently when no device name came in the intent, for example when
			// this activity was opened without going through SelectDeviceActivity.
			boolean bool = (this.accountName != null)
					&& (!this.accountName.equalsIgnoreCase(""));
			if (bool) {
				this.signMsgEdit.setText("");
				String str1 = this.accountName;
				String str2 = this.sourceMsgEdit.getText().toString();
				String str3 = this.pinEdit.getText().toString();
				// Constructing the holder refreshes the static PKCS11 instance that getPkcs11
				// returns in the next statement.
				Pkcs11Holder localPkcs11Holder = new Pkcs11Holder();
				SignThreadLauncher
						.createSignThread(str1, str2, str3,
								Pkcs11Holder.getPkcs11(), this.handler26)
						.start();
			}

			break;
		case R.id.btn_link:{
			Intent intent = new Intent();
			intent.setClassName(getPackageName(), "cn.com.dalsavia.mbank.alrivan.SelectDeviceActivity");
			activity.startActivity(intent);
			break;
		}

		default:
			break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);

        context = this;
        activity = this;
        
        this.handler26 = new SignHandler(this);
        
		initView();
    	accountName = getIntent().getStringExtra("name");
        
        // The fields are read right after initView, so the message uses whatever the layout puts
        // in them initially, and SignDataBuilder adds a new random number each time.
        String name = nameEdit.getText().toString();
        String account = accountEdit.getText().toString();
        String amount = amountEdit.getText().toString();
        SignDataBuilder sb = new SignDataBuilder(name, account, amount);
        sourceMsgEdit.setText(sb.toString());

	}
	
	@Override
	protected void onStart() {
		super.onStart();

		accountName = getIntent().getStringExtra("name");
	}

	private void initView() {
		nameEdit = (EditText)findViewById(R.id.et_name);
		accountEdit = (EditText)findViewById(R.id.et_account_num);
		amountEdit = (EditText)findViewById(R.id.et_money);
		pinEdit = (EditText)findViewById(R.id.et_user_pin);
		sourceMsgEdit = (EditText)findViewById(R.id.et_msg_src);
		signMsgEdit = (EditText)findViewById(R.id.et_msg_sign);
		serverMsgEdit = (EditText)findViewById(R.id.et_msg_2_server);
		signButton = (Button)findViewById(R.id.btn_sign);
		linkButton = (Button)findViewById(R.id.btn_link);
		signButton.setOnClickListener(this);
		linkButton.setOnClickListener(this);
	}
	
}
