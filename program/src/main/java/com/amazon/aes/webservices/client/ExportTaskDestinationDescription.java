/*
 * Value object for where an export task writes its output: disk image format, container format, S3
 * bucket and key prefix. The fields are set only by the constructor. equals, hashCode and toString
 * all use the same four fields, so two instances with equal strings compare equal and hash alike,
 * which lets them work as map keys or set members.
 */
package com.amazon.aes.webservices.client;

public class ExportTaskDestinationDescription {

  private String diskImageFormat;
  private String containerFormat;
  private String s3Bucket;
  private String s3Prefix;

  public ExportTaskDestinationDescription(String diskImageFormat,
      String containerFormat,
      String s3Bucket, String s3Prefix) {
    super();
    this.diskImageFormat = diskImageFormat;
    this.containerFormat = containerFormat;
    this.s3Bucket = s3Bucket;
    this.s3Prefix = s3Prefix;
  }

  public String getDiskImageFormat() {
    return diskImageFormat;
  }

  public String getContainerFormat() {
    return containerFormat;
  }

  public String getS3Bucket() {
    return s3Bucket;
  }

  public String getS3Prefix() {
    return s3Prefix;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode() {
    // Folds the four fields in a fixed order, multiplying the running value by 31 and adding each
    // field's hash, with null counting as 0; int overflow simply wraps. With all four fields null
    // the result is 31 to the fourth power, 923521.
    final int prime = 31;
    int result = 1;
    result = prime
        * result
        + ((containerFormat == null) ? 0 : containerFormat.hashCode());
    result = prime
        * result
        + ((diskImageFormat == null) ? 0 : diskImageFormat.hashCode());
    result = prime * result + ((s3Bucket == null) ? 0 : s3Bucket.hashCode());
    result = prime * result + ((s3Prefix == null) ? 0 : s3Prefix.hashCode());
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires the exact same runtime class, so an instance of a subclass never equals an instance
    // of this class, even with identical fields.
    if (getClass() != obj.getClass()) {
      return false;
    }
    ExportTaskDestinationDescription other = (ExportTaskDestinationDescription) obj;
    // Each field is compared null-safely: two nulls are equal, a null and a non-null are not, and
    // otherwise String.equals decides.
    if (containerFormat == null) {
      if (other.containerFormat != null) {
        return false;
      }
    } else if (!containerFormat.equals(other.containerFormat)) {
      return false;
    }
    if (diskImageFormat == null) {
      if (other.diskImageFormat != null) {
        return false;
      }
    } else if (!diskImageFormat.equals(other.diskImageFormat)) {
      return false;
    }
    if (s3Bucket == null) {
      if (other.s3Bucket != null) {
        return false;
      }
    } else if (!s3Bucket.equals(other.s3Bucket)) {
      return false;
    }
    if (s3Prefix == null) {
      if (other.s3Prefix != null) {
        return false;
      }
    } else if (!s3Prefix.equals(other.s3Prefix)) {
      return false;
    }
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "ExportTaskDestinationDescription [diskImageFormat="
        + diskImageFormat
        + ", containerFormat=" + containerFormat + ", s3Bucket=" + s3Bucket
        + ", s3Prefix=" + s3Prefix + "]";
  }
}
