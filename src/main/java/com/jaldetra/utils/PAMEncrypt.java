/*
 * decrypt turns the file's text back into the plain XML, or throws when decoding or decryption
 * fails, for instance on a wrong key or broken padding.
 */
package com.jaldetra.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts config.txt. The file holds Base64 text (line breaks and other white space are ignored)
 * of a 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text of the UTF-8 XML; the AES-128
 * key is the first 16 bytes of the SHA-256 digest of KEY_PHRASE.
 */
public class PAMEncrypt {
	private static final Logger LOGGER = new Logger();
	private static final String KEY_PHRASE = "PAMClientConfiguration";

	public String decrypt(String encryptedText) throws Exception {
		LOGGER.info("In PAMEncrypt : In decrypt method");
		// White space is removed first because the Base64 decoder rejects it.
		byte[] data = Base64.getDecoder().decode(encryptedText.replaceAll("\\s", ""));
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(KEY_PHRASE.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
		// The cipher text starts after the IV: a 48-byte decoded value gives a 16-byte IV and 32
		// bytes, which are two AES blocks.
		return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
	}
}
