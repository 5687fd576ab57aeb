/*
 * Keeps three int counters for a partition's credit payments, with the same add, increment and set
 * behaviour as TotalCreditAmount but in separate fields. Amounts and voucher taxes grow by the
 * values passed to the add methods, the transaction count grows by one per
 * increaseTransactionAmount call, and setters replace a counter's value.
 */
package com.cybevel.sdk.quanetro.quanetro.models.totalizers;

public class TotalPartitionAmount {
    /**
     * Total amount of quantities paid via credit.
     */
    private int partitionCreditAmount;

    /**
     * Number of credit transactions.
     */
    private int partitionCreditTransactions;

    /**
     * Total of taxes on credit vouchers.
     */
    private int partitionVoucherTaxes;

    public TotalPartitionAmount(int partitionCreditAmount, int partitionCreditTransactions, int partitionVoucherTaxes) {
        this.partitionCreditAmount = partitionCreditAmount;
        this.partitionCreditTransactions = partitionCreditTransactions;
        this.partitionVoucherTaxes = partitionVoucherTaxes;
    }

    /**
     * Adds the argument unchecked, so a negative value lowers the partition total, and int
     * arithmetic wraps past Integer.MAX_VALUE.
     */
    public void addCreditAmount(int creditToAdd) {
        this.partitionCreditAmount += creditToAdd;
    }

    /**
     * Adds to the voucher-tax total alone, leaving the credit amount and the transaction count
     * unchanged.
     */
    public void addVoucherTaxes(int voucherTaxesToAdd) {
        this.partitionVoucherTaxes += voucherTaxesToAdd;
    }


    public int getPartitionCreditAmount() {
        return partitionCreditAmount;
    }

    public int getPartitionCreditTransactions() {
        return partitionCreditTransactions;
    }

    public int getPartitionVoucherTaxes() {
        return partitionVoucherTaxes;
    }

    /**
     * Raises the count by exactly one per call; it does not touch the amount or tax totals.
     */
    public void increaseTransactionAmount() {
        partitionCreditTransactions++;
    }

    public void setPartitionCreditAmount(int partitionCreditAmount) {
        this.partitionCreditAmount = partitionCreditAmount;
    }

    public void setPartitionCreditTransactions(int partitionCreditTransactions) {
        this.partitionCreditTransactions = partitionCreditTransactions;
    }

    public void setPartitionVoucherTaxes(int partitionVoucherTaxes) {
        this.partitionVoucherTaxes = partitionVoucherTaxes;
    }
}
