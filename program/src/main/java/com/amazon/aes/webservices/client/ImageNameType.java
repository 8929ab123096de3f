/*
 * Pairs an image name with the request ID of the response that returned it.
 */
package com.amazon.aes.webservices.client;

public class ImageNameType {
	
	//Response Elements	
    public String imageName;
    public String requestId;
    
    public ImageNameType(String imageName, String requestId) {
    	
    	this.imageName = imageName;
    	this.requestId = requestId;
    	
    }

    /**
     * There is no separator before the request ID: name "a" and ID "r1" print as "imageName = a
     * requestIdr1".
     */
    public String toString () {
    	return "imageName = " + imageName + " requestId" + requestId ;
    }
}
