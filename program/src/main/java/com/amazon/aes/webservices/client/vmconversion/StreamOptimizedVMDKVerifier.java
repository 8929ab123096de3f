package com.amazon.aes.webservices.client.vmconversion;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Given a stream-optimized VMDK disk image, this class verifies that it is suitable for use
 * in as an Amazon EC2 AMI, and calculates how large it will be when converted to a RAW disk image format.
 * 
 *
 */
public class StreamOptimizedVMDKVerifier implements ImageFormatVerifier {
    
    public static final int HEADER_SIZE = 512;
    public static final int HEADER_OFFSET = 0;
    public static final int MAGIC_NUMBER_OFFSET = 0;
    public static final int MAGIC_NUMBER = 0x564d444b;
    public static final int DESCRIPTOR_OFFSET = 28;
    public static final int DESCRIPTOR_SIZE_OFFSET = 36;
    public static final int FLAGS_OFFSET = 8;
    public static final int SECTOR_SIZE = 512;
    public static final int END_OF_LINES_OFFSET = 73;
    public static final int END_OF_LINES = 0x0a200d0a;
    public static final int COMPRESS_ALGORITHM_OFFSET = 77;
    public static final int COMPRESSION_DEFLATE = 1;
    public static final int COMPRESSION_NONE = 0;
    public static final int CAPACITY_OFFSET = 12;
    public static final String NO_PARENT_STRING = "ffffffff";
    public static final String STREAM_OPTIMIZED_TYPE = "streamOptimized";
    
    
    /**
     * Check if this file is in ESX Server Sparse disk image format.
     * The passed file *must* exist and be readable. 
     * 
     *
     */
    public static boolean isESXServerSparseVMDK(File diskImage) {
        try {
            //read the magic string, which for an ESX Server sparse image should read "COW"
            byte[] hdr = IOHelpers.readFromFile(diskImage, 3);
            String hdrStr = new String(hdr);
            if(hdrStr.equals("COW")) {
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            return false;
        }
    }
    
    public static boolean isHostedVMDK(File diskImage) {
        try {
            //read the magic string, which for a hosted VMDK should read 'KDMV'
            byte[] hdr = IOHelpers.readFromFile(diskImage, 4);
            String hdrStr = new String(hdr);
            if(hdrStr.equals("KDMV")) {
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            return false;
        }
    }
    
    public static boolean isStreamOptimizedVMDK(File diskImage) {
        return isHostedVMDK(diskImage) && isCompressed(diskImage);
    }
    
    /**
     * Check whether the VMDK image in the specified file is compressed.
     */
    public static boolean isCompressed(File diskImage) {
        try {
            // Only the first 32 bytes are needed to reach the flags field at offset 8.
            byte[] buffer = IOHelpers.readFromFile(diskImage, 32);
            
            //Check if the header's bit 16 is set.
            int headerFlags = BytesToValue.toIntegerLittleEndian(buffer, FLAGS_OFFSET);
            int oneShiftedLeft16 = 1 << 16;
            if((headerFlags & oneShiftedLeft16) == oneShiftedLeft16) {
                return true;
            } else {
                return false;
            }
        } catch (IOException ioex) {
            return false;
        }        
    }
    
    /**
     * Check if this file is in flat or split VMDK format.
     * The passed file *must* exist and be readable. 
     * 
     *
     */
    public static boolean mayBeFlatVMDK(File diskImage) {
        // A hosted VMDK that is not compressed matches none of these checks and is not flat
        // either, so supportedVMDKImage reports it as an unknown format.
        return !isHostedVMDK(diskImage) && 
               !isESXServerSparseVMDK(diskImage) &&
               !isStreamOptimizedVMDK(diskImage);
    }

    
    // Fields
    File diskImage;
    long capacity;
    long descriptorOffset;
    int descriptorSize;

    /**
     * Creates a StreamOptimizedVMDKVerifier for the given disk image. 
     * @throws VerificationException  if there was a problem verifying the given disk image.
     */    
    public StreamOptimizedVMDKVerifier(File diskImage) throws VerificationException {
        this.diskImage = diskImage;
        // The catch-all also turns runtime failures into VerificationException, such as a negative
        // size from a bad header.
        try {
            RandomAccessFile source = new RandomAccessFile(this.diskImage, "r");
            try {
                this.capacity = validateHeadersAndExtractCapacity(source);
            } finally {
                source.close();
            }
        } catch (VerificationException ex) {
            throw ex;
        } catch (IOException ex) {
            throw new VerificationException("Unable to verify file format: " + ex.getMessage() + ".");
        } catch (Exception ex) {
            throw new VerificationException("Unable to verify file format.");
        }
    }
    
    /**
     * Get the size of the disk once converted to RAW format. 
     */
    public long convertedSize() {
        return capacity;
    }
    
    /**
     * Get a string describing the format of the disk image.
     */
    public String descriptiveFormatName()  { return "Stream-optimized VMDK"; };
    
    /**
     * Never returns normally; the String return type only lets it be written as a statement, and
     * the checks after each call depend on it having thrown.
     */
    private String throwCorrupted(String msg) throws VerificationException {
        throw new VerificationException("This VMDK file appears to be corrupted (" + msg + ").");
    }
    
    /**
     * Callers rely on this leaving descriptorOffset and descriptorSize set before parseDescriptor
     * runs, so the header fields must be read before the descriptor is parsed.
     */
    protected long validateHeadersAndExtractCapacity(RandomAccessFile source) throws VerificationException, IOException {
        // Read the header
        byte buff[] = new byte[HEADER_SIZE];
        source.seek(HEADER_OFFSET);
        IOHelpers.reallyRead(source, buff, HEADER_SIZE);

        // Validate the header:
        int magicNumber = BytesToValue.toIntegerLittleEndian(buff, MAGIC_NUMBER_OFFSET);
        if (magicNumber != MAGIC_NUMBER) {
            throwCorrupted("invalid magic number");
        }
        
        // The header stores the descriptor position in sectors; for example, 1 sector becomes byte
        // offset 512.
        descriptorOffset = BytesToValue.toLongLittleEndian(buff, DESCRIPTOR_OFFSET) * SECTOR_SIZE;
        if (descriptorOffset == (long) 0) {
            throwCorrupted("invalid descriptor");
        }
        // For example, a 20-sector descriptor is 10240 bytes. The limit keeps the later int cast
        // and array allocation in range.
        long size = BytesToValue.toLongLittleEndian(buff, DESCRIPTOR_SIZE_OFFSET) * SECTOR_SIZE;
        if (size > Integer.MAX_VALUE) {
            throwCorrupted("VMDK descriptor is too large");
        }
        descriptorSize = (int) size;
        
        // Validate the header's descriptor section
        String createType = parseDescriptor(source);
        if(!createType.equals(STREAM_OPTIMIZED_TYPE)) {
            throw new VerificationException("This VMDK file is of the unsupported type: " + createType + ".");
        }
        
        //Check the newline char:
        int endOfLines = BytesToValue.toIntegerBigEndian(buff, END_OF_LINES_OFFSET);
        if (endOfLines != END_OF_LINES) {
            throw new VerificationException("The END_OF_LINES byte of this VMDK file is corrupted.  Perhaps this file has been transferred over ftp in text mode?");
        }
        
        //Check that the file is using a supported compression algorithm (Deflate):
        int compressAlgorithm = BytesToValue.toUnsigned(buff[COMPRESS_ALGORITHM_OFFSET]);
        // A header that says "no compression" while its flags mark the image as compressed
        // contradicts itself. It is reported as corruption before the general algorithm check
        // runs.
        if(compressAlgorithm == COMPRESSION_NONE && isCompressed(diskImage)) {
            throwCorrupted("detected inconsistent values for its compression settings");
        }
        // This also rejects uncompressed images whose flag bit is clear, because only Deflate is
        // accepted.
        if (compressAlgorithm != COMPRESSION_DEFLATE) {
            throw new VerificationException("This VMDK file is compressed using the unsupported algorithm " + compressAlgorithm + ".");
        }

        // Grab the values we want: 
        // The capacity, and return it
        return BytesToValue.toLongLittleEndian(buff, CAPACITY_OFFSET) * SECTOR_SIZE;
    }
    
    protected String parseDescriptor(RandomAccessFile source) throws IOException, VerificationException {
        // read descriptor
        byte buff[] = new byte[descriptorSize];
        source.seek(descriptorOffset);
        IOHelpers.reallyRead(source, buff, descriptorSize);
        
        VMDKDescriptor descriptor = new VMDKDescriptor(buff);
        
        //Check that the disk is not a child 
        String parentCid = descriptor.getParentCid();
        if (parentCid == null) {
            throwCorrupted("could not locate the parent CID");
        }
        // Only the no-parent value is accepted; any other value means the disk depends on a parent
        // image.
        if (!parentCid.equals(NO_PARENT_STRING)) {           
            throw new VerificationException("This VMDK file is a Child VMDK file, which is not supported.");
        }
        
        //Make sure that we grabbed the Create Type
        String createType = descriptor.getCreateType();
        if(createType == null) {
            throwCorrupted("could not locate the create type");
        }
        return createType;
    }

}
