/*
 * Collects the company, contact and login details of one sign-up as public strings.
 */
package com.taldalix.msplsyn.Common.Model;

public class SignUpBody {

    public String company_full_name;
    public String location_details;
    public String contact_name;
    public String primary_email;
    public String primary_contact;
    public String Password;
}
