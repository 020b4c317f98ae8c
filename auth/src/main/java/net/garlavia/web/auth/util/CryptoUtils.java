package net.garlavia.web.auth.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Digests of secrets, as stored for the users.
 */
public class CryptoUtils
{
	/**
	 * The MD5 digest of the data in lower case hexadecimal.
	 */
	public static String toHexMD5(byte[] data)
	{
		return DigestUtils.md5Hex(data);
	}

	/**
	 * True when both hexadecimal digests are the same, whatever their case.
	 */
	public static boolean isEqualMD5(String digest, String other)
	{
		return digest != null && digest.equalsIgnoreCase(other);
	}
}
