package com.amazon.aes.webservices.client;

/**
 * <p>A name/value tag on a resource.</p>
 */
public class TagType {

  private String key;
  private String value;

  public TagType(String key, String value) {
    this.key = key;
    this.value = value;
  }

  /**
   * Key-only tag: value stays null, and getValue() reports it as an empty string.
   */
  public TagType(String key) {
      this.key = key;
      this.value = null;
  }

  /**
   * @return the key
   */
  public String getKey() {
    return key;
  }

  /**
   * @return the value, or an empty string if it is null
   */
  public String getValue() {
      return getValue(true);
  }

  /**
   * @return the value
   */
  public String getValue(boolean nullToEmptyString) {
    // Pass false to tell a key-only tag apart from an empty value.
    if (nullToEmptyString)
        return value!=null?value:""; // the value may be null
    return value;
  }
}
