/*
 * Turns a numeric network response code into a user-facing message from the app's string
 * resources, showing codes in the HTTP range as one generic message tagged with the number.
 */
package cn.com.dalsavia.mbank.skin;

import android.content.Context;

import cn.com.dalsavia.mbank.R;

public final class NetErrorMessages {
    /**
     * Codes matched by the switch pick a specific resource, and any other value keeps the default
     * message. The HTTP range check runs after the switch, so within 100–599 it always decides,
     * though no case value falls in that range. For example, 404 gives the HTTP error text plus
     * "[404]", 100003 gives the socket-timeout text with no suffix, and 0 gives the default text.
     */
    public static String getErrorMessage(Context context, int response) {
        int id = R.string.neterror_default_net_error;
        switch (response) {
            case 100002:
                id = R.string.neterror_null_pointer;
                break;
            case 100003:
                id = R.string.neterror_socket_time_out;
                break;
            case 100004:
                id = R.string.neterror_client_protocal_exception;
                break;
            case 100005:
                id = R.string.neterror_socket_exception;
                break;
            case 100006:
                id = R.string.neterror_ssl_exception;
                break;
            case 100007:
                id = R.string.neterror_io_exception;
                break;
            case 100008:
                id = R.string.neterror_response_null;
                break;
            case 100009:
                id = R.string.neterror_parse_exception;
                break;
            case 100010:
                id = R.string.neterror_net_invalid;
                break;
            case 100011:
                id = R.string.neterror_json_exception;
                break;
            case 100012:
                id = R.string.neterror_illegal_state_exception;
                break;
            case 100013:
                id = R.string.unsupported_Encoding;
                break;
            case 100014:
                id = R.string.neterror_url_is_empty;
                break;
            case 100015:
                id = R.string.neterror_ssl_peer_unverified_exception;
                break;
        }
        
        // HTTP错误代码
        if (response < 600 && response >= 100) {
            id = R.string.neterror_http_error;
        }
        
        String str = context.getResources().getString(id);
        // The range test is repeated here because id alone no longer shows which branch was taken;
        // only HTTP-range codes get the bracketed number.
        if (response < 600 && response >= 100) {
            str = str + "["+ response + "]";
        }
        
        return str;
    }
}
