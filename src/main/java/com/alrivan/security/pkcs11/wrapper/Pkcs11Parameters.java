/*
 * Declares no members, so it can serve only as a marker type.
 */
package com.alrivan.security.pkcs11.wrapper;

public interface Pkcs11Parameters {
}
