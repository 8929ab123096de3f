/*
 * Records one association of a route table: the association's own id, the table id, the subnet id
 * and the main flag.
 */
package com.amazon.aes.webservices.client;

public class RouteTableAssociationDescription {

  public String associationId;
  public String tableId;
  public String subnetId;
  /**
   * A boxed Boolean, so it can be null as well as true or false. Unboxing a null into a boolean
   * throws NullPointerException.
   */
  public Boolean main;

  public RouteTableAssociationDescription(String associationId, 
                                          String tableId, 
                                          String subnetId, 
                                          Boolean main) {
    this.associationId = associationId;
    this.tableId = tableId;
    this.subnetId = subnetId;
    this.main = main;
  }
}
