/*
 * Image list attribute for launch permissions that accepts only user-id and group items.
 */
package com.amazon.aes.webservices.client;

import com.amazon.aes.webservices.client.ImageListAttributeItem.ImageListAttributeItemType;

public final class LaunchPermissionAttribute
    extends ImageListAttribute
{
    public LaunchPermissionAttribute() {
        super(ImageAttributeType.launchPermission);    
    }

    /**
     * Accepts only userId and group items; every other item type is rejected.
     */
    @Override
    public boolean itemTypeCompatible(ImageListAttributeItemType type) {
        return type == ImageListAttributeItemType.userId ||
               type == ImageListAttributeItemType.group;
    }
}
