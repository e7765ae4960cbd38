/*
 * Serializable card record with plain accessors. The bank, account number and name accessors use
 * fields other than the ones their names match: getBank and setBank use name, getAccountNo and
 * setAccountNo use bank, and getName and setName use accountNo. A value stored through one pair is
 * still read back through that same pair.
 */
package cn.com.dalsavia.mbank.android.bean;

import java.io.Serializable;

public final class BankCardBean implements Serializable {

	private String bank;
	private String accountNo;
	private String name;

	private String status;

	private String remark;
	private String content;

	public String getRemark() {
		return remark;
	}
	public String getContent() {
		return content;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getBank() {
		return name;
	}
	public void setBank(String bank) {
		this.name = bank;
	}
	public String getAccountNo() {
		return bank;
	}
	public void setAccountNo(String accountNo) {
		this.bank = accountNo;
	}
	public String getName() {
		return accountNo;
	}
	public void setName(String name) {
		this.accountNo = name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
