/*
 * Signs a message on a PKCS#11 token and wraps the result with Pkcs7Builder, on the thread that
 * SignThreadLauncher creates. run goes in order: find the slot whose description equals the device
 * name, open a session, log in with the PIN, read the first matching certificate and its key ID,
 * find the single key object with that ID, sign the message's UTF-8 bytes, and build the server
 * data. Each helper signals failure with 0 or null, which run turns into an arg1 -1 message with a
 * text; success sends arg1 0.
 */
package cn.com.dalsavia.mbank.alrivan;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrivan.asn1.Pkcs7Builder;
import com.alrivan.error.CommunicationException;
import com.alrivan.security.pkcs11.wrapper.PKCS11;
import com.alrivan.security.pkcs11.wrapper.Pkcs11Attribute;
import com.alrivan.security.pkcs11.wrapper.Pkcs11Exception;
import com.alrivan.security.pkcs11.wrapper.Pkcs11Mechanism;
import com.alrivan.security.pkcs11.wrapper.Pkcs11SlotInfo;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

final class SignTask implements Runnable{
	private final Handler handler;
	private final String slotName;
	private final char[] password;
	private final String signSource;
	private final PKCS11 pkcs11;
	/**
	 * These fields are set as side effects by run, loadCertificate and signData, and read together
	 * by the Pkcs7Builder call, so those steps must run in that order on one instance.
	 */
	private byte[] dataBytes;
	private byte[] certificate;
	private byte[] signature;
	private byte[] issuerName;
	private byte[] issuerCn;
	private byte[] serialNumber;


	SignTask(String slotDescription, char[] pin, String msg, PKCS11 pkcs11, Handler handler) {
		this.slotName = slotDescription;
		this.password = pin;
		this.signSource = msg;
		this.pkcs11 = pkcs11;
		this.handler = handler;
	}

	/**
	 * 查找证书对应的私钥对象
	 */
	private long findKeyObject(long hSession, byte[] keyID) {
		// 0 is the not-found value that run checks; a thrown PKCS#11 error also yields 0.
		long phKeyObject = 0;
		try {
			Pkcs11Attribute attributes[] = { new Pkcs11Attribute(3L, (byte) 0),
					new Pkcs11Attribute(1L, true),
					new Pkcs11Attribute(keyID) };
			pkcs11.C_FindObjectsInit(hSession, attributes);
			// At most 10 handles are fetched and exactly one is required, so zero matches and
			// several matches both give 0.
			long[] pObject = pkcs11.C_FindObjects(hSession, 10);
			pkcs11.C_FindObjectsFinal(hSession);

			if (pObject.length == 1) {
				phKeyObject = pObject[0];
			} else {
				Log.e(SignThreadLauncher.TAG, "拥有证书不是1个，个数：" + pObject.length);
			}
		} catch (Pkcs11Exception e) {
			e.printStackTrace();
		} catch (CommunicationException e) {
			e.printStackTrace();
		}
		return phKeyObject;
	}

	private long findSlot(String slotDescription) {
		// 0 means not found to run; a null description, no equal description or any exception all
		// yield 0.
		long slotID = 0;
		if (slotDescription != null) {
			try {
				long[] slotList = pkcs11.C_GetSlotList(false);
				String tem = String.valueOf(slotList.length);
				int index = 0;
				while (index < slotList.length) {
					long tmpSlotID = slotList[index];
					Pkcs11SlotInfo slotInfo = pkcs11.C_GetSlotInfo(tmpSlotID);
					// The strings are compared with equals, so any difference in case, spacing or
					// padding prevents a match.
					String description = new String(slotInfo.slotDescription);
					if (slotDescription.equals(description)) {
						slotID = tmpSlotID;
						break;
					}
					index++;
				}
			} catch (Pkcs11Exception e) {
				e.printStackTrace();
			} catch (CommunicationException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return slotID;
	}

	private void sendResult(int what, Object obj) {
		Message msg = handler.obtainMessage();
		msg.arg1 = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	private void closeSessions(long hSession, long hSlotId) {
		// All three steps are skipped when no session was opened, C_CloseAllSessions included;
		// each step runs even if the previous one threw.
		if (hSession != 0) {
			try {
				pkcs11.C_Logout(hSession);
			} catch (Pkcs11Exception e) {
				e.printStackTrace();
			} catch (CommunicationException e) {
				e.printStackTrace();
			}
		}
		if (hSession != 0) {
			try {
				pkcs11.C_CloseSession(hSession);
			} catch (Pkcs11Exception e) {
				e.printStackTrace();
			} catch (CommunicationException e) {
				e.printStackTrace();
			}
		}
		if (hSession != 0) {
			try {
				pkcs11.C_CloseAllSessions(hSlotId);
			} catch (Pkcs11Exception e) {
				e.printStackTrace();
			} catch (CommunicationException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any login failure returns false, which run reports as a wrong PIN.
	 */
	private boolean login(long hSession, char[] userPin) {
		try {
			pkcs11.C_Login(hSession, 1L, userPin);
			return true;
		} catch (Pkcs11Exception e) {
			e.printStackTrace();
		} catch (CommunicationException e) {
			e.printStackTrace();
		}
		return false;
	}

	private byte[] loadCertificate(long hSession) {
		try {
			Pkcs11Attribute pAttributes[] = {
					new Pkcs11Attribute(1L, (byte) 0),
					new Pkcs11Attribute(1L, true) };
			pkcs11.C_FindObjectsInit(hSession, pAttributes);
			long[] pObject = pkcs11.C_FindObjects(hSession, 10);
			pkcs11.C_FindObjectsFinal(hSession);
			// With no match, null is returned before any field is set; otherwise only the first of
			// up to 10 handles is used.
			if (pObject == null || pObject.length == 0) {
				return null;
			}
			Pkcs11Attribute certAttributes[] = {
					new Pkcs11Attribute(17L),
					new Pkcs11Attribute(258L) };
			pkcs11.C_GetAttributeValue(hSession, pObject[0], certAttributes);
			// The first attribute is parsed below as an X.509 certificate and kept for the
			// Pkcs7Builder step; the second is returned to run as the key ID for findKeyObject.
			certificate = certAttributes[0].getByteValue();
			if (certificate == null) {
				return null;
			}
			X509Certificate cert = (X509Certificate) CertificateFactory
					.getInstance("X.509").generateCertificate(
							new ByteArrayInputStream(certificate));
			// Takes the first two comma-separated parts of the issuer name and keeps the text
			// after the first equals sign of each. For example, "O=Org,C=CN" gives issuerCn "Org"
			// and issuerName "CN".
			String[] issuerParts = cert.getIssuerX500Principal().getName().split(",");
			// An issuer with fewer than two comma-separated parts throws
			// ArrayIndexOutOfBoundsException here; only run's general catch handles it, reporting
			// 签名失败.
			issuerName = issuerParts[1].substring(issuerParts[1].indexOf('=') + 1).getBytes();
			issuerCn = issuerParts[0].substring(issuerParts[0].indexOf('=') + 1).getBytes();
			// toByteArray gives the big-endian two's-complement form; for example, serial 255
			// becomes the two bytes 0x00 0xFF.
			serialNumber = cert.getSerialNumber().toByteArray();
			// 证书是否有效
			if (cert.getSubjectDN().toString().length() > 0) {
				// The key ID is returned only for a non-empty subject name; otherwise null tells
				// run to stop.
				return certAttributes[1].getByteValue();
			}
		} catch (CommunicationException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (Pkcs11Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private byte[] signData(long hSession, long hKeyObj, byte[] dataBytes) {
		try {
			Pkcs11Mechanism mechanism = new Pkcs11Mechanism((byte) 0);
			pkcs11.C_SignInit(hSession, mechanism, hKeyObj);
			pkcs11.C_SignUpdate(hSession, dataBytes);
			// The signature is also kept in the field, because the Pkcs7Builder step reads the
			// field rather than this return value.
			signature = pkcs11.C_SignFinal(hSession, 0);
			return signature;
		} catch (Pkcs11Exception e) {
			e.printStackTrace();
		} catch (CommunicationException e) {
			e.printStackTrace();
		}
		return null;
	}

	private long openSession(long hSlotId) {
		try {
			return pkcs11.C_OpenSession(hSlotId, 6, null, null);
		} catch (Pkcs11Exception e) {
			e.printStackTrace();
		} catch (CommunicationException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	@Override
	public final void run() {
		// 定义会话信息
		long hSession = 0;
		// 定义 slot 信息
		long hSlotId = 0;
		// Both ids start at 0 so the finally block can tell what was obtained when a step returns
		// early.
		try {
			// 验证 slot 是否存在
			hSlotId = findSlot(slotName);
			if (hSlotId == 0) {
				String error = "获取不到 slot  设备名字：" + slotName;
				Log.e(SignThreadLauncher.TAG, error);
				sendResult(-1, "还没有和设备" + slotName + "进行配对");
				return;
			}
			// 打开会话
			hSession = openSession(hSlotId);
			if (hSession == 0) {
				String error = "建立连接失败" + "开启 Session 失败";
				Log.e(SignThreadLauncher.TAG, error);
				sendResult(-1, "建立连接失败");
				return;
			}
			// 认证
			boolean authed = login(hSession, password);
			if (!authed) {
				String error = "用户口令不正确";
				Log.e(SignThreadLauncher.TAG, error);
				sendResult(-1, "用户口令不正确");
				return;
			}
			// 加载证书
			byte[] certID = loadCertificate(hSession);
			if (certID == null) {
				Log.e(SignThreadLauncher.TAG, "获取证书对象失败");
				sendResult(-1, "获取证书失败");
				return;
			}
			//获取证书对应的私钥id
			long hKeyObject = findKeyObject(hSession, certID);
			if(hKeyObject == 0){
				Log.e(SignThreadLauncher.TAG, "获取私钥ID 失败");
				sendResult(-1, "证书无效");
				return;
			}
			//转码得到数据
			try {
				// The same bytes are signed and embedded by Pkcs7Builder, so both use UTF-8.
				dataBytes = signSource.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				sendResult(-1, "数据错误");
				Log.e(SignThreadLauncher.TAG, "数据错误：" + signSource);
				return;
			}
			//签名
			byte[] signData = signData(hSession, hKeyObject, dataBytes);
			if (signData == null) {
				Log.e(SignThreadLauncher.TAG, "签名失败");
				sendResult(-1, "签名失败");
				return;
			}
			//生成服务器数据
			Pkcs7Builder builder = new Pkcs7Builder();  
			byte[] serverData= builder.buildSignedData(dataBytes, certificate, issuerName, issuerCn, serialNumber, signature);
        	if(serverData==null){
				Log.e(SignThreadLauncher.TAG, "生成服务器报文出错");
				sendResult(-1, "生成服务器报文出错");
				return;
        	}
			Log.i(SignThreadLauncher.TAG, "生成服务器报文成功");
			// SignHandler reads index 0 as the raw signature and index 1 as the Pkcs7Builder
			// output.
			sendResult(0, new byte[][]{signData,serverData});
		} catch (Exception e) {
			e.printStackTrace();
			sendResult(-1, "签名失败");
		} finally {
			// Reached on every return above and after exceptions, so an opened session is logged
			// out and closed on each exit path.
			closeSessions(hSession, hSlotId);
		}
	}

}
