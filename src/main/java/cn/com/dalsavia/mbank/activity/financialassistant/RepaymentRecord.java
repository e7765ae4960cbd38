/*
 * A serializable value holder for one repayment installment. It has a period label and four boxed
 * Double amounts, with plain getters and setters and no validation.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import java.io.Serializable;

public final class RepaymentRecord implements Serializable {

    /**
     * 期次
     */
    private String number;
    /**
     * 利息
     */
    private Double repaidInterest;
    /**
     * 偿还本金
     */
    private Double repaidPrincipal;
    /**
     * 偿还本息
     */
    private Double repaidTotal;
    /**
     * 剩余本金
     */
    private Double remainingPrincipal;


    /**
     * All four amounts are boxed Doubles that stay null until their setter runs.
     * RepaymentResultView passes each getter's result to CommonUtil.formatMoney.
     */
    public final Double getRepaidInterest() {
        return repaidInterest;
    }

    public final void setRepaidInterest(Double repaidInterest) {
        this.repaidInterest = repaidInterest;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final Double getRepaidPrincipal() {
        return repaidPrincipal;
    }

    public final void setRepaidPrincipal(Double repaidPrincipal) {
        this.repaidPrincipal = repaidPrincipal;
    }

    public final Double getRepaidTotal() {
        return repaidTotal;
    }

    public final void setRepaidTotal(Double repaidTotal) {
        this.repaidTotal = repaidTotal;
    }

    public final Double getRemainingPrincipal() {
        return remainingPrincipal;
    }

    public final void setRemainingPrincipal(Double remainingPrincipal) {
        this.remainingPrincipal = remainingPrincipal;
    }

    /**
     * number is a String label, so RepaymentResultView puts it into the row without formatting.
     */
    public final String getNumber() {

        return number;
    }

}
