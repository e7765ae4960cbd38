/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package cn.com.dalsavia.mbank.android.widget.viewflow;

public interface FlowListener {

}
