/*
 * Plain holder of payment fields, each a public String with no constructor or methods. Fields left
 * unset stay null, and amounts and dates need parsing by their reader.
 */
package com.taldalix.msplsyn.OrderEnquiry;

public class PaymentBody {
    public String payment_master_id;
    public String login_user_id;
    public String company_id;
    public String status_id;
    public String invoice_date;
    public String enquiry_id;
    public String client_id;
    public String invoiceno;
    public String invoice_slave_id;
    public String bank_id;
    public String cheque_no;
    public String payment_date;
    public String amount;
    public String description;
    public String payment_option_id;
    public String type;
    public String cheque_date;
    public String cheque_status;
    public String received_user_id;
}
