/*
 * Downloads one image into a local file chosen by ContentFiles as web or project content, and
 * reports the outcome in succeeded. A caller sets projectId, url, webSource, decodeBitmap and
 * optionally semaphore, then runs it. The semaphore is released exactly once per run on every
 * path, so a caller can wait for a batch of downloads. A target file that already exists counts as
 * downloaded and as a success.
 */
package sk.solvefen.smartzona.data;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Semaphore;

import javax.net.ssl.HttpsURLConnection;

import app.http.HttpHelper2;

public class ImageDownloader implements Runnable {

	/**
	 * Released once at the end of each run, in the finally block or in the empty-address branch;
	 * may be null.
	 */
	public Semaphore semaphore;

	public int projectId;
	public String url;
	boolean webSource;
	public boolean decodeBitmap;

	/**
	 * Set to true at the start of each run and turned false only by a failed fetch, a failed write
	 * or an exception.
	 */
	public boolean succeeded;

	@Override
	public void run() {
		succeeded = true;

		// The literal text "null" is treated as no address, so nothing is fetched and the run
		// succeeds.
		if ("null".equalsIgnoreCase(url)) {
			url = "";
		}

		if (url != null && url.trim().length() > 0) {

			String fullUrl = "";
			try {
				File targetFile = ContentFiles.resolveFile(
						webSource ? ContentFiles.FileKind.ImgWebFile
								: ContentFiles.FileKind.ImgProjectFile,
						projectId, url);
				// The server prefix (ending in "/") and a leading "/" are removed and the prefix is
				// added again, so relative and absolute forms give the same address. For example,
				// "img/a.png", "/img/a.png" and server+"img/a.png" all become server+"img/a.png".
				fullUrl = sk.solvefen.smartzona.AppSettings.getServerUrl()
						+ url.replace(sk.solvefen.smartzona.AppSettings
								.getServerUrl(), "").replaceFirst("^/", "");

				Log.d("smartzona.viewer", "HTTP Downloading FILE  " + fullUrl);

				if (!targetFile.exists()) {
					HttpHelper2 httpHelper = new HttpHelper2();
					httpHelper.hostnameVerifier = HttpsURLConnection
							.getDefaultHostnameVerifier();

					if (!targetFile.getParentFile().exists()) {
						targetFile.getParentFile().mkdirs();
					}

					if (targetFile.exists()) {
						targetFile.delete();
					}

					// With decodeBitmap the bytes are fetched into memory, with "%20" turned back
					// into spaces, and written here; otherwise HttpHelper2 downloads straight into
					// the file.
					if (decodeBitmap) {
						byte[] bytes = httpHelper.fetchBytes(fullUrl.replace(
								"%20", " "));
						if (bytes != null) {
							try {
								try (FileOutputStream fos = new FileOutputStream(
										targetFile)) {
									fos.write(bytes);
									fos.flush();
								}
							} catch (Exception e) {
								e.printStackTrace();
								succeeded = false;
								// The partly written file is removed so a later run, which skips
								// existing files, tries again.
								targetFile.delete();
							}
						} else {
							succeeded = false;
							Log.e("smartzona.viewer",
									"HTTP Downloading FILE BMP - ERROR "
											+ fullUrl + " bmp is null");
						}
					} else {
						succeeded = httpHelper.downloadFile(targetFile, fullUrl);
					}
				}
			} catch (Exception e) {
				succeeded = false;
				Log.e("smartzona.viewer", "HTTP Downloading FILE - ERROR "
						+ fullUrl + " " + e.getMessage());
			} finally {
				if (semaphore != null)
					semaphore.release();
			}
		} else if (semaphore != null) {
			semaphore.release();
		}

	}

}
