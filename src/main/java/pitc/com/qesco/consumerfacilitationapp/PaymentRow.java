package pitc.com.qesco.consumerfacilitationapp;

/**
 * One month of the bill's history: the month, the amount paid and the amount billed.
 */
public class PaymentRow {

    final String month;
    final String payment;
    final String billedAmount;

    public PaymentRow(String month, String payment, String billedAmount) {
        this.month = month;
        this.payment = payment;
        this.billedAmount = billedAmount;
    }
}
