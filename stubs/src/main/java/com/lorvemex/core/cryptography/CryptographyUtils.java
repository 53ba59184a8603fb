/*
 * Replacement of the platform's cryptography, written for this project: it is not the platform's
 * code.
 */
package com.lorvemex.core.cryptography;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Salted password digests. A digest is <code>&lt;salt&gt;$&lt;hash&gt;</code>, both in Base64, where the
 * hash is SHA-256 over the salt followed by the UTF-8 bytes of the password. The stored form of a
 * password is its digest, and the digest is also the token a client signs on with.
 */
public final class CryptographyUtils
{
    /** The digest algorithm. */
    private static final String ALGORITHM = "SHA-256";

    /**
     * Hidden constructor.
     */
    private CryptographyUtils()
    {
    }

    /**
     * Digests a password with the salt of an existing digest; the result equals the existing
     * digest exactly when the password is the one it was made from.
     * @param password the password
     * @param existingDigest a digest whose salt is used
     * @return the digest
     * @throws CryptographyException when the existing digest is not a digest
     */
    public static String createPasswordDigest( String password, String existingDigest ) throws CryptographyException
    {
        return digest( password, saltOf( existingDigest ) );
    }

    /**
     * @param storedDigest the stored digest of the password
     * @param password a password
     * @return true when the password is the one the digest was made from
     * @throws CryptographyException when the stored digest is not a digest
     */
    public static boolean authenticatePassword( String storedDigest, String password ) throws CryptographyException
    {
        if ( password == null )
        {
            return false;
        }
        return digestsMatch( storedDigest, createPasswordDigest( password, storedDigest ) );
    }

    /**
     * Compares two digests in constant time.
     * @param first a digest
     * @param second a digest
     * @return true when both are present and equal
     */
    public static boolean digestsMatch( String first, String second )
    {
        return first != null && second != null
                && MessageDigest.isEqual( first.getBytes( StandardCharsets.UTF_8 ), second.getBytes( StandardCharsets.UTF_8 ) );
    }

    /**
     * @param password the password
     * @param salt the salt
     * @return the digest
     * @throws CryptographyException when the algorithm is missing
     */
    private static String digest( String password, byte[] salt ) throws CryptographyException
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance( ALGORITHM );
            md.update( salt );
            byte[] hash = md.digest( password.getBytes( StandardCharsets.UTF_8 ) );
            Base64.Encoder encoder = Base64.getEncoder();
            return encoder.encodeToString( salt ) + "$" + encoder.encodeToString( hash );
        }
        catch ( NoSuchAlgorithmException e )
        {
            throw new CryptographyException( ALGORITHM + " is not available", e );
        }
    }

    /**
     * @param digest a digest
     * @return its salt
     * @throws CryptographyException when it is not a digest
     */
    private static byte[] saltOf( String digest ) throws CryptographyException
    {
        int separator = digest == null ? -1 : digest.indexOf( '$' );
        if ( separator <= 0 )
        {
            throw new CryptographyException( "Not a password digest", null );
        }
        try
        {
            return Base64.getDecoder().decode( digest.substring( 0, separator ) );
        }
        catch ( IllegalArgumentException e )
        {
            throw new CryptographyException( "Not a password digest", e );
        }
    }
}
