/*
 * Holds a PKCS#11 attribute: a numeric type plus one value kept in one of three fields, with
 * valueKind recording which field. Each constructor sets the type and at most one value. toString
 * first checks the type: type 0 prints longValue through objectClassName, and type 256 prints it
 * through keyTypeName. Any other type prints the field chosen by valueKind.
 */
package com.alrivan.security.pkcs11.wrapper;

public final class Pkcs11Attribute {
	/**
	 * These prebuilt instances carry a boolean value (valueKind 1). The _NO_FLAG ones further down
	 * carry only a type.
	 */
	public static final Pkcs11Attribute VALUE_1 = new Pkcs11Attribute(1L,
			false);
	public static final Pkcs11Attribute VALUE_259 = new Pkcs11Attribute(259L,
			false);
	public static final Pkcs11Attribute VALUE_354 = new Pkcs11Attribute(354L,
			true);

	public static final Pkcs11Attribute VALUE_260 = new Pkcs11Attribute(260L,
			true);

	public static final Pkcs11Attribute VALUE_261 = new Pkcs11Attribute(261L,
			true);

	public static final Pkcs11Attribute VALUE_262 = new Pkcs11Attribute(262L,
			true);

	public static final Pkcs11Attribute VALUE_263 = new Pkcs11Attribute(263L,
			true);

	public static final Pkcs11Attribute VALUE_264 = new Pkcs11Attribute(264L,
			true);

	public static final Pkcs11Attribute VALUE_266 = new Pkcs11Attribute(266L,
			true);

	public static final Pkcs11Attribute VALUE_265 = new Pkcs11Attribute(265L,
			true);

	public static final Pkcs11Attribute VALUE_267 = new Pkcs11Attribute(267L,
			true);

	public static final Pkcs11Attribute VALUE_268 = new Pkcs11Attribute(268L,
			true);

	public static final Pkcs11Attribute VALUE_260_NO_FLAG = new Pkcs11Attribute(
			260L);

	public static final Pkcs11Attribute VALUE_261_NO_FLAG = new Pkcs11Attribute(
			261L);

	public static final Pkcs11Attribute VALUE_262_NO_FLAG = new Pkcs11Attribute(
			262L);

	public static final Pkcs11Attribute VALUE_263_NO_FLAG = new Pkcs11Attribute(
			263L);

	/**
	 * Meaning of each value: 0 no value, 1 booleanValue, 2 longValue, 3 byteValue.
	 */
	private int valueKind = 0;
	public boolean booleanValue;
	public long longValue;
	public byte[] byteValue;
	public long type;

	public Pkcs11Attribute() {
	}

	public Pkcs11Attribute(long typeUL) {
		this.type = typeUL;
	}

	/**
	 * The byte argument only selects this overload. The type is fixed at 0, so toString prints
	 * longValue as an object class name.
	 */
	public Pkcs11Attribute(long ulValue, byte nothing) {
		this.type = 0L;
		this.valueKind = 2;
		this.longValue = ulValue;
	}

	public Pkcs11Attribute(long typeUL, boolean boolValue) {
		this.type = typeUL;
		this.valueKind = 1;
		this.booleanValue = boolValue;
	}

	public Pkcs11Attribute(byte[] byteArrayValue) {
		// The type is fixed at 258, and the array is stored by reference.
		this.type = 258L;
		this.valueKind = 3;
		this.byteValue = byteArrayValue;
	}

	public final byte[] getByteValue() {
		return this.byteValue;
	}

	public final String toString() {
		String valueString = Pkcs11Utils.attributeTypeName(this.type) + " = ";
		if (this.type == 0L) {
			valueString = valueString
					+ Pkcs11Utils.objectClassName(this.longValue);
		} else if (this.type == 256L) {
			valueString = valueString
					+ Pkcs11Utils.keyTypeName(this.longValue);
		} else {
			// With valueKind 0 this stays null and the text ends in "= null". For example, new
			// Pkcs11Attribute(264L, true) prints attributeTypeName(264) followed by " = true".
			String valueOf = null;
			if (this.valueKind == 3) {
				valueOf = Pkcs11Utils.byteArrayToString(this.byteValue);
			} else if (this.valueKind == 1) {
				valueOf = String.valueOf(this.booleanValue);
			} else if (this.valueKind == 2) {
				valueOf = String.valueOf(this.longValue);
			}
			valueString = valueString + valueOf;
		}
		return valueString;
	}
}
