/*
 * Sends the audit app's data to a remote server and reads the replies, using Apache HttpClient
 * POST requests. Each public method builds an endpoint URL from `getDomain(code)`, a shared
 * decrypted path segment and an endpoint-specific segment, then adds query pairs joined by '&'.
 * Most methods also attach form fields and return the trimmed response body, or null when there is
 * no entity. `getDomain` and `devServerConnect` split a code on underscores and look for marker
 * segments that decide the base address and the part of the code that is used. There is no shared
 * mutable state: every call creates its own `DefaultHttpClient`. `Login`, `submitCompanyCode`,
 * `getAppVersionFromServer` and `postNewStoreForIdsUpdate` return null on failure, while the other
 * post methods let `IOException` reach the caller.
 */
package com.dorvenia.serverconnectivity;

import android.app.Activity;
import android.util.Log;

import com.dorvenia.customclasses.AESUtils;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LogMaker;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.psaudit.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * All members are static, so callers use it without an instance. The only fields are constants,
 * which lets concurrent calls run without sharing request objects.
 */
public class PhpConnectivity {
	private static final String TAG = "phpConnectivity";
	public static final String INTERNETFAIL = "internetfail";

	// posts to the url and returns the response body, or null on failure
	private static String getStringFromUrl(String url) {
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		// The POST has no body: every parameter reaches the server through the query string that
		// the caller already built into `url`.
		HttpPost post = new HttpPost(url);
		try {
			HttpResponse response = client.execute(post);
			HttpEntity httpEntity = response.getEntity();
			InputStream content = httpEntity.getContent();
			try {
				// ISO-8859-1 maps each byte to one char, so no byte sequence fails to decode; 8 is
				// only the reader's buffer size. `readLine` drops line terminators and the loop
				// puts back a plain "\n" after each line, so a two-line reply "ok\r\n1" comes back
				// as "ok\n1\n".
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						content, "iso-8859-1"), 8);
				String line = "";
				while ((line = reader.readLine()) != null) {
					builder.append(line + "\n");
				}
			} finally {
				// The finally block closes the stream even when reading throws part way, before
				// the catch below logs and returns null.
				content.close();
			}
		} catch (UnsupportedEncodingException e) {
			CustomMethods.errorLog(e, "getStringFromUrl", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,
					MainActivity.context);
			Log.e(TAG, e.toString());
			return null;
		} catch (IOException e) {
			CustomMethods.errorLog(e, "getStringFromUrl", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,
					MainActivity.context);
			Log.e(TAG, e.toString());
			return null;
		}
		return builder.toString();
	}

	// login method (auditor login)
	public static String Login(int auditorId, String auditorLoginEmail,
			String auditorPassword, String serverAddress) {
		try {
			// `URLEncoder` leaves letters, digits, '.', '-', '*' and '_' unchanged and turns a
			// space into '+'. For example, "abc def_xyz" becomes "abc+def_xyz", so the underscore
			// split inside `getDomain` still sees the same segments.
			auditorLoginEmail = URLEncoder.encode(auditorLoginEmail, "UTF-8");
			auditorPassword = URLEncoder.encode(auditorPassword, "UTF-8");
			// `serverAddress` is encoded before `getDomain` sees it, so the base address is built
			// from the encoded text and the same encoded value is sent as the last query value.
			serverAddress = URLEncoder.encode(serverAddress, "UTF-8");
			// Email, password and server address all travel in the query string as key=value
			// pairs; the keys come from `AESUtils.decrypt`, so a failing decrypt lands in the
			// catch below.
			String url = getDomain(serverAddress)
					+ AESUtils
							.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils.decrypt(
							"8A90EA8662293F5CFC016E2BBE3388CC") + "&"
					+ AESUtils
							.decrypt("EE332688180BF5814D29C54ABE44B737")
					+ "="
					+ auditorLoginEmail
					+ "&"
					+ AESUtils
							.decrypt("13C65BF7FF5F9678D52FDB874A65CF36")
					+ "=" + auditorPassword + "&"
					+ AESUtils
							.decrypt("D53643627517752DB45CFAC8B632E3FB")
					+ "=" + serverAddress;
			Log.e(TAG, "Login request for server: " + serverAddress);
			// The reply keeps `getStringFromUrl`'s trailing newline, and stays null on a network
			// failure.
			String value = getStringFromUrl(url);
			Log.e(TAG, "" + value);
			Log.e(TAG, value + "");
			return value;
		} catch (Exception e) {
			CustomMethods.errorLog(e, "Login", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
			return null;
		}
	}

	// submits the company code to the server
	public static String submitCompanyCode(String companyCode) {
		String url = null;
		try {
			// Only the company code is encoded. The encoded value both picks the domain and is
			// appended as the query value.
			companyCode = URLEncoder.encode(companyCode, "UTF-8");
			try {
				url = getDomain(companyCode)
						+ AESUtils
								.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
						+ AESUtils
								.decrypt("6B24E6DBC36C687E600EB8E986461249")
						+ "&"
						+ AESUtils
								.decrypt("F3632F4163264A63F4B3AF60F05CF4CF")
						+ "=" + companyCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.e(TAG, url);
			// The returned body ends with a newline per line read, or is null when the request
			// failed.
			String value = getStringFromUrl(url);
			Log.e(TAG,  value + "");
			Log.e(TAG, value+"");
			return value;
		} catch (UnsupportedEncodingException e) {
			CustomMethods.errorLog(e, "submitCompanyCode", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,
					MainActivity.context);
			return null;
		}
	}

	/**
	 * Sends `storeCode` as a single form field. `visitId` and `auditorId` go into the query string
	 * without URL-encoding, and `auditorId` uses a different query key from most other methods
	 * here. Returns the trimmed body, or null if the response has no entity.
	 */
	public static String postStoreCode(String storeCode, String visitId,
			String companyCode, int auditorId) throws IOException {
		Log.i(TAG, "postImageData: " + storeCode);
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
					.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
					.decrypt("1FB0949E5A257A3D0A17785631571760") + "&"
					+ AESUtils
					.decrypt("E2FEC751E574672168AC8178988219C6") + "="
					+ visitId + "&"
					+ AESUtils
					.decrypt("EF594E41A3677EEF05210C9E4364E324") + "="
					+ auditorId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "--sync up url images ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		// The 2 is only an initial capacity hint for the list; it does not limit how many pairs
		// can be added.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("83709967DF6C62543B77D5FFA60A456C"), storeCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No charset is passed, so the form uses the library's default content charset.
		// `postStoreSearch` passes "UTF-8" instead, so non-Latin text is encoded differently
		// between the two.
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			// Trimming strips surrounding whitespace and newlines, so callers get the bare reply
			// text.
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Same request shape as `postStoreCode`, with a different endpoint segment and form key. The
	 * form is encoded as UTF-8 so free-text search terms keep non-Latin characters.
	 */
	public static String postStoreSearch(String storeSearch, String visitId,
			String companyCode, int auditorId) throws IOException {
		Log.i(TAG, "postImageData: " + storeSearch);
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
					.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
					.decrypt("BAA67DA00FBE792B2789C0F3FD233943") + "&"
					+ AESUtils
					.decrypt("E2FEC751E574672168AC8178988219C6") + "="
					+ visitId + "&"
					+ AESUtils
					.decrypt("EF594E41A3677EEF05210C9E4364E324") + "="
					+ auditorId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "--sync up url images ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("F2978DEBE32CE4A43FD627599A480242"), storeSearch));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	// posts the store list together with its MD5 checksum
	public static String postStoresData(String storeList, String companyCode,
			String visitId, int auditorId, int type) throws IOException {
		Log.i(TAG, "postStoresData called");
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
					.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
					.decrypt("2BE4E5BEDBEC6A32FED078B9FD75322A") + "&"
					+ AESUtils
					.decrypt("E2FEC751E574672168AC8178988219C6") + "="
					+ visitId + "&"
					+ AESUtils
					.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + auditorId + "&"
					+ AESUtils
					.decrypt("FAA9541F411A9B12835FC1072068972C")
					+ "=" + type;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "--TaggingStoresData URL: " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		// The header states UTF-8, which matches the charset passed to `UrlEncodedFormEntity`
		// below.
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		// The hash is taken over the raw `storeList` before form encoding, using the platform
		// default charset. A null list throws `NullPointerException` here, before any request is
		// made.
		String md5Key = getMD5(storeList);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("FFA7220F9531B360C23FF49C689AF7F7"), storeList));
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("E3B3ACB707C3903461AD54DAD8D0A9A5"), md5Key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			// Trimmed reply; without an entity the method logs and falls through to return null.
			return EntityUtils.toString(entity).trim();
		} else {
			Log.e(TAG, "No Response");
		}
		return null;
	}

	// posts the master JSON together with the visit type and its MD5 checksum
	public static String postMasterSyncUp(String masterJSON, String visitId,
			String companyCode, int auditorId, String visitType)
					throws IOException {
		// The full master JSON is written to the log before sending.
		Log.i(TAG, "postMasterSyncUp: " + masterJSON);
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
							.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
							.decrypt("4651712EF751B1FC5B2193591C4AFE0B")
					+ "&"
					+ AESUtils
							.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
							.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + auditorId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "--postMasterSyncUp ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		try {
			// Three form fields are sent: the JSON, the visit type, and an MD5 of the same JSON
			// string, so the checksum always matches the text posted in this request.
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("D3902E0048E6BF7ABAF91E57545F8CB5"), masterJSON));
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("513C968763A6F1B7E3AABB3804E442A6"), visitType));
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("E3B3ACB707C3903461AD54DAD8D0A9A5"),
					getMD5_String(masterJSON)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Same shape as `postMasterSyncUp`: the error-log JSON plus its MD5 under the same checksum
	 * key, without a visit type.
	 */
	public static String postErrorLogs(String errorLogJSON, String visitId,
			String companyCode, int auditorId) throws IOException {
		Log.i(TAG, "postErrorLogs: " + errorLogJSON);
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
					.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
					.decrypt("E7902F1CD817F164143DEAE0890DF848")
					+ "&"
					+ AESUtils
					.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
					.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + auditorId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "--sync up url postErrorLogs ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("AD4BB8611B4B65C8BADC10EA6E698BFC"), errorLogJSON));
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("E3B3ACB707C3903461AD54DAD8D0A9A5"),
					getMD5_String(errorLogJSON)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Sends only `visitType` as a form field, under the same key `postMasterSyncUp` uses. It does
	 * not set an explicit content type or charset.
	 */
	public static String postEOF(String visitType, String visitId,
			String companyCode, int auditorId) throws IOException {
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
							.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
							.decrypt("A4817789A65258626CDE8CFD2657131A")
					+ "&"
					+ AESUtils
							.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
							.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + auditorId;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e(TAG, "--postEOF ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("513C968763A6F1B7E3AABB3804E442A6"), visitType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Posts `headerJSON` as one UTF-8 form field; the visit and auditor ids go in the query
	 * string.
	 */
	public static String postHeaderData(String headerJSON, String visitId,
			String companyCode, int auditorId) throws IOException {
		Log.i(TAG, "postHeaderData: " + headerJSON);
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
					.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
					.decrypt("1C52946EE3173C655827F301144E0CCB")
					+ "&"
					+ AESUtils
					.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
					.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + auditorId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "--sync up url headerJson ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("C4B7C8CCAD7B57C0FF9D39070A3F9201"), headerJSON));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Same request shape as `postHeaderData`, with its own endpoint segment and form key for the
	 * visit JSON.
	 */
	public static String postVisitHeaderData(String visitJSON,
			String visitId, String companyCode, int auditorId)
					throws IOException {
		Log.i(TAG, "postHeaderData: " + visitJSON);
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
					.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
					.decrypt("CC4D2D787DC455BC5E52D84CDDB01E54")
					+ "&"
					+ AESUtils
					.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
					.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + auditorId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "--sync up url headerJson ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("5EF3DFAB7E2343F3C57203FF749647D7"),
					visitJSON));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Posts the auditor location data.
	 * 
	 * @throws IOException
	 */
	public static String postAuditorLocationData(String value,
			String visit_id, String companyCode) throws IOException {
		// Unlike the other endpoints, the query carries only the visit id and no auditor id. The
		// reply is logged and returned trimmed, or null when the response has no entity.
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
							.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
							.decrypt("241438DEAAE71621037255E97AF1A1D2ED67272D8EE04131C185AEE1BE933914")
					+ "&" + AESUtils.decrypt("E2FEC751E574672168AC8178988219C6") + "="
					+ visit_id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the raw location JSON under a separate tag before the request.
		Log.e("==", "==json" + value);
		Log.e(TAG, "postURL: " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("7AE5177611B1A3FD549083917D08B88C"),
					value));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		String link = null;
		if (entity != null) {
			link = EntityUtils.toString(entity).trim();
			Log.e(TAG, "Response: " + link);
		} else {
			Log.e(TAG, "No Response");
		}
		return link;
	}

	/**
	 * Computes a lowercase hex MD5 of the string's platform-default bytes. MD5 gives 16 bytes, so
	 * the result is always 32 characters, even for an empty string. A null input throws
	 * `NullPointerException`, which is not caught here.
	 */
	private static String getMD5(String value1) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(value1.getBytes());
			byte[] hashBytes = digest.digest();
			int len = hashBytes.length;
			// Each byte becomes two hex digits, so `len << 1` (16 << 1 = 32) is the exact final
			// length.
			StringBuilder sb = new StringBuilder(len << 1);
			for (int i = 0; i < len; i++) {
				// Masking before shifting avoids sign extension. The byte 0xA7 is -89, which
				// widens to 0xFFFFFFA7; `& 0xf0` gives 0xA0, and `>> 4` gives 10, which `forDigit`
				// turns into 'a'. The low nibble 0x07 gives '7', so the byte becomes "a7".
				sb.append(Character.forDigit((hashBytes[i] & 0xf0) >> 4, 16));
				sb.append(Character.forDigit(hashBytes[i] & 0x0f, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when the runtime has no MD5 provider; callers then send a null checksum
		// value.
		return null;
	}

	/**
	 * Follows the same steps as `getMD5` and gives the same 32-character lowercase hex result.
	 * `postMasterSyncUp` and `postErrorLogs` use it for their checksums.
	 */
	private static String getMD5_String(String value1) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(value1.getBytes());
			byte[] hashBytes = digest.digest();
			int len = hashBytes.length;
			StringBuilder sb = new StringBuilder(len << 1);
			for (int i = 0; i < len; i++) {
				sb.append(Character.forDigit((hashBytes[i] & 0xf0) >> 4, 16));
				sb.append(Character.forDigit(hashBytes[i] & 0x0f, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	// fetches the app version from the server
	public static String getAppVersionFromServer(String serverURL) {
		// The trimmed code from `devServerConnect` is appended below as a query value, without
		// URL-encoding, while `getDomain` receives the full `serverURL`.
		String connectURL = devServerConnect(serverURL);
		String url = null;
		try {
			url = getDomain(serverURL)
					+ AESUtils
							.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
							.decrypt("32E292EFEAA6E2F20A2CD540CCBB66A0")
					+ "&"
					+ AESUtils
							.decrypt("994CEE08F7FB10FB35AB5995BA8C798D")
					+ "=" + connectURL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "--URL: " + url);
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		// The body is read the same way as in `getStringFromUrl`: as ISO-8859-1, with a "\n" after
		// every line.
		try {
			HttpResponse response = client.execute(post);
			HttpEntity httpEntity = response.getEntity();
			InputStream content = httpEntity.getContent();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						content, "iso-8859-1"), 8);
				String line = "";
				while ((line = reader.readLine()) != null) {
					builder.append(line + "\n");
				}
			} finally {
				content.close();
			}
			return builder.toString();
		} catch (UnsupportedEncodingException e) {
			CustomMethods.errorLog(e, "getAppVersionFromServer", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,
					MainActivity.context);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			CustomMethods.errorLog(e, "getAppVersionFromServer", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,
					MainActivity.context);
			e.printStackTrace();
		} catch (IOException e) {
			CustomMethods.errorLog(e, "getAppVersionFromServer", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,
					MainActivity.context);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * For syncing up all the images taken during the visit.
	 * 
	 * @param activity
	 * @param imageToUploadBean
	 * @param visitId
	 * @param companyCode
	 * @param auditorId
	 * @return
	 * @throws IOException
	 */
	public static String postImagesToUpload(Activity activity,
			ImageToUploadBean imageToUploadBean, String visitId,
			String companyCode, int auditorId) throws IOException {
		// Uploads one queued image. The metadata comes from the bean, the image data is read from
		// the local table by image name, and `visitId` and `auditorId` also go in the query
		// string.
		Log.i(TAG, "postImagesToUpiad: " + imageToUploadBean);
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
							.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
							.decrypt("353C07EB0E7AD465A61D4E57E703E2EC")
					+ "&"
					+ AESUtils
							.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
							.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C") + "="
					+ auditorId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "--sync up url postImagesToUpiad ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		// A new table helper is created for each upload, and the stored data is looked up by the
		// bean's image name before the form is built.
		ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(
				activity);
		String imageDataFromDB = imagesToUploadTableHelper
				.getImage(imageToUploadBean.getImageName());
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("E040F57C97D3F40574B416AD8AD575F9"), imageToUploadBean
					.getImageName()));
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("EA318C7024331DFA4305ABEAB506707D"), imageToUploadBean
					.getImageCase()));
			// The bean's own visit id is sent as a form field, separately from the `visitId`
			// argument placed in the query string.
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("513C968763A6F1B7E3AABB3804E442A6"),
					imageToUploadBean.getVisitId()));
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("A225E0895D71A4B7ECF96B9E3945FB44"),
					auditorId + ""));
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("A94E27842B331D332EF75706A74E48D3"), imageDataFromDB));

			// The checksum is taken from the bean, not computed here, so it must already be set
			// for the image being sent.
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("E3B3ACB707C3903461AD54DAD8D0A9A5"),
					imageToUploadBean.getImageFileMD5()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No charset is given, so the form, including the image data, is encoded with the
		// library's default charset.
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Posts `registrationJson` as one UTF-8 form field. The parameter `auditoriId` fills the
	 * auditor query value.
	 */
	public static String postMainFooterData(String registrationJson,
			String visitId, String companyCode, int auditoriId)
					throws IOException {
		Log.i(TAG, "postMainFooterData: " + registrationJson);
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
							.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
							.decrypt("9E307B7E83E7A3663E29FD2966D333C3")
					+ "&"
					+ AESUtils
							.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
							.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + auditoriId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "--sync up url postMainFooterData ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("30F11076AE2127002C07F7FAC952D2B8"),
					registrationJson));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Same flow as `postImagesToUpload`, except that the tagging store id replaces the visit id
	 * form field and the image data is also passed to `LogMaker`.
	 */
	public static String postTaggingStoreImages(Activity activity,
			ImageToUploadBean imageToUploadBean, String visitId,
			String companyCode, int auditorId) throws IOException {
		Log.e(TAG, "postTaggingStoreImages called: ");
		Log.e(TAG, "ImageToUploadBean :" + imageToUploadBean);
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
					.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
					.decrypt("1D2D26B6BC2FC0F8B5C462B038E0AB42")
					+ "&"
					+ AESUtils
					.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
					.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + auditorId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG, "--sync up url postImagesToUpiad ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(
				activity);
		String imageDataFromDB = imagesToUploadTableHelper
				.getImage(imageToUploadBean.getImageName());
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("E040F57C97D3F40574B416AD8AD575F9"), imageToUploadBean
					.getImageName()));
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("EA318C7024331DFA4305ABEAB506707D"), imageToUploadBean
					.getImageCase()));
			// The tagging store id is sent under the same key string that `postStoresData` uses
			// for `type` and `postTaggingStoreEOF` uses for `taggedStoreID`.
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("FAA9541F411A9B12835FC1072068972C"),
					imageToUploadBean.getTaggingStoreId() + ""));
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("A225E0895D71A4B7ECF96B9E3945FB44"),
					auditorId + ""));
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("A94E27842B331D332EF75706A74E48D3"), imageDataFromDB));

			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("E3B3ACB707C3903461AD54DAD8D0A9A5"),
					imageToUploadBean.getImageFileMD5()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// `LogMaker` receives the image data and name before the request runs, so this happens
		// even if the post then fails.
		new LogMaker(activity).makeLogFile(imageDataFromDB,
				imageToUploadBean.getImageName());
		Log.e(TAG, "--md5Key :" + imageToUploadBean.getImageFileMD5());
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Unlike most post methods here, this one catches encoding and network errors itself and
	 * returns null. It returns the trimmed reply on success.
	 */
	public static String postNewStoreForIdsUpdate(String visitingTripValues,
			String visitId, String companyCode, int tagType) {
		Log.e(TAG, "--postNewStoreForIdsUpdate called");
		String tripID = null;
		String url = null;
		try {
			// `tagType` is placed under the query key that other methods use for the auditor id.
			url = getDomain(companyCode)
					+ AESUtils
							.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
							.decrypt("89D03D494D7E1DFD41B68539535199F4")
					+ "&"
					+ AESUtils
							.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
							.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + tagType;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "--URL new store ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("059F89CBA6FFB87C626788DB90B0E2AA"),
					visitingTripValues));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// `execute` and the entity read are inside this try, so any `IOException` ends in the null
		// return below.
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				tripID = EntityUtils.toString(entity).trim();
				return tripID;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends `taggedStoreID` as the only form field, with the library's default charset; `taggerId`
	 * fills the auditor query value.
	 */
	public static String postTaggingStoreEOF(String taggedStoreID,
			String visitId, String companyCode, int taggerId) throws IOException {
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
							.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
							.decrypt("7B79A21A4FECD4AE83E9830A22BF4B61")
					+ "&"
					+ AESUtils
							.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
							.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + taggerId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "--URL Tagging Store EOF ->>>> " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("FAA9541F411A9B12835FC1072068972C"),
					taggedStoreID));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		HttpResponse response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Posts the tagging header JSON as one UTF-8 form field. `IOException` from `execute` reaches
	 * the caller.
	 */
	public static String postTaggingStoreHeader(String headerJson,
			String visitId, String companyCode, int taggerId)
					throws IOException {
		Log.e(TAG, "postTaggingStoreHeader called: ");
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
					.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
					.decrypt("01401FB46BD597A619F88F49C0F8CE90")
					+ "&"
					+ AESUtils
					.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
					.decrypt("E3B77DA97C9570630B3FC8CEF7416E5C")
					+ "=" + taggerId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "--postTaggingStoreHeader URL: " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("4C86B4599125EF29512F3D39E55AD8E7"),
					headerJson));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		HttpResponse response;
		response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Posts the day-start JSON; `auditorId` uses the same query key as `postStoreCode` and
	 * `postStoreSearch`.
	 */
	public static String postDayStart(String dayStartJson, String visitId,
			String companyCode, int auditorId) throws IOException {
		Log.e(TAG, "postDayStart called: ");
		String url = null;
		try {
			url = getDomain(companyCode)
					+ AESUtils
					.decrypt("2ADA1F4CA78581C441F2F14FBA87B7C6")
					+ AESUtils
					.decrypt("C9666E16C7979F1ADE578A7989EB7A49")
					+ "&"
					+ AESUtils
					.decrypt("E2FEC751E574672168AC8178988219C6")
					+ "=" + visitId + "&"
					+ AESUtils
					.decrypt("EF594E41A3677EEF05210C9E4364E324")
					+ "=" + auditorId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "--postDayStart URL: " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		try {
			nameValuePairs.add(new BasicNameValuePair(AESUtils
					.decrypt("A2BF8927662132BC317C5EDA9F4E2777"),
					dayStartJson));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		HttpResponse response;
		response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	/**
	 * Unlike the other endpoints, this one uses plain-text path and parameter names. `token`
	 * carries `visitId`, `aui` carries `auditiorId`, and `md5Key` is supplied by the caller. None
	 * of these values is URL-encoded.
	 */
	public static String postVideoBroadcast(String distributionData,
			String visitId, String companyId, int auditiorId, String md5Key) throws IOException {
		Log.e(TAG, "postDayStart called: ");
		String url = getDomain(companyId)+ "sync/?type=VideoBroadCast&md5Key="+md5Key+"&token="+visitId+
				"&aui="+auditiorId;
		Log.i(TAG, "--postDayStart URL: " + url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		try {
			nameValuePairs.add(new BasicNameValuePair(
					"videoBroadCastData",distributionData));
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		HttpResponse response;
		response = httpClient.execute(httpPost);
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			return EntityUtils.toString(entity).trim();
		}
		return null;
	}

	// returns the part of the "_"-separated code that precedes a known marker,
	// or the whole code if no marker is present
	public static String devServerConnect(String url) {
		// Splitting happens outside the try, so a null `url` throws `NullPointerException` to the
		// caller.
		List<String> sampleList = Arrays.asList(url.split("_"));
		String result = null;
		int b = sampleList.size();
		// With no matching marker, or a marker only as the first segment, the whole input is
		// returned unchanged.
		result = url;
		try {
			// Each marker match with a segment before it overwrites `result`, so the last such
			// match wins. With M as a marker, "shop_M" gives "shop", "a_M_b_M" gives "b", and
			// "M_shop" stays "M_shop" because a match at index 0 is skipped.
			for (int a = 0; a < b; a++) {
				if (sampleList.get(a).equals(
						AESUtils
								.decrypt("23D9624D2DEA1BF74B108742EC571339"))) {
					if (a - 1 >= 0) {
						result = sampleList.get(a - 1);
					}
				} else if (sampleList
						.get(a)
						.equals(AESUtils
								.decrypt("138EC197AF2B82522ED53E76E620D796"))) {
					if (a - 1 >= 0) {
						result = sampleList.get(a - 1);
					}
				} else if (sampleList.get(a).equals(
						AESUtils
								.decrypt("3E2E0B4EFC27BF2EE91CD4217B984655"))) {
					if (a - 1 >= 0) {
						result = sampleList.get(a - 1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// builds the server base url from the company code, depending on which
	// marker (if any) the "_"-separated code contains
	public static String getDomain(String url) {
		Log.i(TAG, "getDomain: ");
		// A null code throws here, before the try; `split` also drops trailing empty segments, so
		// "abc_" yields just ["abc"].
		List<String> sampleList = Arrays.asList(url.split("_"));
		String result = url;
		// The flags record which kinds of marker were seen with a segment before them; more than
		// one can end up true.
		boolean hasFirstMarker = false, hasSecondMarker = false, hasThirdMarker = false;
		int b = sampleList.size();
		try {
			// As in `devServerConnect`, the last matching marker decides `result`, while each flag
			// stays set once raised.
			for (int a = 0; a < b; a++) {
				if (sampleList
						.get(a)
						.equals(AESUtils
								.decrypt("23D9624D2DEA1BF74B108742EC571339"))) {
					if (a - 1 >= 0) {
						result = sampleList.get(a - 1);
						Log.i(TAG, "getDomain code: " + result);
						hasFirstMarker = true;
					}
				} else if (sampleList
						.get(a)
						.equals(AESUtils
								.decrypt("138EC197AF2B82522ED53E76E620D796"))) {
					if (a - 1 >= 0) {
						result = sampleList.get(a - 1);
						Log.i(TAG, "getDomain code: " + result);
						hasSecondMarker = true;
					}
				} else if (sampleList
						.get(a)
						.equals(AESUtils
								.decrypt("3E2E0B4EFC27BF2EE91CD4217B984655"))) {
					if (a - 1 >= 0) {
						result = sampleList.get(a - 1);
						Log.i(TAG, "getDomain code: " + result);
						hasThirdMarker = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "getDomain: length " + sampleList.size());
		String resultUrl = null;
		// Branch priority is fixed (first, then second, then third marker) whatever order they
		// appear in. For "a_M1_b_M2", both flags are set, `result` is "b" from the later match,
		// and the first branch builds the address around "b".
		if (hasFirstMarker) {
			try {
				resultUrl = AESUtils
						.decrypt("AAE3DAAF68D974D60BAB636A0B18AC52")
						+ result
						+ AESUtils
								.decrypt("BAE351AAC5956C92AEBD50CC4386A5AF")
						+ AESUtils
								.decrypt("6E14A9E8EF7D6C6AD839CE3273E6DA234EE9DBA5687A19B1BBD2A5E3F78FEBAD");
			} catch (Exception e) {
				// If any decrypt in a branch fails, `resultUrl` stays null and that null is
				// returned.
				e.printStackTrace();
			}
		} else if (hasSecondMarker) {
			try {
				resultUrl = AESUtils
						.decrypt("AAE3DAAF68D974D60BAB636A0B18AC52")
						+ result
						+ AESUtils
								.decrypt("BAE351AAC5956C92AEBD50CC4386A5AF")
						+ AESUtils
								.decrypt("49650770D6CC96AA67AA73FDF448A8D2");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (hasThirdMarker) {
			try {
				resultUrl = AESUtils
						.decrypt("AAE3DAAF68D974D60BAB636A0B18AC52")
						+ AESUtils
								.decrypt("F3E23F830AB527054C0F1CE0086DF9FBC3CACCAB441BE6DDAB24C8A85FE1DD08")
						+ AESUtils
								.decrypt("4370ED677AFD752754712E9958D1DBA3");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				resultUrl = AESUtils
						.decrypt("AAE3DAAF68D974D60BAB636A0B18AC52")
						+ url
						+ AESUtils
								.decrypt("BAE351AAC5956C92AEBD50CC4386A5AF")
						+ AESUtils
								.decrypt("4370ED677AFD752754712E9958D1DBA3");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.i("getDomainUrl", resultUrl + "");
		return resultUrl;
	}
}
