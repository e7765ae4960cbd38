/*
 * Stand-in for the PassGuard native library (libPassGuard.so), whose vendor binary can't be had.
 * Implements the natives of cn.dalsavia.passguard.PassGuardEncrypt: a key, the MD5 of a text,
 * a keyed reversible cipher (hex text), and a password strength level.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

static int last_key;

/* ---- MD5 (RFC 1321) ---- */
static const uint32_t K[64] = {
	0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
	0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
	0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
	0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
	0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
	0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
	0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
	0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const int R[64] = {7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
	5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
	4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
	6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};

static void md5(const unsigned char *msg, size_t len, unsigned char out[16]) {
	uint32_t h[4] = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
	size_t total = ((len + 8) / 64 + 1) * 64;
	unsigned char *buf = calloc(total, 1);
	memcpy(buf, msg, len);
	buf[len] = 0x80;
	uint64_t bits = (uint64_t) len * 8;
	for (int i = 0; i < 8; i++) buf[total - 8 + i] = (unsigned char) (bits >> (8 * i));
	for (size_t off = 0; off < total; off += 64) {
		uint32_t w[16], a = h[0], b = h[1], c = h[2], d = h[3];
		for (int i = 0; i < 16; i++)
			w[i] = buf[off + i * 4] | (buf[off + i * 4 + 1] << 8) | (buf[off + i * 4 + 2] << 16) | ((uint32_t) buf[off + i * 4 + 3] << 24);
		for (int i = 0; i < 64; i++) {
			uint32_t f;
			int g;
			if (i < 16) { f = (b & c) | (~b & d); g = i; }
			else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) % 16; }
			else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) % 16; }
			else { f = c ^ (b | ~d); g = (7 * i) % 16; }
			uint32_t t = d;
			d = c;
			c = b;
			uint32_t x = a + f + K[i] + w[g];
			b = b + ((x << R[i]) | (x >> (32 - R[i])));
			a = t;
		}
		h[0] += a; h[1] += b; h[2] += c; h[3] += d;
	}
	free(buf);
	for (int i = 0; i < 16; i++) out[i] = (unsigned char) (h[i / 4] >> (8 * (i % 4)));
}

/* ---- keyed stream cipher: bytes XOR a stream drawn from the key, written as hex ---- */
static unsigned char next_byte(uint32_t *state) {
	*state = *state * 1103515245u + 12345u;
	return (unsigned char) (*state >> 16);
}

static jstring hex_string(JNIEnv *env, const unsigned char *data, size_t len) {
	static const char digits[] = "0123456789abcdef";
	char *s = malloc(len * 2 + 1);
	for (size_t i = 0; i < len; i++) {
		s[2 * i] = digits[data[i] >> 4];
		s[2 * i + 1] = digits[data[i] & 15];
	}
	s[len * 2] = 0;
	jstring r = (*env)->NewStringUTF(env, s);
	free(s);
	return r;
}

static int hex_value(char c) {
	if (c >= '0' && c <= '9') return c - '0';
	if (c >= 'a' && c <= 'f') return c - 'a' + 10;
	if (c >= 'A' && c <= 'F') return c - 'A' + 10;
	return -1;
}

static jstring decrypt(JNIEnv *env, jstring text, int key) {
	if (text == NULL) return NULL;
	const char *hex = (*env)->GetStringUTFChars(env, text, NULL);
	size_t n = strlen(hex) / 2;
	char *plain = malloc(n + 1);
	uint32_t state = (uint32_t) key;
	size_t i;
	for (i = 0; i < n; i++) {
		int hi = hex_value(hex[2 * i]), lo = hex_value(hex[2 * i + 1]);
		if (hi < 0 || lo < 0) break;
		plain[i] = (char) (((hi << 4) | lo) ^ next_byte(&state));
	}
	plain[i] = 0;
	(*env)->ReleaseStringUTFChars(env, text, hex);
	jstring r = (*env)->NewStringUTF(env, plain);
	free(plain);
	return r;
}

JNIEXPORT jint JNICALL Java_cn_dalsavia_passguard_PassGuardEncrypt_makeKey(JNIEnv *env, jobject self) {
	static int seeded;
	if (!seeded) { srand((unsigned) time(NULL)); seeded = 1; }
	last_key = (rand() & 0x7ffffffe) + 1;
	return last_key;
}

JNIEXPORT jstring JNICALL Java_cn_dalsavia_passguard_PassGuardEncrypt_getMd5(JNIEnv *env, jobject self, jstring text) {
	if (text == NULL) return NULL;
	const char *s = (*env)->GetStringUTFChars(env, text, NULL);
	unsigned char digest[16];
	md5((const unsigned char *) s, strlen(s), digest);
	(*env)->ReleaseStringUTFChars(env, text, s);
	return hex_string(env, digest, 16);
}

JNIEXPORT jstring JNICALL Java_cn_dalsavia_passguard_PassGuardEncrypt_Encrypt(JNIEnv *env, jobject self, jstring text, jint key) {
	if (text == NULL) return NULL;
	const char *s = (*env)->GetStringUTFChars(env, text, NULL);
	size_t n = strlen(s);
	unsigned char *out = malloc(n + 1);
	uint32_t state = (uint32_t) key;
	for (size_t i = 0; i < n; i++) out[i] = (unsigned char) s[i] ^ next_byte(&state);
	(*env)->ReleaseStringUTFChars(env, text, s);
	jstring r = hex_string(env, out, n);
	free(out);
	return r;
}

JNIEXPORT jstring JNICALL Java_cn_dalsavia_passguard_PassGuardEncrypt_Decrypt(JNIEnv *env, jobject self, jstring text, jint key) {
	return decrypt(env, text, key);
}

/* Decrypts with the key that makeKey handed out last. */
JNIEXPORT jstring JNICALL Java_cn_dalsavia_passguard_PassGuardEncrypt_Decrypt2(JNIEnv *env, jobject self, jstring text) {
	return decrypt(env, text, last_key);
}

/* {level, length}: level 0 weak (under 6 characters or one kind), 1 medium (two kinds), 2 strong. */
JNIEXPORT jintArray JNICALL Java_cn_dalsavia_passguard_PassGuardEncrypt_passlevel(JNIEnv *env, jobject self, jstring text) {
	jint result[2] = {0, 0};
	if (text != NULL) {
		const char *s = (*env)->GetStringUTFChars(env, text, NULL);
		int digit = 0, lower = 0, upper = 0, other = 0;
		size_t n = strlen(s);
		for (size_t i = 0; i < n; i++) {
			char c = s[i];
			if (c >= '0' && c <= '9') digit = 1;
			else if (c >= 'a' && c <= 'z') lower = 1;
			else if (c >= 'A' && c <= 'Z') upper = 1;
			else other = 1;
		}
		(*env)->ReleaseStringUTFChars(env, text, s);
		int kinds = digit + lower + upper + other;
		result[0] = n < 6 || kinds < 2 ? 0 : (kinds == 2 ? 1 : 2);
		result[1] = (jint) n;
	}
	jintArray arr = (*env)->NewIntArray(env, 2);
	(*env)->SetIntArrayRegion(env, arr, 0, 2, result);
	return arr;
}
