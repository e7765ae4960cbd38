/*
 * Holds a titled block of finance data: a data list plus lists of rate names and rates. Only data
 * starts as an empty list. The rate-name and rate lists stay null until their setters run, so
 * callers must check for null before reading them.
 */
package cn.com.brinevik.mbank.bean;

import java.util.ArrayList;
import java.util.List;

public final class FinanceBean {

    private String title;

    private List data;

    private List currencies;
    private List reteNames;
    private List rates;

    public FinanceBean() {
        data = new ArrayList();
    }

    public final String toString() {
        return "FinanceBean [title=" + title + ", data=" + data
                + ", currencies=" + currencies + ", reteNames=" + reteNames
                + ", rates=" + rates + "]";
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes made through either
     * reference show up in getData.
     */
    public final void setData(List data) {
        this.data = data;
    }

    public final List getData() {
        return data;
    }

    /**
     * Like setData, keeps the given list reference, so the caller and this bean share one list.
     */
    public final void setRates(List rates) {
        this.rates = rates;
    }

    public final List getRates() {
        return rates;
    }

    public final void setReteNames(List reteNames) {
        this.reteNames = reteNames;
    }

    public final List getReteNames() {
        return reteNames;
    }

}
