/*
 * Checked exception carrying a numeric communication error code, whose message is looked up rather
 * than stored. Codes 0 to 7 map to fixed names from a static table. Any other code is named by
 * Pkcs11Utils.errorCodeName.
 */
package com.alrivan.error;

import com.alrivan.security.pkcs11.wrapper.Pkcs11Utils;

import java.util.HashMap;
import java.util.Map;

public final class CommunicationException
        extends Exception
{
    protected long errorCode;
    private static final Map ERROR_MESSAGES;
    
    @Override
    public final String getMessage()
    {
        // The keys are Long, so the code must be boxed as Long; an Integer key would never match.
        String retVal = (String) ERROR_MESSAGES.get(Long.valueOf(this.errorCode));
        if (retVal == null)
        {
            // The long code is cast to int, so its high 32 bits are dropped before the lookup.
            retVal = "" + Pkcs11Utils.errorCodeName((int) this.errorCode);
        }
        return retVal;
    }
    static
    {
        final String[] NAMES = {"EC_COMMUNICATION_OK", "EC_CONNECT_ERROR", "EC_CONNECT_TIMEOUT", "EC_SEND_ERROR", "EC_READ_ERROR", "EC_READ_TIMEOUT", "EC_USER_NOT_CONFIRM", "EC_USER_CANCEL_CONNECT"};
        final int[] CODES =
        {
            0, 1, 2, 3, 4, 5, 6, 7
        };
        ERROR_MESSAGES = new HashMap();
        // NAMES and CODES are paired by index and must keep the same length.
        for (int i = 0; i < CODES.length; i++)
        {
            ERROR_MESSAGES.put(Long.valueOf((long)CODES[i]), NAMES[i]);
        }
    }
}
