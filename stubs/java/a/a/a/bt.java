/*
 * Stand-in for the obfuscated BouncyCastle class a.a.a.bt (an ASN.1 SEQUENCE, as
 * org.bouncycastle.asn1.ASN1Sequence): the elements bs.b parsed from a DER SEQUENCE, in order.
 */
package a.a.a;

import java.util.ArrayList;
import java.util.List;

public class bt extends bs {
	private final List<bs> elements = new ArrayList<bs>();

	bt() {
		super(0x30, null);
	}

	void add(bs element) {
		elements.add(element);
	}

	public int f() {
		return elements.size();
	}

	public bs a(int index) {
		return elements.get(index);
	}
}
