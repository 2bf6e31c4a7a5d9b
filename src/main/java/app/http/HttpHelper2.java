/*
 * Performs HTTPS requests with HttpsURLConnection: JSON POST and GET, file downloads, and image or
 * raw byte fetches. Each request method first installs a fresh TLS socket factory, applies the
 * optional hostnameVerifier both process-wide and per connection, sets 30-second timeouts,
 * connects, and reads the body. When reading the body fails, the method logs the status code and
 * error body through readText and returns "", false or whatever bytes it holds instead of
 * throwing; failures while opening or connecting still surface as IOException. getJsonWithAuth and
 * fetchBytes only delegate, and fetchImageBytes may call itself once to retry with a downscaled
 * image.
 */
package app.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import sk.solvefen.smartzona.AppSettings;

public class HttpHelper2 {

	/**
	 * Both timeouts are in milliseconds and are applied to every connection this class opens.
	 */
	private int connectTimeout = 30000;
	private int readTimeout = 30000;
	/**
	 * When set, each request method installs it as the static default for all HttpsURLConnection
	 * instances in the process as well as on its own connection, so it stays in effect for later
	 * connections made anywhere.
	 */
	public HostnameVerifier hostnameVerifier;

	/**
	 * Reads the whole stream line by line and ends every line with "\n", so "\r\n" becomes "\n"
	 * and the text always ends with a newline. It closes the given stream. A read error is printed
	 * and the partial text is returned. A null stream (no error body) gives "".
	 */
	private static String readText(InputStream in) {
		if (in == null) return "";

		BufferedReader br = null;
		try {
			// InputStreamReader uses the platform default charset here, which is UTF-8 on Android.
			br = new BufferedReader(new InputStreamReader(in));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line+"\n");
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				in.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	// installs a TLS context that uses the platform's default trust managers
	private static void initSslContext() {

		SSLContext sc;
		try {
			sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			// The default factory applies to connections created afterwards, so it is set before
			// openConnection below.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String postJson(String url, String jsonData) throws IOException {

		initSslContext();
		URL uri = new URL(url);
		// setFollowRedirects is a static flag and changes redirect handling for every
		// HttpURLConnection in the process.
		HttpsURLConnection.setFollowRedirects(true);
		if (hostnameVerifier!=null) {
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		}

		// prepare connection
		HttpsURLConnection connection = (HttpsURLConnection) uri.openConnection();
		if (hostnameVerifier!=null) {
			connection.setHostnameVerifier(hostnameVerifier);
		}
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setAllowUserInteraction(false);
		connection.setUseCaches(false);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);

		connection.setRequestMethod("POST");
		// String concatenation turns a null auth code into the header "Bearer null".
		connection.setRequestProperty("Authorization", "Bearer " + AppSettings.getAuthCode());
		connection.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent"));
		connection.setRequestProperty("Accept-Charset", "application/json");
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		// The length counts UTF-8 bytes, not characters: {"a":"é"} is 9 characters but 10 bytes.
		connection.setRequestProperty("Content-Length", "" + jsonData.getBytes("UTF8").length);

		connection.connect();

		// send json content
		DataOutputStream writer = new DataOutputStream(connection.getOutputStream());

		writer.write(jsonData.getBytes("UTF-8"));
		writer.flush();

		// get response
		InputStream inputStream = null;
		String resp="";
		try {
			// getInputStream throws for an HTTP error status, so the catch reads the error body
			// only for logging and resp stays "", the same result an empty successful body gives.
			inputStream = new BufferedInputStream(connection.getInputStream());
			resp = readText(inputStream);
		}
		catch (Exception ex) {
			// After a timeout or network failure getResponseCode can itself throw, and that
			// IOException leaves the method.
			int statusCode=connection.getResponseCode();
			InputStream errorStream= connection.getErrorStream();
			try {
				String error = readText(errorStream);
				Log.e("HttpHelper", ex.getMessage());
				Log.e("HttpHelper", "Status: "+statusCode);
				Log.e("HttpHelper", "Error: "+error);
			} finally {
				if (errorStream!=null) errorStream.close();
			}
		} finally {
			// readText has already closed this stream, so this second close is a harmless
			// fallback.
			try { if (inputStream!=null) inputStream.close(); } catch (Exception ignore) {}
		}

		connection.disconnect();

		return resp;
	}

	public String getJson(String url, String authKey) throws IOException {
		initSslContext();
		URL uri = new URL(url);
		HttpsURLConnection.setFollowRedirects(true);
		if (hostnameVerifier!=null) {
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		}

		// prepare connection
		HttpsURLConnection connection = (HttpsURLConnection) uri.openConnection();
		if (hostnameVerifier!=null) {
			connection.setHostnameVerifier(hostnameVerifier);
		}
		connection.setDoInput(true);
		connection.setAllowUserInteraction(false);
		connection.setUseCaches(false);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);

		connection.setRequestMethod("GET");
		// If the http.agent property is unset, concatenation yields "null NOVADESK".
		connection.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent")+" NOVADESK");
		connection.setRequestProperty("Accept-Charset", "utf-8");

		// authKey is sent verbatim as the Authorization header, so it must include its scheme;
		// null or empty sends no header.
		if (authKey!=null && authKey.length()>0) {
			connection.setRequestProperty("Authorization", authKey);
		}
		connection.setRequestProperty("Accept", "application/json");

		connection.connect();

		// get response
		InputStream inputStream = null;
		String resp="";
		try {
			inputStream = new BufferedInputStream(connection.getInputStream());
			resp = readText(inputStream);
		}
		catch (Exception ex) {
			int statusCode=connection.getResponseCode();
			InputStream errorStream= connection.getErrorStream();
			try {
				String error = readText(errorStream);
				Log.e("HttpHelper", ex.getMessage());
				Log.e("HttpHelper", "Status: "+statusCode);
				Log.e("HttpHelper", "Error: "+error);
			} finally {
				if (errorStream!=null) errorStream.close();
			}
		} finally {
			try { if (inputStream!=null) inputStream.close(); } catch (Exception ignore) {}
		}

		// A failing disconnect is ignored so the response already read is still returned.
		try {
			connection.disconnect();
		}
		catch (Exception ex) {}

		return resp;
	}

	/**
	 * Returns false when the response cannot be read. The old file is deleted only after the
	 * response stream opens, so a failed request keeps it. A failure mid-copy deletes the partial
	 * file.
	 */
	public boolean downloadFile(File outputFile, String url) throws IOException {

		initSslContext();

		boolean error=false;

		// encode the file name part of the url
		int slashIndex=url.lastIndexOf("/");
		// Only the last path segment is encoded, and a URL with no slash after position 0 is left
		// as is. For example ".../files/my report.pdf" becomes ".../files/my%20report.pdf"; a
		// query string or an existing % escape in that segment is encoded too.
		if (slashIndex>0) {
			String fname=url.substring(slashIndex+1);
			url=url.substring(0,slashIndex+1)+Uri.encode(fname);
		}
		URL uri = new URL(url);
		HttpsURLConnection.setFollowRedirects(true);
		if (hostnameVerifier!=null) {
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		}

		// prepare connection
		HttpsURLConnection connection = (HttpsURLConnection) uri.openConnection();
		if (hostnameVerifier!=null) {
			connection.setHostnameVerifier(hostnameVerifier);
		}
		connection.setDoInput(true);
		connection.setAllowUserInteraction(false);
		connection.setUseCaches(false);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);

		connection.setRequestMethod("GET");
		connection.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + " NOVADESK");
		connection.setRequestProperty("Accept-Charset", "utf-8");

		connection.setRequestProperty("Authorization", "Bearer " + AppSettings.getAuthCode());
		connection.setRequestProperty("Accept", "application/json");

		connection.connect();

		// get response
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {

			inputStream = new BufferedInputStream(connection.getInputStream());

			if (outputFile.exists()) outputFile.delete();
			fos = new FileOutputStream(outputFile.getAbsolutePath());
			// The body is copied in 1 KB chunks straight to the file, so the whole download is
			// never held in memory.
			final int BUFFER_SIZE = 1024;
			byte[] buffer = new byte[BUFFER_SIZE];
			int bytesRead = -1;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, bytesRead);
			}

		}
		catch (Exception ex) {
			error=true;
			int statusCode=connection.getResponseCode();
			InputStream errorStream= connection.getErrorStream();
			try {
				String errorBody = readText(errorStream);
				Log.e("HttpHelper", ex.getMessage());
				Log.e("HttpHelper", "Status: "+statusCode);
				Log.e("HttpHelper", "Error: "+errorBody);
			} finally {
				if (errorStream!=null) errorStream.close();
			}
		} finally {
			try { if (inputStream!=null) inputStream.close(); } catch (Exception ignore) {}
			try { if (fos!=null) fos.close(); } catch (Exception ignore) {}
			// The fos check means an error before the file was created, such as an HTTP error
			// status, leaves any existing file untouched.
			if (error && fos!=null) outputFile.delete();
		}

		try {
			connection.disconnect();
		}
		catch (Exception ex) {}

		return !error;
	}

	/**
	 * Any content type works here: on the unreduced path the decode only probes memory, and its
	 * null result for non-image data is ignored.
	 */
	public byte[] fetchBytes(String url) throws IOException {
		return fetchImageBytes(url,false);
	}

	public byte[] fetchImageBytes(String url, boolean reducedSize) throws IOException {

		initSslContext();

		// url itself stays unencoded so the retry at the end passes it back and it is encoded
		// once, not twice.
		String requestUrl=url;
		int slashIndex=url.lastIndexOf("/");
		if (slashIndex>0) {
			String fname=url.substring(slashIndex+1);
			requestUrl=url.substring(0,slashIndex+1)+Uri.encode(fname);
		}

		URL uri = new URL(requestUrl);
		HttpsURLConnection.setFollowRedirects(true);
		if (hostnameVerifier!=null) {
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		}

		// prepare connection
		HttpsURLConnection connection = (HttpsURLConnection) uri.openConnection();

		if (hostnameVerifier!=null) {
			connection.setHostnameVerifier(hostnameVerifier);
		}
		connection.setDoInput(true);
		connection.setAllowUserInteraction(false);
		connection.setUseCaches(false);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);

		connection.setRequestMethod("GET");
		connection.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent")+" NOVADESK");
		connection.setRequestProperty("Accept-Charset", "utf-8");

		connection.setRequestProperty("Authorization", "Bearer "+AppSettings.getAuthCode());
		connection.setRequestProperty("Accept", "application/json");

		connection.connect();

		// get response
		InputStream inputStream = null;
		byte[] bytes = null;
		boolean smallerImage = false;
		try {

			inputStream = new BufferedInputStream(connection.getInputStream());

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int bytesRead;
			while ((bytesRead=inputStream.read())!=-1) baos.write(bytesRead);
			bytes = baos.toByteArray();

			if (reducedSize) {
				Bitmap.CompressFormat compressFormat= Bitmap.CompressFormat.PNG;
				BitmapFactory.Options options=new BitmapFactory.Options();
				options.inJustDecodeBounds=false;
				// The decoder rounds inSampleSize down to a power of two, so 3 acts as 2 and a
				// 4000x3000 image decodes to 2000x1500.
				options.inSampleSize=3;
				// For data that is not an image this returns null, compress then throws, and the
				// general catch leaves bytes holding the raw download.
				Bitmap bitmap=BitmapFactory.decodeByteArray(bytes, 0, bytes.length,options);
				// The format comes only from the URL ending, so "photo.JPG" gives JPEG while
				// anything else, including a URL with a query string, is re-encoded as PNG; PNG
				// ignores the quality of 90.
				if (requestUrl.toLowerCase(Locale.getDefault()).endsWith("jpeg")) compressFormat= Bitmap.CompressFormat.JPEG;
				if (requestUrl.toLowerCase(Locale.getDefault()).endsWith("jpg")) compressFormat= Bitmap.CompressFormat.JPEG;
				baos=new ByteArrayOutputStream();
				bitmap.compress(compressFormat, 90, baos);
				bytes=baos.toByteArray();
			}
			else {
				// The decoded bitmap is discarded; this call exists only to raise OutOfMemoryError
				// for images too large to decode, which triggers the reduced retry.
				BitmapFactory.decodeByteArray(bytes, 0, bytes.length); // not smaller
			}

		}
		catch (OutOfMemoryError ex) {
			// A retry is requested only on the unreduced pass, so there is at most one retry; in
			// the reduced pass bytes keeps the raw download, or null if memory ran out while
			// reading.
			smallerImage=!reducedSize;
		}
		catch (Exception ex) {
			int statusCode=connection.getResponseCode();
			InputStream errorStream= connection.getErrorStream();
			try {
				String errorBody = readText(errorStream);
				Log.e("HttpHelper", ex.getMessage());
				Log.e("HttpHelper", "Status: "+statusCode);
				Log.e("HttpHelper", "Error: "+errorBody);
			} finally {
				if (errorStream!=null) errorStream.close();
			}
		} finally {
			try { if (inputStream!=null) inputStream.close(); } catch (Exception ignore) {}
		}

		try {
			connection.disconnect();
		}
		catch (Exception ex) {}

		if (smallerImage) {
			Log.w("HTTPS", "GetBitmap - OutOfmemory " + requestUrl);
			// The retry downloads the image again instead of reusing the bytes already read.
			bytes=fetchImageBytes(url, true);
		}

		return bytes;
	}

	public String getJsonWithAuth(String url) throws IOException {
		// Wraps the stored auth code in a Bearer header for getJson.
		return getJson(url,"Bearer "+AppSettings.getAuthCode());
	}
}
