/*
 * Holds one expense line as four public strings, strType, strQty, strTax and strTotal, with no
 * code relating the total to the others.
 */
package com.taldalix.msplsyn.Common.Model;

public class OrderExpenseModel {
    public String strType,strQty,strTax,strTotal;

}
