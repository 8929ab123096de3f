package com.amazon.aes.webservices.client;

/**
 * One item of an image list attribute: a launch permission (user id or group) or a product code.
 * Items are kept in a HashSet, so equal type and value count as one item.
 */
public class ImageListAttributeItem {
    public enum ImageListAttributeItemType { userId, group, productCode }

    public ImageListAttributeItemType type;
    public String value;

    public ImageListAttributeItem(ImageListAttributeItemType type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageListAttributeItem)) {
            return false;
        }
        ImageListAttributeItem item = (ImageListAttributeItem) other;
        return type == item.type && (value == null ? item.value == null : value.equals(item.value));
    }

    @Override
    public int hashCode() {
        return (type == null ? 17 : type.hashCode()) ^ (value == null ? 31 : value.hashCode());
    }
}
