/*
 * Stand-in for the obfuscated BouncyCastle class a.a.a.bs (an ASN.1 primitive, as
 * org.bouncycastle.asn1.ASN1Primitive) that PassGuardEncrypt calls. BouncyCastle is not on the
 * app's class path, so b(byte[]) parses the DER encoding itself: a SEQUENCE becomes a bt holding
 * its elements, any other element keeps its tag and content octets.
 */
package a.a.a;

import java.io.IOException;
import java.math.BigInteger;

public class bs {
	final int tag;
	final byte[] content;

	bs(int tag, byte[] content) {
		this.tag = tag;
		this.content = content;
	}

	/** Parses one DER element that must fill the whole array. */
	public static bs b(byte[] data) throws IOException {
		int[] pos = { 0 };
		bs element = read(data, pos, data.length);
		if (pos[0] != data.length) {
			throw new IOException("extra data after DER element");
		}
		return element;
	}

	static bs read(byte[] data, int[] pos, int end) throws IOException {
		if (pos[0] + 2 > end) {
			throw new IOException("truncated DER element");
		}
		int tag = data[pos[0]++] & 0xff;
		if ((tag & 0x1f) == 0x1f) {
			throw new IOException("high tag numbers are not supported");
		}
		int length = data[pos[0]++] & 0xff;
		if (length == 0x80) {
			throw new IOException("indefinite length is not DER");
		}
		if (length > 0x80) {
			int count = length & 0x7f;
			if (count > 4 || pos[0] + count > end) {
				throw new IOException("bad DER length");
			}
			length = 0;
			for (int i = 0; i < count; i++) {
				length = (length << 8) | (data[pos[0]++] & 0xff);
			}
		}
		if (length < 0 || pos[0] + length > end) {
			throw new IOException("DER length past the end of the data");
		}
		int start = pos[0];
		pos[0] += length;
		if (tag == 0x30) {
			bt sequence = new bt();
			int[] inner = { start };
			while (inner[0] < start + length) {
				sequence.add(read(data, inner, start + length));
			}
			return sequence;
		}
		byte[] content = new byte[length];
		System.arraycopy(data, start, content, 0, length);
		return new bs(tag, content);
	}

	/** The value of a DER INTEGER. */
	public BigInteger c() {
		if (tag != 0x02) {
			throw new IllegalArgumentException("not an INTEGER: tag " + tag);
		}
		return new BigInteger(content);
	}
}
