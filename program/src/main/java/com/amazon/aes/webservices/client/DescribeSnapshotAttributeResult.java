package com.amazon.aes.webservices.client;

import java.util.List;

/**
 * 
 * The java class describing results of a snapshot attribute description.
 * 
 */
public class DescribeSnapshotAttributeResult {
  /**
   * Id of snapshot, the attributes are retrieved for.
   */
  public String snapshotId;
  /**
   * Representation of the set of attributes.
   */
  public SnapshotAttribute snapshotAttribute;
  /**
   * Type of retrieved information;
   */
  private SnapshotAttribute.SnapshotAttributeType type;
  /**
   * Set of product code descriptors, associated with the snapshot.
   */
  private List<ProductCodeDescription> productCodes;

  public DescribeSnapshotAttributeResult(final String snapshotId,
      final SnapshotAttribute snapshotAttribute) {
    this.snapshotId = snapshotId;
    this.snapshotAttribute = snapshotAttribute;
    // The type is copied from the attribute, so a null snapshotAttribute throws
    // NullPointerException here.
    type = this.snapshotAttribute.type;
  }

  /**
   * This form leaves snapshotAttribute null. Exactly one payload is set, and getType tells which
   * one to read.
   */
  public DescribeSnapshotAttributeResult(final String snapshotId,
      final List<ProductCodeDescription> productCodes) {
    this.snapshotId = snapshotId;
    this.productCodes = productCodes;
    type = SnapshotAttribute.SnapshotAttributeType.productCodes;
  }

  public SnapshotAttribute.SnapshotAttributeType getType() {
    return type;
  }

  public List<ProductCodeDescription> getProductCodes() {
    return productCodes;
  }

}
