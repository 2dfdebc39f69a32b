/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServicePmsupdatelistresp
{
}
