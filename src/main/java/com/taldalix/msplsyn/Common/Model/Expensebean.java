/*
 * Holds one expense entry (mode, expense, file extension, allowance id and amount) as public
 * strings with a single all-argument constructor and no accessors.
 */
package com.taldalix.msplsyn.Common.Model;

public class Expensebean {

        public String mode,expense,fileextensionname,allowanceid,allowanceamount;

    public Expensebean(String mode, String expense, String fileextensionname, String allowanceid, String allowanceamount) {
        this.mode = mode;
        this.expense = expense;
        this.fileextensionname = fileextensionname;
        this.allowanceid = allowanceid;
        this.allowanceamount = allowanceamount;
    }
}
