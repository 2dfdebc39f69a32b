package com.taldalix.msplsyn.Common.Model;

/**
 * A contact person of a client company.
 */
public class ClientCompanyBean {

    private String customer_name, customer_designation, customer_mobile_number;

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_designation() {
        return customer_designation;
    }

    public String getCustomer_mobile_number() {
        return customer_mobile_number;
    }
}
