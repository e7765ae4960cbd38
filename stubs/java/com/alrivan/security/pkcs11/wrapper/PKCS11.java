/*
 * Stand-in for the vendor's PKCS#11 SDK that drives the Bluetooth signing key (a device; its
 * library can't be had). A plain software token that holds NO real key: every bonded Bluetooth
 * device whose name starts with "ET" is one slot, described by that name. On first use a slot's
 * token makes an RSA key pair in memory and a self-signed certificate for it (C=CN, O=<device
 * name>), both kept while the process runs. The user PIN is the system property "alrivan.pin"
 * (default 12345678). Objects: the certificate (public) and the private key (visible once logged
 * in), sharing one CKA_ID. Signing mechanism: CKM_SHA1_RSA_PKCS.
 */
package com.alrivan.security.pkcs11.wrapper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.alrivan.error.CommunicationException;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class PKCS11 {
	static final long CKR_SLOT_ID_INVALID = 0x3;
	static final long CKR_GENERAL_ERROR = 0x5;
	static final long CKR_ARGUMENTS_BAD = 0x7;
	static final long CKR_KEY_HANDLE_INVALID = 0x60;
	static final long CKR_MECHANISM_INVALID = 0x70;
	static final long CKR_OBJECT_HANDLE_INVALID = 0x82;
	static final long CKR_OPERATION_ACTIVE = 0x90;
	static final long CKR_OPERATION_NOT_INITIALIZED = 0x91;
	static final long CKR_PIN_INCORRECT = 0xA0;
	static final long CKR_SESSION_HANDLE_INVALID = 0xB3;
	static final long CKR_SESSION_PARALLEL_NOT_SUPPORTED = 0xB4;
	static final long CKR_USER_ALREADY_LOGGED_IN = 0x100;
	static final long CKR_USER_NOT_LOGGED_IN = 0x101;
	static final long CKR_USER_TYPE_INVALID = 0x103;
	static final long CKR_BUFFER_TOO_SMALL = 0x150;

	private static final long CKA_CLASS = 0x0;
	private static final long CKA_TOKEN = 0x1;
	private static final long CKA_PRIVATE = 0x2;
	private static final long CKA_VALUE = 0x11;
	private static final long CKA_ID = 0x102;
	private static final long CKO_CERTIFICATE = 1;
	private static final long CKO_PRIVATE_KEY = 3;
	private static final long CKU_SO = 0;
	private static final long CKU_USER = 1;
	private static final long CKF_SERIAL_SESSION = 4;
	private static final long CKM_SHA1_RSA_PKCS = 6;
	private static final String DEVICE_PREFIX = "ET";

	private static final Map<String, PKCS11> LIBRARIES = new HashMap<String, PKCS11>();
	/** Tokens by device address, so a device keeps its slot and key while the process runs. */
	private static final Map<String, Token> TOKENS = new LinkedHashMap<String, Token>();
	private static long nextSlotId = 1;
	private static long nextHandle = 1;

	private final Map<Long, Session> sessions = new HashMap<Long, Session>();

	private PKCS11() {
	}

	public static synchronized PKCS11 getInstance(String library, Pkcs11Handle handle)
			throws Pkcs11Exception, CommunicationException {
		if (library == null || library.length() == 0) {
			throw new Pkcs11Exception(CKR_ARGUMENTS_BAD);
		}
		PKCS11 pkcs11 = LIBRARIES.get(library);
		if (pkcs11 == null) {
			pkcs11 = new PKCS11();
			LIBRARIES.put(library, pkcs11);
		}
		if (handle != null) {
			handle.value = System.identityHashCode(pkcs11);
		}
		return pkcs11;
	}

	public synchronized long[] C_GetSlotList(boolean tokenPresent) throws Pkcs11Exception, CommunicationException {
		List<Token> tokens = connectedTokens();
		long[] slots = new long[tokens.size()];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = tokens.get(i).slotId;
		}
		return slots;
	}

	public synchronized Pkcs11SlotInfo C_GetSlotInfo(long slotID) throws Pkcs11Exception, CommunicationException {
		Token token = token(slotID);
		Pkcs11SlotInfo info = new Pkcs11SlotInfo();
		info.slotDescription = token.name.toCharArray();
		info.manufacturerID = "alrivan".toCharArray();
		info.flags = 1L | 2L | 4L;
		info.hardwareVersion = version(1, 0);
		info.firmwareVersion = version(1, 0);
		return info;
	}

	public synchronized long C_OpenSession(long slotID, long flags, Object application, Object notify)
			throws Pkcs11Exception, CommunicationException {
		Token token = token(slotID);
		if ((flags & CKF_SERIAL_SESSION) == 0) {
			throw new Pkcs11Exception(CKR_SESSION_PARALLEL_NOT_SUPPORTED);
		}
		Session session = new Session(nextHandle++, token);
		sessions.put(Long.valueOf(session.handle), session);
		return session.handle;
	}

	public synchronized void C_CloseSession(long hSession) throws Pkcs11Exception, CommunicationException {
		Session session = session(hSession);
		sessions.remove(Long.valueOf(hSession));
		if (!hasSessions(session.token)) {
			session.token.loggedIn = false;
		}
	}

	public synchronized void C_CloseAllSessions(long slotID) throws Pkcs11Exception, CommunicationException {
		Token token = token(slotID);
		for (Iterator<Session> it = sessions.values().iterator(); it.hasNext();) {
			if (it.next().token == token) {
				it.remove();
			}
		}
		token.loggedIn = false;
	}

	public synchronized void C_Login(long hSession, long userType, char[] pin) throws Pkcs11Exception, CommunicationException {
		Session session = session(hSession);
		if (userType != CKU_USER && userType != CKU_SO) {
			throw new Pkcs11Exception(CKR_USER_TYPE_INVALID);
		}
		if (session.token.loggedIn) {
			throw new Pkcs11Exception(CKR_USER_ALREADY_LOGGED_IN);
		}
		if (pin == null || !System.getProperty("alrivan.pin", "12345678").equals(new String(pin))) {
			throw new Pkcs11Exception(CKR_PIN_INCORRECT);
		}
		session.token.loggedIn = true;
	}

	public synchronized void C_Logout(long hSession) throws Pkcs11Exception, CommunicationException {
		Session session = session(hSession);
		if (!session.token.loggedIn) {
			throw new Pkcs11Exception(CKR_USER_NOT_LOGGED_IN);
		}
		session.token.loggedIn = false;
	}

	public synchronized void C_FindObjectsInit(long hSession, Pkcs11Attribute[] template)
			throws Pkcs11Exception, CommunicationException {
		Session session = session(hSession);
		if (session.found != null) {
			throw new Pkcs11Exception(CKR_OPERATION_ACTIVE);
		}
		List<Long> found = new ArrayList<Long>();
		for (TokenObject object : session.token.objects()) {
			if (object.isPrivate && !session.token.loggedIn) {
				continue;
			}
			if (object.matches(template)) {
				found.add(Long.valueOf(object.handle));
			}
		}
		session.found = found;
	}

	public synchronized long[] C_FindObjects(long hSession, long maxObjectCount) throws Pkcs11Exception, CommunicationException {
		Session session = session(hSession);
		if (session.found == null) {
			throw new Pkcs11Exception(CKR_OPERATION_NOT_INITIALIZED);
		}
		int count = (int) Math.min(maxObjectCount, session.found.size());
		long[] handles = new long[count];
		for (int i = 0; i < count; i++) {
			handles[i] = session.found.remove(0).longValue();
		}
		return handles;
	}

	public synchronized void C_FindObjectsFinal(long hSession) throws Pkcs11Exception, CommunicationException {
		Session session = session(hSession);
		if (session.found == null) {
			throw new Pkcs11Exception(CKR_OPERATION_NOT_INITIALIZED);
		}
		session.found = null;
	}

	public synchronized void C_GetAttributeValue(long hSession, long hObject, Pkcs11Attribute[] template)
			throws Pkcs11Exception, CommunicationException {
		Session session = session(hSession);
		TokenObject object = session.token.object(hObject, session.token.loggedIn);
		for (int i = 0; i < template.length; i++) {
			Pkcs11Attribute attribute = template[i];
			if (attribute.type == CKA_CLASS) {
				attribute.longValue = object.objectClass;
			} else if (attribute.type == CKA_TOKEN) {
				attribute.booleanValue = true;
			} else if (attribute.type == CKA_PRIVATE) {
				attribute.booleanValue = object.isPrivate;
			} else if (attribute.type == CKA_ID) {
				attribute.byteValue = object.id.clone();
			} else if (attribute.type == CKA_VALUE && object.value != null) {
				attribute.byteValue = object.value.clone();
			} else {
				attribute.byteValue = null;
			}
		}
	}

	public synchronized void C_SignInit(long hSession, Pkcs11Mechanism mechanism, long hKey)
			throws Pkcs11Exception, CommunicationException {
		Session session = session(hSession);
		if (session.signature != null) {
			throw new Pkcs11Exception(CKR_OPERATION_ACTIVE);
		}
		if (mechanism == null || mechanism.mechanism != CKM_SHA1_RSA_PKCS) {
			throw new Pkcs11Exception(CKR_MECHANISM_INVALID);
		}
		if (!session.token.loggedIn) {
			throw new Pkcs11Exception(CKR_USER_NOT_LOGGED_IN);
		}
		TokenObject key;
		try {
			key = session.token.object(hKey, true);
		} catch (Pkcs11Exception e) {
			throw new Pkcs11Exception(CKR_KEY_HANDLE_INVALID);
		}
		if (key.objectClass != CKO_PRIVATE_KEY) {
			throw new Pkcs11Exception(CKR_KEY_HANDLE_INVALID);
		}
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(session.token.keyPair.getPrivate());
			session.signature = signature;
		} catch (GeneralSecurityException e) {
			throw new Pkcs11Exception(CKR_GENERAL_ERROR);
		}
	}

	public synchronized void C_SignUpdate(long hSession, byte[] part) throws Pkcs11Exception, CommunicationException {
		Session session = session(hSession);
		if (session.signature == null) {
			throw new Pkcs11Exception(CKR_OPERATION_NOT_INITIALIZED);
		}
		try {
			session.signature.update(part);
		} catch (GeneralSecurityException e) {
			session.signature = null;
			throw new Pkcs11Exception(CKR_GENERAL_ERROR);
		}
	}

	/** maxLength 0 takes a signature of any length. */
	public synchronized byte[] C_SignFinal(long hSession, long maxLength) throws Pkcs11Exception, CommunicationException {
		Session session = session(hSession);
		if (session.signature == null) {
			throw new Pkcs11Exception(CKR_OPERATION_NOT_INITIALIZED);
		}
		try {
			byte[] signed = session.signature.sign();
			if (maxLength > 0 && signed.length > maxLength) {
				throw new Pkcs11Exception(CKR_BUFFER_TOO_SMALL);
			}
			return signed;
		} catch (GeneralSecurityException e) {
			throw new Pkcs11Exception(CKR_GENERAL_ERROR);
		} finally {
			session.signature = null;
		}
	}

	private static Pkcs11Version version(int major, int minor) {
		Pkcs11Version version = new Pkcs11Version();
		version.major = (byte) major;
		version.minor = (byte) minor;
		return version;
	}

	private boolean hasSessions(Token token) {
		for (Session session : sessions.values()) {
			if (session.token == token) {
				return true;
			}
		}
		return false;
	}

	private Session session(long hSession) throws Pkcs11Exception {
		Session session = sessions.get(Long.valueOf(hSession));
		if (session == null || !connectedTokens().contains(session.token)) {
			throw new Pkcs11Exception(CKR_SESSION_HANDLE_INVALID);
		}
		return session;
	}

	private static Token token(long slotID) throws Pkcs11Exception {
		for (Token token : connectedTokens()) {
			if (token.slotId == slotID) {
				return token;
			}
		}
		throw new Pkcs11Exception(CKR_SLOT_ID_INVALID);
	}

	/** The tokens of the signing keys now paired with this phone. */
	private static synchronized List<Token> connectedTokens() {
		List<Token> tokens = new ArrayList<Token>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return tokens;
		}
		Set<BluetoothDevice> bonded = adapter.getBondedDevices();
		if (bonded == null) {
			return tokens;
		}
		for (BluetoothDevice device : bonded) {
			String name = device.getName();
			if (name == null || !name.startsWith(DEVICE_PREFIX)) {
				continue;
			}
			Token token = TOKENS.get(device.getAddress());
			if (token == null) {
				token = new Token(nextSlotId++, name);
				TOKENS.put(device.getAddress(), token);
			}
			tokens.add(token);
		}
		return tokens;
	}

	private static final class Session {
		final long handle;
		final Token token;
		List<Long> found;
		Signature signature;

		Session(long handle, Token token) {
			this.handle = handle;
			this.token = token;
		}
	}

	private static final class TokenObject {
		final long handle;
		final long objectClass;
		final boolean isPrivate;
		final byte[] id;
		final byte[] value;

		TokenObject(long handle, long objectClass, boolean isPrivate, byte[] id, byte[] value) {
			this.handle = handle;
			this.objectClass = objectClass;
			this.isPrivate = isPrivate;
			this.id = id;
			this.value = value;
		}

		boolean matches(Pkcs11Attribute[] template) {
			if (template == null) {
				return true;
			}
			for (int i = 0; i < template.length; i++) {
				Pkcs11Attribute attribute = template[i];
				if (attribute.type == CKA_CLASS) {
					if (attribute.longValue != objectClass) {
						return false;
					}
				} else if (attribute.type == CKA_TOKEN) {
					if (!attribute.booleanValue) {
						return false;
					}
				} else if (attribute.type == CKA_PRIVATE) {
					if (attribute.booleanValue != isPrivate) {
						return false;
					}
				} else if (attribute.type == CKA_ID) {
					if (!Arrays.equals(attribute.byteValue, id)) {
						return false;
					}
				} else if (attribute.type == CKA_VALUE) {
					if (value == null || !Arrays.equals(attribute.byteValue, value)) {
						return false;
					}
				} else {
					return false;
				}
			}
			return true;
		}
	}

	private static final class Token {
		final long slotId;
		final String name;
		boolean loggedIn;
		KeyPair keyPair;
		private List<TokenObject> objects;

		Token(long slotId, String name) {
			this.slotId = slotId;
			this.name = name;
		}

		synchronized List<TokenObject> objects() throws Pkcs11Exception {
			if (objects == null) {
				try {
					KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
					generator.initialize(1024);
					keyPair = generator.generateKeyPair();
					byte[] certificate = selfSignedCertificate(keyPair, name, slotId);
					byte[] id = MessageDigest.getInstance("SHA-1").digest(keyPair.getPublic().getEncoded());
					objects = new ArrayList<TokenObject>();
					objects.add(new TokenObject(nextHandle++, CKO_CERTIFICATE, false, id, certificate));
					objects.add(new TokenObject(nextHandle++, CKO_PRIVATE_KEY, true, id, null));
				} catch (GeneralSecurityException e) {
					throw new Pkcs11Exception(CKR_GENERAL_ERROR);
				}
			}
			return objects;
		}

		TokenObject object(long handle, boolean withPrivate) throws Pkcs11Exception {
			for (TokenObject object : objects()) {
				if (object.handle == handle && (withPrivate || !object.isPrivate)) {
					return object;
				}
			}
			throw new Pkcs11Exception(CKR_OBJECT_HANDLE_INVALID);
		}
	}

	// ---- a self-signed X.509 v1 certificate, written in DER ----

	private static final String SHA1_WITH_RSA = "1.2.840.113549.1.1.5";
	private static final String COUNTRY = "2.5.4.6";
	private static final String ORGANIZATION = "2.5.4.10";

	static byte[] selfSignedCertificate(KeyPair keyPair, String name, long serial) throws GeneralSecurityException {
		byte[] algorithm = der(0x30, der(0x06, oid(SHA1_WITH_RSA)), der(0x05));
		byte[] subject = der(0x30,
				der(0x31, der(0x30, der(0x06, oid(COUNTRY)), der(0x13, ascii("CN")))),
				der(0x31, der(0x30, der(0x06, oid(ORGANIZATION)), der(0x0c, utf8(name)))));
		SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		long now = System.currentTimeMillis();
		byte[] validity = der(0x30, der(0x17, ascii(utc.format(new Date(now - 86400000L)))),
				der(0x17, ascii(utc.format(new Date(now + 10L * 365 * 86400000L)))));
		byte[] tbs = der(0x30, der(0x02, BigInteger.valueOf(serial).toByteArray()), algorithm, subject, validity,
				subject, keyPair.getPublic().getEncoded());
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(keyPair.getPrivate());
		signature.update(tbs);
		byte[] signed = signature.sign();
		byte[] bits = new byte[signed.length + 1];
		System.arraycopy(signed, 0, bits, 1, signed.length);
		return der(0x30, tbs, algorithm, der(0x03, bits));
	}

	private static byte[] der(int tag, byte[]... parts) {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			content.write(part, 0, part.length);
		}
		int length = content.size();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		if (length < 0x80) {
			out.write(length);
		} else {
			int count = length > 0xffff ? 3 : length > 0xff ? 2 : 1;
			out.write(0x80 | count);
			for (int i = count - 1; i >= 0; i--) {
				out.write(length >> (8 * i));
			}
		}
		byte[] bytes = content.toByteArray();
		out.write(bytes, 0, bytes.length);
		return out.toByteArray();
	}

	private static byte[] oid(String dotted) {
		String[] arcs = dotted.split("\\.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]));
		for (int i = 2; i < arcs.length; i++) {
			long arc = Long.parseLong(arcs[i]);
			int groups = 1;
			while ((arc >> (7 * groups)) != 0) {
				groups++;
			}
			for (int g = groups - 1; g >= 0; g--) {
				out.write((int) ((arc >> (7 * g)) & 0x7f) | (g > 0 ? 0x80 : 0));
			}
		}
		return out.toByteArray();
	}

	private static byte[] ascii(String text) {
		return text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}

	private static byte[] utf8(String text) {
		return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}
}
