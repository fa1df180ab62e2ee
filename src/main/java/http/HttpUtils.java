/*
 * Sends HTTP POST and GET requests, reads the whole response body and decodes it as UTF-8. On any
 * I/O failure it returns null. Both request methods store their connection in a shared static
 * field and pass it to updataInfo, which stores the response stream in a second static field
 * before reading it. The class also holds a line-based stream reader, a device identifier built
 * from Build fields, and parsers that turn "&"-separated parameter or header strings into
 * name/value pairs.
 */
package http;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtils {

    /**
     * Set by each request method and read back by that same call when it reads the response.
     */
    private static HttpURLConnection conn;
    private static InputStream is;

	/**
	 * Sends a POST whose body is the data string as given; the caller must
	 * already form-encode it, as nothing here escapes it.
	 */
	public static String startPost(String path, String data) {
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			// Both timeouts are in milliseconds, so 50000 allows 50 seconds to connect and 50
			// seconds to read.
			conn.setConnectTimeout(50000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setReadTimeout(50000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// getOutputStream connects if needed, and writeBytes keeps only the low eight bits of
			// each char, so data is expected to be ASCII, as form-encoded text is.
			DataOutputStream outStream = new DataOutputStream(
					conn.getOutputStream());
			outStream.writeBytes(data);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// Reading the response is what sends the request. If opening failed, null was already
		// returned above.
		return updataInfo(conn);
	}
	
	
		public static String start_Get(String path) {
		// Logs at error level, using the URL itself as the tag.
		Log.e(path, "url" + path);
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(50000);
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return updataInfo(conn);
	}
	
	/**
	 * getInputStream performs the request if it has not been made yet. For error response codes it
	 * throws IOException, which turns into a null result here.
	 */
	private static String updataInfo(HttpURLConnection conn){
		
        try {
            is = conn.getInputStream();
            return InputStreamToByte(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * Appends "\n" after every line, so "a\r\nb" becomes "a\nb\n". The stream is closed in finally
	 * even if a read fails, and the text read so far is still returned.
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
     * 读取 InputStream 的全部字节，并按 UTF-8 解码为字符串
     */
    public static String InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestreamout = new ByteArrayOutputStream();
        int ch;
        // Reads one byte per call until -1. Decoding happens only after every byte is collected,
        // so multi-byte UTF-8 characters are never split.
        while ((ch = is.read()) != -1) {
            bytestreamout.write(ch);
        }
        byte imgdata[] = bytestreamout.toByteArray();
        bytestreamout.close();
        return new String(imgdata, "utf-8");
    }
	
	
	// 由 "75" 加上各 Build 字段长度的个位数拼成的设备标识
	public static String getUserId() {
        // The result is always 15 digits: "75" followed by 13 last digits of lengths. For example,
        // a BRAND of "google" (6 chars) adds 6, and a 12-char MODEL adds 2.
        StringBuffer id = new StringBuffer("75");
        id.append(android.os.Build.BOARD.length() % 10);
        
        id.append(android.os.Build.BRAND.length() % 10);
        id.append(android.os.Build.CPU_ABI.length() % 10);
        id.append(android.os.Build.DEVICE.length() % 10);
        id.append(android.os.Build.DISPLAY.length() % 10);
        id.append(android.os.Build.HOST.length() % 10);
        id.append(android.os.Build.ID.length() % 10);
        id.append(android.os.Build.MANUFACTURER.length() % 10);
        id.append(android.os.Build.MODEL.length() % 10);
        id.append(android.os.Build.PRODUCT.length() % 10);
        id.append(android.os.Build.TAGS.length() % 10);
        id.append(android.os.Build.TYPE.length() % 10);
        id.append(android.os.Build.USER.length() % 10);
       
        return id.toString();
    }
	
	/**
	 * Keeps a piece only if it splits into exactly two non-empty sides, and URL-encodes both. For
	 * "a=1&b=&c=x=y" only (a,1) survives: "b=" splits to one element and "c=x=y" to three. Null
	 * input gives an empty list.
	 */
	private static LinkedList<NameValuePair> getParamsFromString(String params) {
        LinkedList<NameValuePair> result = new LinkedList<NameValuePair>();
        if (params == null)
            return result;
        String[] Params = params.split("&");
        for (String str : Params){
            String[] param = str.split("=");
            if (param.length != 2 || param[0].equals("") || param[1].equals(""))
                continue;
            try {
                result.add(new BasicNameValuePair(
                        URLEncoder.encode(param[0], "utf-8"),
                        URLEncoder.encode(param[1], "utf-8")
                ));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static LinkedList<NameValuePair> getHeadersFromString(String headers) {
        LinkedList<NameValuePair> result = new LinkedList<NameValuePair>();
        if (headers == null)
            return result;
        String[] Headers = headers.split("&");
        for (String str : Headers){
            // The "|" is escaped because split takes a regex. Names and values are kept as given,
            // without encoding, so "Accept|text/html&X" yields one pair.
            String[] header = str.split("\\|");
            if (header.length != 2 || header[0].equals("") || header[1].equals(""))
                continue;
            result.add(new BasicNameValuePair(header[0], header[1]));
        }
        return result;
    }
	
}
