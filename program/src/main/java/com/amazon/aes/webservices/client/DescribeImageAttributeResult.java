/*
 * Pairs an image ID with the attribute object read for that image.
 */
package com.amazon.aes.webservices.client;

public class DescribeImageAttributeResult {
	
	//Response Elements
    public String imageId;
    public ImageAttribute imageAttribute;
    
    public DescribeImageAttributeResult(String imageId, ImageAttribute imageAttribute) {
    	this.imageId = imageId;
    	this.imageAttribute = imageAttribute;
    }
    
}
