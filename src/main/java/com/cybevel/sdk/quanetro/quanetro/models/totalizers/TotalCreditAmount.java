/*
 * Accumulates credit-payment totals in three int counters. Amounts and voucher taxes grow by
 * whatever the add methods receive, the transaction count grows by one per
 * increaseTransactionAmount call, and any setter overwrites its counter outright.
 */
package com.cybevel.sdk.quanetro.quanetro.models.totalizers;

public class TotalCreditAmount {
    /**
     * Total amount of quantities paid via credit.
     */
    private int totalCreditAmount ;

    /**
     * Number of credit transactions.
     */
    private int totalCreditTransactions ;

    /**
     * Total of taxes on credit vouchers.
     */private int totalVoucherTaxes ;

    public TotalCreditAmount(int totalCreditAmount, int totalCreditTransactions, int totalVoucherTaxes) {
        this.totalCreditAmount = totalCreditAmount;
        this.totalCreditTransactions = totalCreditTransactions;
        this.totalVoucherTaxes = totalVoucherTaxes;
    }

    /**
     * Adds the argument as given, so a negative value lowers the total, and plain int arithmetic
     * wraps past Integer.MAX_VALUE.
     */
    public void addCreditAmount (int creditToAdd){
        this.totalCreditAmount += creditToAdd ;
    }

    /**
     * Same as addCreditAmount but for the voucher-tax total; the two totals change independently.
     */
    public void addVoucherTaxes (int voucherTaxesToAdd){
        this.totalVoucherTaxes += voucherTaxesToAdd ;
    }


    public int getTotalCreditAmount() {
        return totalCreditAmount;
    }

    public int getTotalCreditTransactions() {
        return totalCreditTransactions;
    }

    public int getTotalVoucherTaxes() {
        return totalVoucherTaxes;
    }

    /**
     * Counts one transaction only; the amount and tax totals change solely through their own add
     * or set methods.
     */
    public void increaseTransactionAmount(){
        totalCreditTransactions ++ ;
    }

    public void setTotalCreditAmount(int totalCreditAmount) {
        this.totalCreditAmount = totalCreditAmount;
    }

    public void setTotalCreditTransactions(int totalCreditTransactions) {
        this.totalCreditTransactions = totalCreditTransactions;
    }

    public void setTotalVoucherTaxes(int totalVoucherTaxes) {
        this.totalVoucherTaxes = totalVoucherTaxes;
    }
}
