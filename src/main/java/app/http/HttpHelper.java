/*
 * Fetches text from a URL with an HTTP GET and reads the body into a string, with a static check
 * for network connectivity. get is a plain alias for request. request opens the connection with
 * fixed timeouts and headers and reads the body through readStream. When the body cannot be read,
 * it logs the error response and returns "". readStream turns any input stream into
 * newline-terminated text and closes the stream.
 */
package app.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import sk.solvefen.smartzona.AppSettings;

public class HttpHelper
{
  /**
   * Timeouts are in milliseconds: 10 s to wait for data once connected, and 15 s to set up the
   * connection.
   */
  private int readTimeout = 10000;
  private int connectTimeout = 15000;
  
  /**
   * Reports online when there is an active network that is connected or still connecting; with no
   * active network the result is false.
   */
  public static boolean isOnline(Context context)
  {
    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
    return (activeNetworkInfo != null) && (activeNetworkInfo.isConnectedOrConnecting());
  }
  
  public String get(String url)
    throws IOException
  {
    return request(url);
  }
  
  public String request(String url)
    throws IOException
  {
    URL address = new URL(url);
    // This is a static setting of HttpURLConnection, so it applies to every connection the process
    // opens afterwards, not just this one.
    HttpURLConnection.setFollowRedirects(true);
    HttpURLConnection connection = (HttpURLConnection)address.openConnection();
    connection.setDoInput(true);
    connection.setAllowUserInteraction(false);
    connection.setUseCaches(false);
    connection.setConnectTimeout(this.connectTimeout);
    connection.setReadTimeout(this.readTimeout);
    connection.setRequestMethod("GET");
    String userAgent = System.getProperties().getProperty("http.agent") + " ZAO";
    connection.setRequestProperty("User-Agent", userAgent);
    connection.setRequestProperty("Accept-Charset", "utf-8");
    // Each request sends the value from AppSettings.getAuthCode as a bearer credential.
    connection.setRequestProperty("Authorization", "Bearer " + AppSettings.getAuthCode());
    connection.setRequestProperty("Accept", "application/json");
    connection.connect();
    InputStream is = null;
    String response;
    try
    {
      try
      {
        is = new BufferedInputStream(connection.getInputStream());
        response = readStream(is);
      }
      catch (Exception e)
      {
        // log the server's error response and return an empty result
        int status = connection.getResponseCode();
        // The status read just before is not guarded, so an IOException from it leaves request. A
        // null error stream becomes an empty string in readStream.
        InputStream errorStream = connection.getErrorStream();
        try
        {
          String errRes = readStream(errorStream);
          Log.e("HttpHelper", e.getMessage());
          Log.e("HttpHelper", "Status: " + status);
          Log.e("HttpHelper", "Error: " + errRes);
        }
        finally
        {
          if (errorStream != null) {
            errorStream.close();
          }
        }
        // Callers get an error as an empty string, the same result as an empty body.
        response = "";
      }
    }
    finally
    {
      if (is != null) {
        try
        {
          is.close();
        }
        catch (Exception ignored) {}
      }
    }
    try
    {
      // Disconnect errors are ignored, so the response already read is still returned.
      connection.disconnect();
    }
    catch (Exception ignored) {}
    return response;
  }
  
  /**
   * Appends "\n" after each line that readLine returns, so "a\r\nb" becomes "a\nb\n". A null
   * stream gives "". After an IOException, the text read so far is returned.
   */
  private static String readStream(InputStream stream)
  {
    if (stream == null) {
      return "";
    }
    InputStreamReader streamReader = null;
    BufferedReader reader = null;
    try
    {
      streamReader = new InputStreamReader(stream);
      reader = new BufferedReader(streamReader);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    StringBuilder sb = new StringBuilder();
    try
    {
      // at end of data, wait briefly once for more before giving up
      while (true)
      {
        String line = reader.readLine();
        if (line != null)
        {
          sb.append(line + "\n");
          continue;
        }
        boolean readyStatus = reader.ready();
        if (!readyStatus)
        {
          try
          {
            Thread.sleep(20L);
          }
          catch (InterruptedException ignored) {}
          readyStatus = reader.ready();
        }
        if (!readyStatus) {
          break;
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        // The stream passed in is closed here, so callers get it back closed.
        stream.close();
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
    }
    if (reader != null) {
      try
      {
        reader.close();
      }
      catch (Exception ignored) {}
    }
    if (streamReader != null) {
      try
      {
        streamReader.close();
      }
      catch (Exception ignored) {}
    }
    return sb.toString();
  }
}
