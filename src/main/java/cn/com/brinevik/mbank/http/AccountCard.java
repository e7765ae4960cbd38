package cn.com.brinevik.mbank.http;

/**
 * 签约账户（卡）信息, read from queryServiceTypeList's accList.
 */
public final class AccountCard {
	public String accountNo;		//账号 ACCT_NO
	public String openSubBranch;	//开户网点 ACCT_OPEN_SBRCH
	public String alias;			//别名 ACCT_ALIAS
	public String accountName;		//户名 ACCT_NAME
	public String openBranch;		//开户行 ACCT_OPEN_BRCH
	public String sort;				//排序 ACCT_SORT
	public String accountType;		//账户类型 ACCT_TYPE

	@Override
	public String toString() {
		return "AccountCard [accountNo=" + accountNo + ", openSubBranch=" + openSubBranch
				+ ", alias=" + alias + ", accountName=" + accountName + ", openBranch="
				+ openBranch + ", sort=" + sort + ", accountType=" + accountType + "]";
	}
}
