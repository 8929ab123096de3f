package com.amazon.aes.webservices.client.vmconversion;

import java.io.File;
import java.io.IOException;

/**
 * Verifies that a given format string and disk image File are for
 * a supported disk image format, and returns the corresponding
 * ImageFormatVerifier instance for this disk image file.
 * </p>
 * If this disk image file is not for a supported format, throws
 * a VerificationException.
 * 
 */
public class VerifierFactory {
    
    static final String VMDK = "VMDK"; 
    static final String VHD = "VHD";
    static final String RAW = "RAW";
    
	protected final String formatType;
	
	public VerifierFactory(String formatType_) {
		// Upper-casing makes the format name case-insensitive, so "vmdk" matches. A null format
		// throws NullPointerException here.
		this.formatType = formatType_.toUpperCase();
	}
	
	public ImageFormatVerifier getVerifier(File diskImage) throws VerificationException {
        if(formatType.equals(VMDK)) {
			return supportedVMDKImage(diskImage);
		} else if(formatType.equals(VHD)) {
			return supportedVHDImage(diskImage);
        } else if (formatType.equals(RAW)) {
            return new RawImageVerifier(diskImage);
	    } else {
		    throw new VerificationException("Unknown disk image format: " + formatType);
	    }
	}
	
	protected ImageFormatVerifier supportedVHDImage(File diskImage) throws VerificationException {
	    
	    // Check if the file looks like a VHD at all
	    DynamicVHDVerifier.assertVHD(diskImage);
	    
	    // Check what kind of VHD we have
		int type;
		try {
			// Only I/O failures while reading the type are wrapped here. Unsupported types are
			// rejected below with the type number shown.
			type = DynamicVHDVerifier.diskType(diskImage);
		} catch (IOException e) {
			throw new VerificationException("Unable to determine the type of this VHD disk image: " + e.getMessage());
		}
		if(DynamicVHDVerifier.isDynamicType(type)) {
			return new DynamicVHDVerifier(diskImage);
		} else if(DynamicVHDVerifier.isDifferencingType(type)) {
			throw new VerificationException("This file appears to be a VHD differencing disk, which is not supported.");
		} else {
			// Neither a Dynamic nor a Differencing VHD.
			throw new VerificationException("This type of VHD disk is not supported (type: " + type  + ").");
		}
	}
	
	protected ImageFormatVerifier supportedVMDKImage(File diskImage) throws VerificationException {
	    // Stream-optimized must be tested first, because a compressed hosted image would otherwise
	    // fall through to the later checks.
	    if (StreamOptimizedVMDKVerifier.isStreamOptimizedVMDK(diskImage)) {
	        return new StreamOptimizedVMDKVerifier(diskImage);
	    } else if (StreamOptimizedVMDKVerifier.mayBeFlatVMDK(diskImage)) {
	        // Files with no recognised VMDK magic are treated as raw disk data and sized as such.
	        return new RawImageVerifier(diskImage);
	    } else if (StreamOptimizedVMDKVerifier.isESXServerSparseVMDK(diskImage)){
	        throw new VerificationException("This file appears to be in Sparse VMDK format, which is not supported.");
	    } else {
	        throw new VerificationException("Unknown VMDK format");
	    }    
	}
}
