/*
 * Performs RSA private-key operations with a key read from a PEM-style file: getKeyFromFile turns
 * the file into a PKCS#8 RSA key, and signSha1, decryptFile and decryptData each call it before
 * using the key. Nothing is cached between calls, so every call reads and parses the key file
 * again.
 */
package com.amazon.aes.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

import org.codehaus.xfire.util.Base64;

public abstract class CryptoUtils 
{
	/**
	 * Shared by both decrypt methods, so they accept the same RSA ciphertext with PKCS#1 padding.
	 */
	private static final String ASYM_ALG = "RSA/ECB/PKCS1Padding";
	
	/**
	 * signs a String using <code>SHA1/RSA</code> with the PKCS8 private key
	 * read from the given PEM keyfile 
	 * 
	 * @param string
	 * @param keyfile
	 * 
	 * @return hexstring of signature
	 */
	public static String signSha1( String string, String keyfile ) throws NoSuchAlgorithmException, InvalidKeySpecException, 
			IOException, SignatureException, InvalidKeyException
	{
		PrivateKey privateKey = getKeyFromFile( keyfile );

		//generate signature
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(privateKey);
		// The string is signed as its UTF-8 bytes, so a verifier must hash the same encoding.
		signature.update( string.getBytes( "UTF-8" ) );
		
		//convert byte array to hexstring
		return LangUtils.byteArrayToHexString( signature.sign() );
	}
	
	/**
	 * Decrypts filePath in 8192-byte reads into a sibling file and returns that file's path; for
	 * example "data.bin" gives "data.bin.decrypted". Key read errors are rethrown unchecked.
	 */
	public static String decryptFile( String filePath, String keyfile ) throws NoSuchAlgorithmException, 
		NoSuchPaddingException, InvalidKeyException, IOException, BadPaddingException, IllegalBlockSizeException
	{
		
		PrivateKey privateKey;
		try
		{
			privateKey = getKeyFromFile( keyfile );
		}
		catch(Exception e)
		{
			throw new RuntimeException("Error reading private key", e);
		}
		
		Cipher cipher = Cipher.getInstance(ASYM_ALG);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		
		InputStream is=new FileInputStream( filePath );
		
		String path = filePath + ".decrypted";
	    OutputStream os;
	    // If the output cannot be opened, the input is closed here because the finally block below
	    // does not yet cover it.
	    try { os = new FileOutputStream( path ); }
	    catch( IOException ex ) { try { is.close(); } catch( Exception e ) {} throw ex; }
	    
	    try
	    {	    
		    byte[] outbuf=new byte[8192*2];
		    byte[] inbuf=new byte[8192];
		    
			while ( true )
			{
				int len = is.read( inbuf );
				if ( len == -1 )
					break;
				
				// Growing outbuf to getOutputSize(len) keeps update from throwing
				// ShortBufferException.
				int requiredOutlen=cipher.getOutputSize(len);
				if ( requiredOutlen > outbuf.length )
				{
					outbuf=new byte[requiredOutlen];
				}

				try {
					int outlen=cipher.update(inbuf, 0, len, outbuf);
					os.write(outbuf,0,outlen);
				}
				catch( ShortBufferException sbex) {
					throw new RuntimeException("Got ShortBufferException despite updating outbut buffer", sbex);
				}
			}
			// doFinal emits what the cipher still holds after the last read and checks the
			// padding.
			os.write( cipher.doFinal() );
			
			return path;
	    }
	    finally
	    {
	    	// Close errors are swallowed so they never hide the returned path or the first
	    	// exception.
	    	try { os.close(); } catch( Exception ex ) {}
	    	try { is.close(); } catch( Exception ex ) {}
	    }
	}
	
	public static byte[] decryptData( byte[] data, String keyfile ) throws NoSuchAlgorithmException, 
		NoSuchPaddingException, InvalidKeyException, IOException, BadPaddingException, IllegalBlockSizeException
	{
			
		PrivateKey privateKey;
		try
		{
			privateKey = getKeyFromFile( keyfile );
		}
		catch(Exception e)
		{
			throw new RuntimeException("Error reading private key", e);
		}
		
		Cipher cipher = Cipher.getInstance(ASYM_ALG);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		cipher.update( data );
			
		return cipher.doFinal();
	}
	
	/**
	 * Drops the lines that start with "-----BEGIN" or "-----END", joins the rest for the Base64
	 * decoder and parses the bytes as PKCS#8. Any other key encoding fails in generatePrivate with
	 * InvalidKeySpecException.
	 */
	public static PrivateKey getKeyFromFile( String keyfile ) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		BufferedReader br = new BufferedReader(new FileReader(keyfile));
		StringBuffer keyBuf = new StringBuffer();
		String line = null;
	    while ((line = br.readLine()) != null) 
	    {
	    	if(line.startsWith("-----BEGIN") || line.startsWith("-----END"))
	    		continue;
	    	keyBuf.append(line);
	    	keyBuf.append( '\n' );
	    }
	    br.close();
	    
	    // ready private key
		PKCS8EncodedKeySpec privKeySpec = 
				new PKCS8EncodedKeySpec( Base64.decode(keyBuf.toString()) );
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePrivate(privKeySpec);
	}
	
}
