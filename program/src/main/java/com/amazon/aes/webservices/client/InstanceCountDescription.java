/*
 * Immutable pair of an instance state name and the number of instances in that state, both fixed
 * by the constructor.
 */
package com.amazon.aes.webservices.client;

/**
 * 
 * The number of instances in a given state.
 * 
 */
public class InstanceCountDescription {
  private String state;
  private int instanceCount;

  public InstanceCountDescription(String state,
      int instanceCount) {
    this.state = state;
    this.instanceCount = instanceCount;
  }

  public String getState() {
    return state;
  }

  public int getInstanceCount() {
    return instanceCount;
  }

}
