package com.jaldetra.utils;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.jaldetra.ui.PAMApplication;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * config.txt as PAMApplicationHelper.loadConfiguration reads it: decrypted and parsed, its lines
 * joined; the token credentials and the offline URL Base64-encoded when IS_TOKEN_PASSWORD_ENCODED
 * (the first one) is "0", and taken as they are otherwise; the domains reloaded from the new
 * server; a file that does not decrypt shows an error and ends the client.
 */
class ConfigurationTest {

	@AfterAll
	static void end() {
		releaseExit();
	}

	@Test
	void loadsTheValuesOfAnUnencodedAndAnEncodedConfiguration() throws Exception {
		trapExit();
		launch(false);
		lookup("#userName");
		String other = "http://127.0.0.1:" + startServer("on").getPort() + "/";
		write("0", "0", other);
		load();
		assertEquals(other, PAMApplication.props.getProperty("PRIMARY_URL"));
		assertEquals(b64("multitab-api"), PAMApplication.props.getProperty("TOKEN_USER_NAME"));
		assertEquals(b64(other + "offline/"), PAMApplication.props.getProperty("OFFLINEAPI_URL"));
		assertEquals(1, server.received("api/ServiceDetails/GetDomains").size());

		String third = "http://127.0.0.1:" + startServer("on").getPort() + "/";
		write("1", "0", third);
		load();
		assertEquals(third, PAMApplication.props.getProperty("PRIMARY_URL"));
		assertEquals(b64("multitab-api"), PAMApplication.props.getProperty("TOKEN_USER_NAME"));
		assertEquals(b64(third + "offline/"), PAMApplication.props.getProperty("OFFLINEAPI_URL"));

		Files.writeString(new File(workDir(), "config.txt").toPath(), "not a configuration");
		javafx.application.Platform.runLater(() -> {
			try {
				PAMApplicationHelper.loadConfiguration();
			} catch (Exception expected) {
			}
		});
		assertTrue(dialog().startsWith(PAMApplication.getconfloaderrorlabel()));
		closeDialog();
		await("the client to exit", () -> exits.get() > 0);
	}

	private static Object load() {
		return fx(() -> {
			PAMApplicationHelper.loadConfiguration();
			return null;
		});
	}

	private static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * config.txt with the two IS_TOKEN_PASSWORD_ENCODED flags and PRIMARY_URL (the token credentials and the offline URL
	 * already encoded when the first flag is not "0"), encrypted as PAMEncrypt decrypts, in lines of 64.
	 */
	private static void write(String flag, String laterFlag, String url) throws Exception {
		boolean encoded = !flag.equals("0");
		String xml = "<Root>" + entry("IS_TOKEN_PASSWORD_ENCODED", flag) + entry("PRIMARY_URL", url) + entry("TOKEN_USER_NAME", encoded ? b64("multitab-api") : "multitab-api")
				+ entry("TOKEN_PASSWORD", encoded ? b64("Mt#Token-2024") : "Mt#Token-2024") + entry("IS_TOKEN_PASSWORD_ENCODED", laterFlag)
				+ entry("OFFLINEAPI_URL", encoded ? b64(url + "offline/") : url + "offline/") + "</Root>";
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("PAMClientConfiguration".getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		byte[] sealed = cipher.doFinal(xml.getBytes(StandardCharsets.UTF_8));
		byte[] all = Arrays.copyOf(iv, 16 + sealed.length);
		System.arraycopy(sealed, 0, all, 16, sealed.length);
		Files.writeString(new File(workDir(), "config.txt").toPath(), Base64.getMimeEncoder(64, "\r\n".getBytes()).encodeToString(all));
	}

	private static String entry(String key, String value) {
		return "<KeyValue><Key>" + key + "</Key><Value>" + value + "</Value></KeyValue>";
	}
}
