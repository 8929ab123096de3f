package com.amazon.aes.webservices.client;

import java.util.HashSet;
import java.util.Set;

/**
 * The base class for snapshot attributes with list values.
 */
public abstract class SnapshotListAttribute extends SnapshotAttribute {

    /**
     * The operation type for the attribute. 
     */
    public enum SnapshotListAttributeOperationType { add, remove }
    
   
    
    /**
     * The set of values the attribute should be modified to.
     */
    public Set<SnapshotListAttributeItem> items;


    /**
     * Base constructor for the snapshot list attribute.
     * @param _type The type of the attribute.
     */
    public SnapshotListAttribute(SnapshotAttributeType _type) {
        super(_type);
        // This is a HashSet, so adding an equal item twice keeps a single copy. Which items count
        // as equal depends on SnapshotListAttributeItem's equals and hashCode.
        this.items = new HashSet<SnapshotListAttributeItem>();
    }

    /**
     * Adds an item to the snapshot list attribute. 
     * @param type The type of the item.
     * @param value The value of the item.
     * @return True if the item was added for the first time.
     */
    public boolean addSnapshotListAttributeItem(SnapshotListAttributeItem.SnapshotListAttributeItemType type, String value) {
        // An item of a type the concrete attribute rejects is dropped without error. False is
        // returned both in that case and when an equal item is already present.
        if(itemTypeCompatible(type)) {
	    return this.items.add(new SnapshotListAttributeItem(type, value));
        }

        return false;
    }
    
    /**
     * Concrete classes must implement this member to return true if the type is valid for that attribute. 
     * @param type The type to check.
     * @return True if the type is compatible with the snapshot list attribute.
     */
    public abstract boolean itemTypeCompatible(SnapshotListAttributeItem.SnapshotListAttributeItemType type);
}
